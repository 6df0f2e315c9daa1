// Stand-in for Minecraft 1.12.2's Container: the slots of an open screen, shift-click moves, and what clicking a slot
// does (pick up, put down, quick move).
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;


public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    protected final List<IContainerListener> field_75149_d = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }

    public boolean func_75140_a(EntityPlayer player, int id) {
        return false;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return true;
    }

    /** The comparator signal of an inventory: how full it is, 0 to 15. */
    public static int func_94526_b(IInventory inventory) {
        if (inventory == null) return 0;
        int used = 0;
        float fill = 0.0F;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            fill += stack.func_190916_E() / (float) Math.min(inventory.func_70297_j_(), stack.func_77976_d());
            used++;
        }
        return (int) Math.floor(fill / inventory.func_70302_i_() * 14.0F) + (used > 0 ? 1 : 0);
    }

    /**
     * Vanilla throws on a listener already listening and first sends it every slot; this adds
     * duplicates and sends nothing beyond func_75142_b.
     */
    public void func_75132_a(IContainerListener listener) {
        field_75149_d.add(listener);
        func_75142_b();
    }

    /**
     * Empty here, so slot changes are never sent; vanilla compares each slot with its last sent
     * copy and tells listeners of any change.
     */
    public void func_75142_b() {
    }

    public void func_75137_b(int id, int data) {
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (!inventory.func_70445_o().func_190926_b()) {
            player.func_71019_a(inventory.func_70445_o(), false);
            inventory.setItemStack(ItemStack.field_190927_a);
        }
    }

    protected void func_193327_a(EntityPlayer player, World world, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70304_b(i);
            if (stack.func_190926_b()) continue;
            if (player.func_70089_S() && !(player instanceof EntityPlayerMP && ((EntityPlayerMP) player).hasDisconnected())) {
                player.field_71071_by.placeItemBackInInventory(stack);
            } else {
                player.func_71019_a(stack, false);
            }
        }
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : ItemStack.field_190927_a;
    }

    /** Moves the stack into slots start..end-1 (from the end when reverse), merging first; returns whether any moved. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack there = slot.func_75211_c();
                if (!there.func_190926_b() && there.func_77973_b() == stack.func_77973_b()
                        && there.func_77960_j() == stack.func_77960_j()
                        && java.util.Objects.equals(there.func_77978_p(), stack.func_77978_p())) {
                    int limit = Math.min(slot.getSlotStackLimit(), stack.func_77976_d());
                    int add = Math.min(stack.func_190916_E(), limit - there.func_190916_E());
                    if (add > 0) {
                        there.grow(add);
                        stack.func_190918_g(add);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        // Vanilla fills only the first empty slot that accepts the stack, then stops; this loop
        // goes on until the stack is used up.
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                int put = Math.min(stack.func_190916_E(), slot.getSlotStackLimit());
                slot.func_75215_d(stack.func_77979_a(put));
                moved = true;
            }
        }
        return moved;
    }

    /** A click on a slot: PICKUP takes the slot's stack onto the cursor or puts the cursor's stack down; QUICK_MOVE
     *  shift-clicks it. */
    public ItemStack slotClick(int index, ClickType type, EntityPlayer player) {
        // Every type but QUICK_MOVE acts as a whole-stack PICKUP here; vanilla also reads a mouse
        // button, handles the other types and swaps or merges cursor and filled slot.
        Slot slot = field_75151_b.get(index);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = ItemStack.field_190927_a;
            for (ItemStack once = func_82846_b(player, index); !once.func_190926_b(); once = func_82846_b(player, index)) {
                moved = once;
                if (!slot.func_75216_d() || once.func_77973_b() != slot.func_75211_c().func_77973_b()) break;
            }
            return moved;
        }
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack cursor = inventory.func_70445_o();
        if (cursor.func_190926_b()) {
            if (slot.func_75216_d() && slot.func_82869_a(player)) {
                ItemStack taken = slot.func_75209_a(slot.func_75211_c().func_190916_E());
                inventory.setItemStack(slot.func_190901_a(player, taken));
                return taken;
            }
        } else if (!slot.func_75216_d() && slot.func_75214_a(cursor)) {
            slot.func_75215_d(cursor);
            inventory.setItemStack(ItemStack.field_190927_a);
        }
        return ItemStack.field_190927_a;
    }
}
