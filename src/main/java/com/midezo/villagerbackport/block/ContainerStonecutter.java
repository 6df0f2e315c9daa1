/*
 * Drives a cutter screen with an input slot, a result slot and the 36 player slots, where the
 * player picks one recipe for the input by button id. Each side builds the recipe list from its
 * own copy of the input whenever the input's item or metadata changes; this also clears the
 * selection and the result. A click checks the id, stores it as selected and fills the result slot
 * with a copy of that recipe's output. Only the selected index is synced to the client, as a
 * window property. Taking the result uses one input and refills from the same selection, so
 * repeated takes keep cutting while input lasts.
 */
package com.midezo.villagerbackport.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One input slot, one result slot, and a row of result buttons for the input.
 *
 * Button ids are the index into the recipe list for the input in the slot; only the selected index is synced.
 */
public class ContainerStonecutter extends Container {
    /**
     * These are fixed container indices; the player slots follow at 2 to 37.
     */
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_RESULT = 1;
    /**
     * PROPERTY_SELECTED is the window-property id for the selection, and NONE is the value meaning
     * nothing is selected.
     */
    private static final int PROPERTY_SELECTED = 0;
    private static final int NONE = -1;

    private final World world;
    private final BlockPos pos;
    /**
     * kind picks the recipe set, and block is what must stand at pos for the screen to stay open.
     */
    private final CutterKind kind;
    private final Block block;

    /**
     * Its dirty hook feeds the change callback, so every edit of the input checks again whether
     * the list needs rebuilding.
     */
    private final IInventory input = new InventoryBasic("Stonecutter", true, 1) {
        @Override
        public void func_70296_d() {
            super.func_70296_d();
            ContainerStonecutter.this.func_75130_a(this);
        }
    };
    private final IInventory result = new InventoryCraftResult();

    private final Slot inputSlot;
    private final Slot resultSlot;

    /** What the buttons stand for. Client and server each compute it from the input; it is never sent: the only thing that travels on a click is the id. */
    private List<ItemStack> results = Collections.emptyList();
    /**
     * Holds an index into results, or NONE. It is reset on every rebuild and set only by a valid
     * button click or by the synced property.
     */
    private int selected = NONE;
    /** Last selection value sent to the client. */
    private int lastSentSelected = Integer.MIN_VALUE;
    /**
     * A copy of the input at the last rebuild; only its item and metadata are compared.
     */
    private ItemStack lastInput = ItemStack.field_190927_a;
    /** The clock of the last cut, so shift-clicking a stack plays one sound per tick, not one per item. */
    private long lastCut = -1L;
    /** Run every time the list is rebuilt. */
    private Runnable listener;
    /**
     * Holds the container size once the player slots are added, which is 38.
     */
    protected final int playerEnd;

    public ContainerStonecutter(InventoryPlayer playerInventory, World world, BlockPos pos, CutterKind kind, Block block) {
        this.world = world;
        this.pos = pos;
        this.kind = kind;
        this.block = block;
        this.inputSlot = func_75146_a(new InputSlot(input, SLOT_INPUT, 20, 33));
        this.resultSlot = func_75146_a(new ResultSlot(result, SLOT_RESULT, 143, 33));

        // The main inventory takes container slots 2 to 28 and the hotbar 29 to 37.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
        this.playerEnd = this.field_75151_b.size();
    }

    /** Whether the input slot and the buttons are usable; subclasses may turn it off. */
    protected boolean sawActive() {
        return true;
    }

    /** Gives the input back to the player on the server and rebuilds the result list. */
    protected void returnSawInput(EntityPlayer player) {
        // Only the server returns the items. The explicit change call then rebuilds the list for
        // the now-empty input.
        if (!this.world.field_72995_K) {
            this.func_193327_a(player, this.world, this.input);
            this.func_75130_a(this.input);
        }
    }

    protected World world() {
        return this.world;
    }

    protected BlockPos pos() {
        return this.pos;
    }

    @SideOnly(Side.CLIENT)
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    @SideOnly(Side.CLIENT)
    public List<ItemStack> getResults() {
        return this.results;
    }

    @SideOnly(Side.CLIENT)
    public int getSelected() {
        return this.selected;
    }

    /** True when the input slot holds something that has results. */
    @SideOnly(Side.CLIENT)
    public boolean hasChoices() {
        return this.inputSlot.func_75216_d() && !this.results.isEmpty();
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        ItemStack stack = this.inputSlot.func_75211_c();
        // The same item and metadata give the same recipes, so count changes keep the selection,
        // such as the one-item drop after each cut. An emptied slot differs from a filled one, so
        // it rebuilds to an empty list.
        if (stack.func_77973_b() == this.lastInput.func_77973_b() && stack.func_77960_j() == this.lastInput.func_77960_j()) return;

        // Stored as a copy so that later edits to the slot's stack cannot change what is compared.
        this.lastInput = stack.func_77946_l();
        this.results = StonecutterRecipes.of(this.kind).resultsFor(stack);
        this.selected = NONE;
        // The old result belonged to the previous list, so it is cleared together with the
        // selection.
        this.resultSlot.func_75215_d(ItemStack.field_190927_a);
        if (this.listener != null) this.listener.run();
    }

