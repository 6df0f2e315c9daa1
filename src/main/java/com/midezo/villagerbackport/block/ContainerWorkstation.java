/*
 * Gives the workstation screens a shared layout: input slots from index 0, one result slot right
 * after them, then 36 player slots. Its inputs inventory reports every change to the container's
 * func_75130_a, so a subclass can rebuild its result there. Shift-clicks use that layout: input
 * and result slots empty into the player slots, and player slots fill the inputs. Subclasses must
 * add their inputs and the result slot before calling addPlayerSlots, or the index split in
 * func_82846_b no longer matches.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A workstation screen of input slots, then a result slot, then the player's inventory: the
 * inputs go back to the player on close, and shift-clicks move between the inputs and the player.
 */
public abstract class ContainerWorkstation extends Container {

    protected final World world;
    protected final BlockPos pos;
    /** The input slots' inventory; a change to it recomputes the result. */
    protected final InventoryBasic inputs;

    protected ContainerWorkstation(World world, BlockPos pos, String name, int inputCount) {
        this.world = world;
        this.pos = pos;
        // The anonymous subclass forwards each change to the enclosing container, so any slot edit
        // triggers the result update.
        this.inputs = new InventoryBasic(name, true, inputCount) {
            @Override
            public void func_70296_d() {
                super.func_70296_d();
                ContainerWorkstation.this.func_75130_a(this);
            }
        };
    }

    /** Adds the player's 27 inventory and 9 hotbar slots below the screen. */
    protected void addPlayerSlots(InventoryPlayer playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices run from 9 to 35 after the 9 hotbar ones, e.g. row 1,
                // column 2 is index 20 drawn at (44, 102).
                func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The distance is measured to the block centre against 64.0, that is 8 blocks squared.
        return player.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // The inputs are returned only on the server, so the client does not hand out a second
        // copy.
        if (!world.field_72995_K) func_193327_a(player, world, inputs);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // The player slots start one past the inputs because the result slot comes between them,
        // e.g. 3 loom inputs put the player slots at 4.
        int playerStart = inputs.func_70302_i_() + 1;
        if (index < playerStart) {
            // Input and result stacks go to the player slots filled from the end (true), so the
            // hotbar comes first.
            if (!func_75135_a(stack, playerStart, field_75151_b.size(), true)) return ItemStack.field_190927_a;
            // This passes the moved amount on to the slot's change handler.
            slot.func_75220_a(stack, original);
        } else if (!func_75135_a(stack, 0, inputs.func_70302_i_(), false)) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        // If nothing moved, empty is returned so the shift-click loop stops.
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        // This runs the slot's take handler, which for the loom's result slot uses up the inputs.
        slot.func_190901_a(player, stack);
        return original;
    }

    /** The result slot: nothing can be put in. */
    protected static class ResultSlot extends Slot {
        ResultSlot(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }
    }

    /** A slot that takes only what a test allows. */
    protected static class InputSlot extends Slot {
        private final java.util.function.Predicate<ItemStack> accepts;

        InputSlot(IInventory inventory, int index, int x, int y, java.util.function.Predicate<ItemStack> accepts) {
            super(inventory, index, x, y);
            this.accepts = accepts;
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return accepts.test(stack);
        }
    }
}
