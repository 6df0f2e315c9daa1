// Stand-in for Minecraft 1.12.2's InventoryCrafting: a crafting grid of width x height slots, row by row.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting extends InventoryBasic {
    private final int inventoryWidth;
    private final int inventoryHeight;

    public InventoryCrafting(Container eventHandler, int width, int height) {
        super("container.crafting", false, width * height);
        this.inventoryWidth = width;
        this.inventoryHeight = height;
    }

    /** The stack at column x, row y. */
    public ItemStack func_70463_b(int x, int y) {
        return x >= 0 && x < inventoryWidth && y >= 0 && y < inventoryHeight
                ? func_70301_a(x + y * inventoryWidth) : ItemStack.field_190927_a;
    }

    public int func_174922_i() {
        return inventoryWidth;
    }

    public int func_174923_h() {
        return inventoryHeight;
    }
}
