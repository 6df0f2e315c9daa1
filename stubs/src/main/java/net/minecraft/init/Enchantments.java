// Stand-in for Minecraft 1.12.2's Enchantments: the vanilla enchantments the mod names, plain registered objects.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Enchantments {
    public static final Enchantment field_185302_k = register("sharpness", 5, false);
    public static final Enchantment field_190940_C = register("vanishing_curse", 1, true);

    private static Enchantment register(String name, int maxLevel, boolean curse) {
        // All are COMMON, type ALL, main hand; vanilla sharpness is weapon-only, vanishing curse
        // very rare on every slot.
        Enchantment enchantment = new Enchantment(Enchantment.Rarity.COMMON, EnumEnchantmentType.ALL,
                new EntityEquipmentSlot[] {EntityEquipmentSlot.MAINHAND}) {
            @Override
            public int func_77325_b() {
                return maxLevel;
            }

            @Override
            public boolean func_190936_d() {
                return curse;
            }
        }.func_77322_b(name);
        enchantment.setRegistryName(name);
        ForgeRegistries.ENCHANTMENTS.register(enchantment);
        return enchantment;
    }
}
