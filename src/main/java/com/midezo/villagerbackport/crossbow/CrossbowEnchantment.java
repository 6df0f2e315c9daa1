/*
 * Enchantment limited to the main hand, with a set max level and a minimum enchantability that
 * grows linearly from base by perLevel for each level above 1. Maximum enchantability is fixed at
 * 50. The registry name is minecraft:<name> and the translation key is villagerbackport.<name>.
 */
package com.midezo.villagerbackport.crossbow;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ResourceLocation;

final class CrossbowEnchantment extends Enchantment {
    private final int maxLevel;
    private final int base;
    private final int perLevel;

    CrossbowEnchantment(
            String name, Rarity rarity, EnumEnchantmentType type, int maxLevel, int base, int perLevel) {
        super(rarity, type, new EntityEquipmentSlot[] {EntityEquipmentSlot.MAINHAND});
        this.maxLevel = maxLevel;
        this.base = base;
        this.perLevel = perLevel;
        setRegistryName(new ResourceLocation("minecraft", name));
        func_77322_b("villagerbackport." + name);
    }

    @Override
    public int func_77321_a(int level) {
        // With base 12 and perLevel 20, level 1 gives 12 and level 2 gives 32.
        return base + perLevel * (level - 1);
    }

    @Override
    public int func_77317_b(int level) {
        return 50;
    }

    @Override
    public int func_77325_b() {
        return maxLevel;
    }

    // Multishot and piercing exclude each other.
    @Override
    protected boolean func_77326_a(Enchantment other) {
        // Compares with the static fields in CrossbowContent, so the exclusion holds only for the
        // registered instances. Every other pair falls back to Enchantment's own check.
        boolean exclusive = this == CrossbowContent.multishot && other == CrossbowContent.piercing
                || this == CrossbowContent.piercing && other == CrossbowContent.multishot;
        return !exclusive && super.func_77326_a(other);
    }
}
