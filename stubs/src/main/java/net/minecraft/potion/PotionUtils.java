// Stand-in for Minecraft 1.12.2's PotionUtils: a stack's potion kind ("Potion") and its own effects
// ("CustomPotionEffects").
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.init.PotionTypes;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class PotionUtils {
    public static PotionType func_185191_c(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || !tag.func_150297_b("Potion", 8)) return PotionTypes.EMPTY;
        PotionType type = ForgeRegistries.POTION_TYPES.getValue(new ResourceLocation(tag.func_74779_i("Potion")));
        return type == null ? PotionTypes.EMPTY : type;
    }

    public static List<PotionEffect> func_185189_a(ItemStack stack) {
        List<PotionEffect> effects = new ArrayList<>(func_185191_c(stack).func_185170_a());
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) return effects;
        NBTTagList custom = tag.func_150295_c("CustomPotionEffects", 10);
        for (int i = 0; i < custom.func_74745_c(); i++) {
            NBTTagCompound one = custom.func_150305_b(i);
            Potion potion = ForgeRegistries.POTIONS.getValue(one.func_74771_c("Id") & 255);
            // Only Id, Duration and Amplifier are read here; the game's reader also takes each
            // entry's Ambient and ShowParticles flags.
            if (potion != null) effects.add(new PotionEffect(potion, one.func_74762_e("Duration"), one.func_74771_c("Amplifier")));
        }
        return effects;
    }

    public static ItemStack func_185188_a(ItemStack stack, PotionType type) {
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        if (type == PotionTypes.EMPTY) tag.func_82580_o("Potion");
        else tag.func_74778_a("Potion", type.getRegistryName().toString());
        stack.func_77982_d(tag);
        return stack;
    }

    public static ItemStack func_185184_a(ItemStack stack, Collection<PotionEffect> effects) {
        if (effects.isEmpty()) return stack;
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        NBTTagList custom = tag.func_150295_c("CustomPotionEffects", 10);
        for (PotionEffect effect : effects) {
            NBTTagCompound one = new NBTTagCompound();
            one.func_74774_a("Id", (byte) ForgeRegistries.POTIONS.getID(effect.func_188419_a()));
            // Only Id, Amplifier and Duration are written here; the game also saves Ambient and
            // ShowParticles, so those flags are lost on a round trip.
            one.func_74774_a("Amplifier", (byte) effect.func_76458_c());
            one.func_74768_a("Duration", effect.getDuration());
            custom.func_74742_a(one);
        }
        tag.func_74782_a("CustomPotionEffects", custom);
        stack.func_77982_d(tag);
        return stack;
    }
}
