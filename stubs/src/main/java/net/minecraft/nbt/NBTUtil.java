// Stand-in for Minecraft 1.12.2's NBTUtil: block positions and UUIDs as NBT compounds.
package net.minecraft.nbt;

import java.util.UUID;

import net.minecraft.util.math.BlockPos;

public final class NBTUtil {
    public static NBTTagCompound func_186859_a(BlockPos pos) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("X", pos.func_177958_n());
        tag.func_74768_a("Y", pos.func_177956_o());
        tag.func_74768_a("Z", pos.func_177952_p());
        return tag;
    }

    public static BlockPos func_186861_c(NBTTagCompound tag) {
        return new BlockPos(tag.func_74762_e("X"), tag.func_74762_e("Y"), tag.func_74762_e("Z"));
    }

    public static NBTTagCompound func_186862_a(UUID id) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74772_a("M", id.getMostSignificantBits());
        tag.func_74772_a("L", id.getLeastSignificantBits());
        return tag;
    }

    public static UUID func_186860_b(NBTTagCompound tag) {
        return new UUID(tag.func_74763_f("M"), tag.func_74763_f("L"));
    }

    public static com.mojang.authlib.GameProfile func_152459_a(NBTTagCompound tag) {
        String name = tag.func_150297_b("Name", 8) ? tag.func_74779_i("Name") : null;
        // A malformed Id string throws here, whereas Minecraft's version catches that and treats
        // the id as absent.
        UUID id = tag.func_150297_b("Id", 8) ? UUID.fromString(tag.func_74779_i("Id")) : null;
        return name == null && id == null ? null : new com.mojang.authlib.GameProfile(id, name);
    }

    public static NBTTagCompound func_180708_a(NBTTagCompound tag, com.mojang.authlib.GameProfile profile) {
        if (profile.getName() != null) tag.func_74778_a("Name", profile.getName());
        if (profile.getId() != null) tag.func_74778_a("Id", profile.getId().toString());
        return tag;
    }
}
