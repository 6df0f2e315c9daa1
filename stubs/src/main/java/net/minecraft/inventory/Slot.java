// Stand-in for Minecraft 1.12.2's Slot: one inventory slot shown in a container.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory field_75224_c;
    public int field_75222_d;
    public int field_75223_e;
    public int field_75221_f;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.field_75224_c = inventory;
        this.slotIndex = index;
        this.field_75223_e = x;
        this.field_75221_f = y;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public ItemStack func_75211_c() {
        return field_75224_c.func_70301_a(slotIndex);
    }

    public boolean func_75216_d() {
        return !func_75211_c().func_190926_b();
    }

    public boolean func_75214_a(ItemStack stack) {
        return true;
    }

    public void func_75215_d(ItemStack stack) {
        field_75224_c.func_70299_a(slotIndex, stack);
        func_75218_e();
    }

    public void func_75218_e() {
        field_75224_c.func_70296_d();
    }

    /**
     * This does nothing in this stub. Minecraft's version takes how many more items the second
     * stack has than the first and, when that is above zero, passes it to the slot's crafting
     * hook.
     */
    public void func_75220_a(ItemStack newStack, ItemStack oldStack) {
    }

    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        func_75218_e();
        return stack;
    }

    public ItemStack func_75209_a(int amount) {
        return field_75224_c.func_70298_a(slotIndex, amount);
    }

    public int getSlotStackLimit() {
        return field_75224_c.func_70297_j_();
    }

    public boolean func_111238_b() {
        return true;
    }

    public boolean func_82869_a(EntityPlayer player) {
        return true;
    }
}
