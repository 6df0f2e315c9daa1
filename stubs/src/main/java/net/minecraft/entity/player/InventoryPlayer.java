// Stand-in for Minecraft 1.12.2's InventoryPlayer: 36 main slots (0-8 the hotbar), 4 armour, 1 off hand, the
// selected hotbar slot and the stack held on the cursor.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> mainInventory = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> armorInventory = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(mainInventory, armorInventory, offHandInventory);
    public int currentItem;
    public EntityPlayer player;
    private ItemStack itemStack = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) {
        this.player = player;
    }

    public ItemStack getCurrentItem() {
        // A selected slot past the hotbar gives that slot's stack here, unlike Minecraft, which
        // gives the empty stack.
        return mainInventory.get(currentItem);
    }

    /** Takes this very stack out of whichever slot holds it. */
    public void func_184437_d(ItemStack stack) {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) list.set(i, ItemStack.field_190927_a);
            }
        }
    }

    public ItemStack func_70445_o() {
        return itemStack;
    }

    public void setItemStack(ItemStack stack) {
        itemStack = stack;
    }

    /** Merges into stacks of the same item first, then the first empty slot; what fits leaves the given stack. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // Only main slots, in order, are merged into here, unlike Minecraft, which tries the
        // selected hotbar slot and then the off hand first.
        for (ItemStack held : mainInventory) {
            if (!held.func_190926_b() && held.func_77973_b() == stack.func_77973_b()
                    && held.func_77960_j() == stack.func_77960_j() && java.util.Objects.equals(held.func_77978_p(), stack.func_77978_p())) {
                int moved = Math.min(stack.func_190916_E(), held.func_77976_d() - held.func_190916_E());
                held.grow(moved);
                stack.func_190918_g(moved);
                if (stack.func_190926_b()) return true;
            }
        }
        for (int i = 0; i < mainInventory.size(); i++) {
            if (mainInventory.get(i).func_190926_b()) {
                mainInventory.set(i, stack.func_77946_l());
                stack.func_190920_e(0);
                return true;
            }
        }
        return false;
    }

    /** Puts a stack back into the inventory, dropping what does not fit. */
    public void placeItemBackInInventory(ItemStack stack) {
        func_70441_a(stack);
        if (!stack.func_190926_b()) player.func_71019_a(stack, false);
    }

    private NonNullList<ItemStack> listFor(int index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) return list;
            index -= list.size();
        }
        return null;
    }

    private int localIndex(int index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) return index;
            index -= list.size();
        }
        return index;
    }

    @Override
    public int func_70302_i_() {
        return 41;
    }

    @Override
    public boolean func_191420_l() {
        return allInventories.stream().allMatch(list -> list.stream().allMatch(ItemStack::func_190926_b));
    }

    @Override
    public ItemStack func_70301_a(int index) {
        NonNullList<ItemStack> list = listFor(index);
        return list == null ? ItemStack.field_190927_a : list.get(localIndex(index));
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        NonNullList<ItemStack> list = listFor(index);
        return list == null ? ItemStack.field_190927_a : net.minecraft.inventory.ItemStackHelper.getAndSplit(list, localIndex(index), count);
    }

    @Override
    public ItemStack func_70304_b(int index) {
        NonNullList<ItemStack> list = listFor(index);
        return list == null ? ItemStack.field_190927_a : net.minecraft.inventory.ItemStackHelper.getAndRemove(list, localIndex(index));
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(index);
        if (list != null) list.set(localIndex(index), stack);
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /**
     * Does nothing here, unlike Minecraft, which counts each change.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public void func_174888_l() {
        for (NonNullList<ItemStack> list : allInventories) list.clear();
    }

    @Override
    public String func_70005_c_() {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }
}
