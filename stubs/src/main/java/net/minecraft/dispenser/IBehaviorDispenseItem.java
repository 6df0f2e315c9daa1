// Stand-in for Minecraft 1.12.2's IBehaviorDispenseItem: what a dispenser does with one kind of item; returns the
// stack left in the slot.
package net.minecraft.dispenser;

import net.minecraft.item.ItemStack;

public interface IBehaviorDispenseItem {
    ItemStack func_82482_a(IBlockSource source, ItemStack stack);
}
