// Stand-in for Minecraft 1.12.2's ItemStackHelper: slot-list helpers and their "Items" save format.
package net.minecraft.inventory;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

public class ItemStackHelper {
    public static ItemStack getAndSplit(List<ItemStack> stacks, int index, int amount) {
        if (index < 0 || index >= stacks.size() || stacks.get(index).func_190926_b() || amount <= 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = stacks.get(index);
        ItemStack split = stack.func_77946_l();
        int taken = Math.min(amount, stack.func_190916_E());
        split.func_190920_e(taken);
        stack.func_190918_g(taken);
        // Minecraft leaves the emptied stack object itself in the list, while this stub puts the
        // shared empty stack in its place.
        if (stack.func_190926_b()) stacks.set(index, ItemStack.field_190927_a);
        return split;
    }

    public static ItemStack getAndRemove(List<ItemStack> stacks, int index) {
        if (index < 0 || index >= stacks.size()) return ItemStack.field_190927_a;
        ItemStack stack = stacks.get(index);
        stacks.set(index, ItemStack.field_190927_a);
        return stack;
    }

    public static NBTTagCompound func_191282_a(NBTTagCompound tag, NonNullList<ItemStack> stacks) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).func_190926_b()) continue;
            NBTTagCompound slot = new NBTTagCompound();
            slot.func_74774_a("Slot", (byte) i);
            stacks.get(i).func_77955_b(slot);
            list.func_74742_a(slot);
        }
        tag.func_74782_a("Items", list);
        return tag;
    }

    public static void func_191283_b(NBTTagCompound tag, NonNullList<ItemStack> stacks) {
        NBTTagList list = tag.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound slot = list.func_150305_b(i);
            int index = slot.func_74771_c("Slot") & 255;
            if (index < stacks.size()) stacks.set(index, new ItemStack(slot));
        }
    }
}
