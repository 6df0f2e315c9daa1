// Stand-in for Minecraft 1.12.2's InventoryCraftResult: the one result slot of a crafting screen.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCraftResult extends InventoryBasic {
    public InventoryCraftResult() {
        super("Result", false, 1);
    }

    /** Taking from the result takes all of it. */
    @Override
    public ItemStack func_70298_a(int index, int count) {
        return func_70304_b(index);
    }
}
