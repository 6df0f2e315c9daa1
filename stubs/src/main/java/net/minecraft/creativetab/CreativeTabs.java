// Stand-in for Minecraft 1.12.2's CreativeTabs: a named tab with the enchantment types whose books it lists.
package net.minecraft.creativetab;

import net.minecraft.enchantment.EnumEnchantmentType;

public class CreativeTabs {
    public static final CreativeTabs field_78030_b = new CreativeTabs("buildingBlocks");
    public static final CreativeTabs field_78039_h = new CreativeTabs("food");
    public static final CreativeTabs field_78037_j = new CreativeTabs("combat");
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc");

    final String label;
    private EnumEnchantmentType[] enchantmentTypes = new EnumEnchantmentType[0];

    /**
     * Unlike in Minecraft, the tab gets no index and joins no tab list.
     */
    public CreativeTabs(String label) {
        this.label = label;
    }

    public EnumEnchantmentType[] func_111225_m() {
        return enchantmentTypes;
    }

    public CreativeTabs func_111229_a(EnumEnchantmentType... types) {
        enchantmentTypes = types;
        return this;
    }
}
