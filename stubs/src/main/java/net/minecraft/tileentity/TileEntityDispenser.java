// Stand-in for Minecraft 1.12.2's TileEntityDispenser: a dispenser's nine slots.
package net.minecraft.tileentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class TileEntityDispenser extends TileEntity {
    private static final Random RNG = new Random();
    private final NonNullList<ItemStack> stacks = NonNullList.func_191197_a(9, ItemStack.field_190927_a);

    public ItemStack func_70301_a(int slot) {
        return stacks.get(slot);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    /** A random filled slot, or -1. */
    public int func_146017_i() {
        // The game fills the dispenser from its loot table before choosing; this stub does not.
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) if (!stacks.get(i).func_190926_b()) filled.add(i);
        return filled.isEmpty() ? -1 : filled.get(RNG.nextInt(filled.size()));
    }
}
