// Stand-in for Minecraft 1.12.2's SoundEvents: vanilla sounds the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SoundEvents {
    // The ones under readable names are vanilla sounds the mod never names, needed by SoundType's constants.
    public static final SoundEvent field_187800_eb = register("entity.player.hurt");
    public static final SoundEvent field_187766_dk = register("block.metal.break");
    public static final SoundEvent field_187768_dl = register("block.metal.fall");
    public static final SoundEvent field_187770_dm = register("block.metal.hit");
    public static final SoundEvent field_187772_dn = register("block.metal.place");
    public static final SoundEvent field_187778_dq = register("block.metal.step");
    public static final SoundEvent field_187573_bS = register("block.grass.fall");
    public static final SoundEvent field_187575_bT = register("block.grass.hit");
    public static final SoundEvent field_187579_bV = register("block.grass.step");
    public static final SoundEvent BLOCK_GRASS_BREAK = register("block.grass.break");
    public static final SoundEvent BLOCK_GRASS_PLACE = register("block.grass.place");
    public static final SoundEvent field_187841_fW = register("block.stone.fall");
    public static final SoundEvent field_187843_fX = register("block.stone.hit");
    public static final SoundEvent field_187902_gb = register("block.stone.step");
    public static final SoundEvent BLOCK_STONE_BREAK = register("block.stone.break");
    public static final SoundEvent BLOCK_STONE_PLACE = register("block.stone.place");
    public static final SoundEvent field_187909_gi = register("ui.button.click");
    public static final SoundEvent field_187881_gQ = register("block.wood.break");
    public static final SoundEvent field_187887_gT = register("block.wood.fall");
    public static final SoundEvent field_187889_gU = register("block.wood.hit");
    public static final SoundEvent field_187897_gY = register("block.wood.step");
    public static final SoundEvent BLOCK_WOOD_PLACE = register("block.wood.place");
    public static final SoundEvent field_187915_go = register("entity.villager.yes");
    public static final SoundEvent field_187913_gm = register("entity.villager.no");
    public static final SoundEvent field_187631_bo = register("entity.firework.launch");

    public static final SoundEvent field_187636_O = register("entity.cat.ambient");
    public static final SoundEvent field_187639_P = register("entity.cat.death");
    public static final SoundEvent field_187642_Q = register("entity.cat.hurt");
    public static final SoundEvent field_187645_R = register("entity.cat.purr");
    public static final SoundEvent field_187648_S = register("entity.cat.purreow");
    public static final SoundEvent field_189106_R = register("entity.cat.hiss");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        ForgeRegistries.SOUND_EVENTS.register(sound);
        return sound;
    }
}
