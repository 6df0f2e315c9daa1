// Stand-in for Minecraft 1.12.2's PotionTypes: the vanilla potion kinds the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Only six potion kinds are registered here, where vanilla 1.12.2 defines many more.
 */
public class PotionTypes {
    public static final PotionType EMPTY = register("empty", new PotionType());
    public static final PotionType field_185230_b = register("water", new PotionType());
    public static final PotionType field_185250_v = register("healing", new PotionType(new PotionEffect(MobEffects.field_76432_h, 1)));
    public static final PotionType field_185220_C = register("regeneration", new PotionType(new PotionEffect(MobEffects.field_76428_l, 900)));
    public static final PotionType field_185236_h = register("invisibility", new PotionType(new PotionEffect(MobEffects.field_76441_p, 3600)));
    public static final PotionType field_185237_i = register("long_invisibility", new PotionType(new PotionEffect(MobEffects.field_76441_p, 9600)));

    private static PotionType register(String name, PotionType type) {
        type.setRegistryName(name);
        ForgeRegistries.POTION_TYPES.register(type);
        return type;
    }
}
