// Stand-in for Minecraft 1.12.2's TileEntityFlowerPot: the plant a flower pot holds; the stand-in's pots are empty.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityFlowerPot extends TileEntity {
    private final ItemStack flower = ItemStack.field_190927_a;

    public ItemStack func_184403_b() {
        return flower;
    }
}
