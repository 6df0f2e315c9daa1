// Stand-in for Minecraft 1.12.2's SoundEvents: vanilla sounds the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent field_187766_dk = register("block.metal.break");
    public static final SoundEvent field_187768_dl = register("block.metal.fall");
    public static final SoundEvent field_187770_dm = register("block.metal.hit");
    public static final SoundEvent field_187772_dn = register("block.metal.place");
    public static final SoundEvent field_187778_dq = register("block.metal.step");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        ForgeRegistries.SOUND_EVENTS.register(sound);
        return sound;
    }
}
