/*
 * Wraps the vanilla furnace container for furnace variants by replacing its input slot with one
 * that accepts only items the variant's kind allows. The kind comes from the furnace tile entity
 * when it is a variant and falls back to the smoker kind for any other inventory.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.inventory.ContainerFurnace;
import net.minecraft.item.ItemStack;

public class ContainerFurnaceVariant extends ContainerFurnace
{
    private static final int INPUT_SLOT = 0;

    private final FurnaceKind kind;

    public ContainerFurnaceVariant(net.minecraft.entity.player.InventoryPlayer playerInventory, net.minecraft.inventory.IInventory furnace)
    {
        super(playerInventory, furnace);
        this.kind = furnace instanceof TileEntityFurnaceVariant
                ? ((TileEntityFurnaceVariant) furnace).kind() : FurnaceKind.SMOKER;

        net.minecraft.inventory.Slot original = this.field_75151_b.get(INPUT_SLOT);
        net.minecraft.inventory.Slot filtered = new FilteredInput(
                furnace, original.getSlotIndex(), original.field_75223_e, original.field_75221_f, kind);
        // The replacement keeps the original's container slot number and position, so slot indices
        // and the screen layout stay the same.
        filtered.field_75222_d = INPUT_SLOT;
        this.field_75151_b.set(INPUT_SLOT, filtered);
    }

    public FurnaceKind kind()
    {
        return kind;
    }

    private static class FilteredInput extends net.minecraft.inventory.Slot
    {
        private final FurnaceKind kind;

        FilteredInput(net.minecraft.inventory.IInventory inventory, int index, int x, int y, FurnaceKind kind)
        {
            super(inventory, index, x, y);
            this.kind = kind;
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            return kind.accepts(stack);
        }
    }
}
