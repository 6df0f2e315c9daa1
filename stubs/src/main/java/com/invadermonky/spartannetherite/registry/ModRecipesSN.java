// Stand-in for Spartan Netherite's ModRecipesSN: which diamond weapon each netherite weapon is upgraded from.
package com.invadermonky.spartannetherite.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class ModRecipesSN {
    public static final Map<Item, ItemStack> recipeAssociations = new LinkedHashMap<>();

    private ModRecipesSN() {
    }
}
