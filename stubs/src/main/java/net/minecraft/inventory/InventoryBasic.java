// Stand-in for Minecraft 1.12.2's InventoryBasic: a plain named inventory of a fixed size.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryBasic implements IInventory {
    private final String inventoryTitle;
    private final boolean hasCustomName;
    private final NonNullList<ItemStack> inventoryContents;

    public InventoryBasic(String title, boolean customName, int size) {
        this.inventoryTitle = title;
        this.hasCustomName = customName;
        this.inventoryContents = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() {
        return inventoryContents.size();
    }

    @Override
    public boolean func_191420_l() {
        return inventoryContents.stream().allMatch(ItemStack::func_190926_b);
    }

    /** Adds a stack, merging into like stacks first, then into empty slots; returns what did not fit. */
    public ItemStack func_174894_a(ItemStack stack) {
        // Vanilla makes one pass in slot order and puts the rest into the first empty slot it
        // meets, skipping like stacks further on; this tops up every like stack first.
        ItemStack left = stack.func_77946_l();
        for (ItemStack held : inventoryContents) {
            if (left.func_190926_b()) break;
            if (held.func_190926_b() || held.func_77973_b() != left.func_77973_b() || held.func_77960_j() != left.func_77960_j()) continue;
            int moved = Math.min(left.func_190916_E(), Math.min(func_70297_j_(), held.func_77976_d()) - held.func_190916_E());
            if (moved > 0) {
                held.grow(moved);
                left.func_190918_g(moved);
            }
        }
        for (int i = 0; i < inventoryContents.size() && !left.func_190926_b(); i++) {
            if (inventoryContents.get(i).func_190926_b()) {
                inventoryContents.set(i, left);
                left = ItemStack.field_190927_a;
            }
        }
        func_70296_d();
        return left;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < inventoryContents.size() ? inventoryContents.get(index) : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack taken = ItemStackHelper.getAndSplit(inventoryContents, index, count);
        if (!taken.func_190926_b()) func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.getAndRemove(inventoryContents, index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventoryContents.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /**
     * Empty here; vanilla tells each listener added with addInventoryChangeListener.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public void func_174888_l() {
        inventoryContents.clear();
    }

    @Override
    public String func_70005_c_() {
        return inventoryTitle;
    }

    @Override
    public boolean func_145818_k_() {
        return hasCustomName;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return hasCustomName ? new TextComponentString(inventoryTitle) : new TextComponentTranslation(inventoryTitle);
    }
}
