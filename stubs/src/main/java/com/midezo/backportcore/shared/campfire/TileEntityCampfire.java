// Stand-in for backportcore's TileEntityCampfire, written from its callers: the campfire's four cooking slots, each
// holding one food item with the time it cooks for.
package com.midezo.backportcore.shared.campfire;

import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileEntityCampfire extends TileEntity {
    private final ItemStack[] food = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};
    private final int[] cookTimes = new int[4];

    /** Puts one item of the stack in a free slot if the campfire cooks it, taking it from the stack. */
    public boolean placeFood(ItemStack stack, int cookTime) {
        boolean cooks = false;
        for (Map.Entry<ItemStack, ItemStack> recipe : CampfireRecipes.recipes().entrySet()) {
            cooks |= recipe.getKey().func_77973_b() == stack.func_77973_b();
        }
        for (int slot = 0; cooks && slot < food.length; slot++) {
            if (food[slot].func_190926_b()) {
                food[slot] = stack.func_77979_a(1);
                cookTimes[slot] = cookTime;
                return true;
            }
        }
        return false;
    }
}
