// Stand-in for backportcore's CreativePlacement, written from its callers: puts the mod's items and blocks in the
// vanilla creative tab of their kind, and adds enchantment types to a tab's enchanted books.
package com.midezo.backportcore.creative;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;

public final class CreativePlacement {
    private CreativePlacement() {
    }

    public static void place(Item item) {
        item.func_77637_a(item instanceof ItemFood ? CreativeTabs.field_78039_h
                : item.func_77639_j() == 1 ? CreativeTabs.field_78037_j : CreativeTabs.field_78026_f);
    }

    public static void place(Block block) {
        block.func_149647_a(CreativeTabs.field_78030_b);
    }

    public static void addEnchantmentType(CreativeTabs tab, EnumEnchantmentType type) {
        EnumEnchantmentType[] types = tab.func_111225_m();
        if (Arrays.asList(types).contains(type)) return;
        EnumEnchantmentType[] more = Arrays.copyOf(types, types.length + 1);
        more[types.length] = type;
        tab.func_111229_a(more);
    }
}
