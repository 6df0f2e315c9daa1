// Stand-in for backportcore's CampfireRecipes, written from its callers: what a campfire cooks, the furnace's food
// recipes.
package com.midezo.backportcore.shared.campfire;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

public final class CampfireRecipes {
    private CampfireRecipes() {
    }

    public static Map<ItemStack, ItemStack> recipes() {
        Map<ItemStack, ItemStack> food = new LinkedHashMap<>();
        for (Map.Entry<ItemStack, ItemStack> recipe : FurnaceRecipes.func_77602_a().func_77599_b().entrySet()) {
            if (recipe.getValue().func_77973_b() instanceof ItemFood) food.put(recipe.getKey(), recipe.getValue());
        }
        return food;
    }
}
