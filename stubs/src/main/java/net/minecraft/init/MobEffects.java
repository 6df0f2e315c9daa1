// Stand-in for Minecraft 1.12.2's MobEffects: the vanilla status effects the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class MobEffects {
    /**
     * Each effect is an anonymous Potion with an empty body; vanilla makes instant health and
     * saturation PotionHealth, absorption PotionAbsorption and weakness PotionAttackDamage.
     */
    public static final Potion field_76428_l = register("regeneration", new Potion(false, 0xCD5CAB) {});
    public static final Potion field_76437_t = register("weakness", new Potion(true, 0x484D48) {});
    public static final Potion field_76432_h = register("instant_health", new Potion(false, 0xF82423) {});
    public static final Potion field_76431_k = register("nausea", new Potion(true, 0x551D4A) {});
    public static final Potion field_76429_m = register("resistance", new Potion(false, 0x99453A) {});
    public static final Potion field_76426_n = register("fire_resistance", new Potion(false, 0xE49A3A) {});
    public static final Potion field_76438_s = register("hunger", new Potion(true, 0x587653) {});
    public static final Potion field_76436_u = register("poison", new Potion(true, 0x4E9331) {});
    public static final Potion field_76444_x = register("absorption", new Potion(false, 0x2552A5) {});
    public static final Potion field_76430_j = register("jump_boost", new Potion(false, 0x22FF4C) {});
    public static final Potion field_76439_r = register("night_vision", new Potion(false, 0x1F1FA1) {});
    public static final Potion field_76440_q = register("blindness", new Potion(true, 0x1F1F23) {});
    public static final Potion field_76443_y = register("saturation", new Potion(false, 0xF82423) {});
    public static final Potion field_76441_p = register("invisibility", new Potion(false, 0x7F8392) {});
    public static final Potion field_82731_v = register("wither", new Potion(true, 0x352A27) {});

    private static Potion register(String name, Potion potion) {
        potion.setRegistryName(name);
        ForgeRegistries.POTIONS.register(potion);
        return potion;
    }
}