    /** Selects the result button with the given index. */
    public boolean func_75140_a(EntityPlayer player, int id) {
        // An id outside the current list, or any id while the saw is inactive, changes nothing;
        // true is returned either way.
        if (sawActive() && id >= 0 && id < this.results.size()) {
            this.selected = id;
            updateResult();
        }
        return true;
    }

    private void updateResult() {
        // Puts in a copy so that taking or merging the result never edits the list entry.
        if (this.selected >= 0 && this.selected < this.results.size()) {
            this.resultSlot.func_75215_d(this.results.get(this.selected).func_77946_l());
        } else {
            this.resultSlot.func_75215_d(ItemStack.field_190927_a);
        }
        // Sends the new result slot and any selection change at once.
        this.func_75142_b();
    }

    @Override
    public void func_75132_a(IContainerListener listener) {
        super.func_75132_a(listener);
        // A new listener gets the current selection right away, since the broadcast below sends
        // only changes.
        listener.func_71112_a(this, PROPERTY_SELECTED, this.selected);
    }

    /** Broadcasts the selection only when it changes, since this runs every tick. */
    @Override
    public void func_75142_b() {
        super.func_75142_b();
        if (this.selected != this.lastSentSelected) {
            for (IContainerListener listener : this.field_75149_d) {
                listener.func_71112_a(this, PROPERTY_SELECTED, this.selected);
            }
            this.lastSentSelected = this.selected;
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        // The server's selection replaces the local one; the client's list comes from its own copy
        // of the input.
        if (id == PROPERTY_SELECTED) this.selected = data;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Compares against the exact block passed in, so each cutter stays open only at its own
        // block. The player must also be within 8 blocks of the block's centre.
        return this.world.func_180495_p(this.pos).func_177230_c() == this.block
                && player.func_70092_e(this.pos.func_177958_n() + 0.5, this.pos.func_177956_o() + 0.5, this.pos.func_177952_p() + 0.5) <= 64.0;
    }

    /** Double-click collecting never takes from any slot of this container. */
    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return false;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // The result only previews an input that has not been used, so it is thrown away, while
        // the input itself goes back to the player on the server.
        this.result.func_70304_b(0);
        if (!this.world.field_72995_K) this.func_193327_a(player, this.world, this.input);
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // With 38 slots, the player slots are 2 to 37 and the hotbar starts at 29.
        final int playerStart = SLOT_RESULT + 1;
        final int playerEnd = this.playerEnd;
        final int hotbarStart = playerEnd - 9;

        if (index == SLOT_RESULT) {
            // Runs the item's creation hook before the stack is merged away.
            stack.func_77973_b().func_77622_d(stack, this.world, player);
            if (!func_75135_a(stack, playerStart, playerEnd, true)) return ItemStack.field_190927_a;
            slot.func_75220_a(stack, original);
        } else if (index == SLOT_INPUT) {
            if (!func_75135_a(stack, playerStart, playerEnd, false)) return ItemStack.field_190927_a;
        } else if (sawActive() && StonecutterRecipes.of(this.kind).isInput(stack)) {
            if (!func_75135_a(stack, SLOT_INPUT, SLOT_RESULT, false)) return ItemStack.field_190927_a;
        } else if (index < hotbarStart) {
            if (!func_75135_a(stack, hotbarStart, playerEnd, false)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, playerStart, hotbarStart, false)) {
            return ItemStack.field_190927_a;
        }

        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        // Nothing moved, so the empty return stops the shift-click from repeating.
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        // For the result slot this uses one input and refills the slot from the same selection,
        // overwriting any leftover that stayed in it.
        slot.func_190901_a(player, stack);
        // Because the slot was just refilled, any cut items that did not fit in the inventory are
        // dropped at the player instead of vanishing.
        if (index == SLOT_RESULT && !stack.func_190926_b()) player.func_71019_a(stack, false);
        this.func_75142_b();
        return original;
    }

    private class InputSlot extends Slot {
        InputSlot(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // Accepts only items that have recipes for this kind, and nothing while the saw is
            // inactive.
            return sawActive() && StonecutterRecipes.of(kind).isInput(stack);
        }

        @Override
        @SideOnly(Side.CLIENT)
        public boolean func_111238_b() {
            // Hides the slot on the client when the saw is inactive.
            return sawActive();
        }
    }

    private class ResultSlot extends Slot {
        ResultSlot(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }

        @Override
        @SideOnly(Side.CLIENT)
        public boolean func_111238_b() {
            return sawActive();
        }

        @Override
        public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
            stack.func_77973_b().func_77622_d(stack, ContainerStonecutter.this.world, player);
            // Uses one input item. That marks the input dirty and runs the change callback, which
            // rebuilds the list only if the item or metadata changed, for example when the last
            // one is used up.
            ContainerStonecutter.this.inputSlot.func_75209_a(1);

            /* At most one sound per tick, however many items are cut. */
            long now = ContainerStonecutter.this.world.func_82737_E();
            // The sound plays only on the server, and lastCut belongs to this container, so each
            // open screen limits its own sounds.
            if (!ContainerStonecutter.this.world.field_72995_K && ContainerStonecutter.this.lastCut != now) {
                ContainerStonecutter.this.lastCut = now;
                ContainerStonecutter.this.world.func_184133_a(null, ContainerStonecutter.this.pos,
                        ModSounds.stonecutterUse, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
            /* Refill the result slot from what is left in the input. */
            updateResult();
            return super.func_190901_a(player, stack);
        }
    }
}
