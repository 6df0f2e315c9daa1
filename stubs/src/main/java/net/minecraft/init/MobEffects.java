// Stand-in for Minecraft 1.12.2's MobEffects: the vanilla status effects the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class MobEffects {
    public static final Potion field_76428_l = register("regeneration", new Potion(false, 0xCD5CAB) {});
    public static final Potion field_76437_t = register("weakness", new Potion(true, 0x484D48) {});
    public static final Potion field_76432_h = register("instant_health", new Potion(false, 0xF82423) {});

    private static Potion register(String name, Potion potion) {
        potion.setRegistryName(name);
        ForgeRegistries.POTIONS.register(potion);
        return potion;
    }
}
