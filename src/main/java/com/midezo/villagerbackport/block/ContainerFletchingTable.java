/*
 * Runs a fletching table screen with a saw tab, inherited from the stonecutter container, and an
 * arrow tab whose three input slots and one result slot are appended after the inherited slots.
 * Config decides which tabs exist, stored as a bitmask. The server owns the current tab and sends
 * it and the mask to clients as two window properties. Any change to an arrow input reruns the
 * recipe match and refills the result. Taking the result consumes the inputs per the matched
 * recipe, places any tip leftover and plays a work sound at most once per world tick.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ContainerFletchingTable extends ContainerStonecutter
{
    /**
     * Tab ids double as bit positions in tabs, so tab n is enabled when bit n is set.
     */
    public static final int TAB_SAW = 0;
    public static final int TAB_ARROWS = 1;
    /**
     * Button ids at or above this value select the tab numbered id minus this value; for example,
     * 1001 selects the arrow tab.
     */
    public static final int BUTTON_TAB = 1000;

    /**
     * Window property ids used to sync the current tab and the enabled-tab mask to clients.
     */
    private static final int PROPERTY_TAB = 1;
    private static final int PROPERTY_TABS = 2;
    public static final int ARROW_SLOT_X = 29;
    public static final int ARROW_SLOT_Y = 33;
    public static final int ARROW_RESULT_X = 127;
    public static final int ARROW_RESULT_Y = 33;

    /**
     * Index of the first arrow input slot, directly after every slot the parent container added;
     * the three inputs follow in order, then the result slot.
     */
    private final int tipIndex;
    private final int resultIndex;
    private final net.minecraft.inventory.Slot[] arrowSlots = new net.minecraft.inventory.Slot[3];
    private final net.minecraft.inventory.IInventory arrows = new net.minecraft.inventory.InventoryBasic("Fletching", true, 3)
    {
        // Any change to the inputs, including decrements while a result is taken, routes back
        // through func_75130_a to recompute the match.
        @Override public void func_70296_d() { super.func_70296_d(); ContainerFletchingTable.this.func_75130_a(this); }
    };
    private final net.minecraft.inventory.IInventory arrowResult = new net.minecraft.inventory.InventoryCraftResult();
    private int tab;
    private int tabs;
    /**
     * Starts at a value no tab or mask can hold, so the first func_75142_b call sends both
     * properties.
     */
    private int lastSentTab = Integer.MIN_VALUE;
    private int lastSentTabs = Integer.MIN_VALUE;
    /**
     * World time of the last fletch sound, so several results taken in one tick play it only once.
     */
    private long lastFletch = -1L;
    /**
     * Recipe matched by the current inputs, or null when they match nothing; the result slot can
     * only be taken from while this is non-null.
     */
    private FletchingArrowRecipes.Match match;

    public ContainerFletchingTable(InventoryPlayer playerInventory, World world, BlockPos pos, Block stillBlock)
    {
        super(playerInventory, world, pos, CutterKind.WOOD, stillBlock);
        // Bit 0 enables the saw tab and bit 1 the arrow tab; with both on, tabs is 1 | 2 = 3.
        this.tabs = (ModConfig.workstations.fletchingSawTab ? 1 : 0) | (ModConfig.workstations.fletchingArrowTab ? 2 : 0);
        // Opens on the saw tab when it is enabled, otherwise on the arrow tab.
        this.tab = (tabs & (1 << TAB_SAW)) != 0 ? TAB_SAW : TAB_ARROWS;
        this.tipIndex = this.field_75151_b.size();

        for (int i = 0; i < 3; i++)
            this.arrowSlots[i] = func_75146_a(new ArrowSlot(arrows, i, ARROW_SLOT_X + i * 18, ARROW_SLOT_Y));
        this.resultIndex = this.field_75151_b.size();
        func_75146_a(new ArrowResultSlot(arrowResult, 0, ARROW_RESULT_X, ARROW_RESULT_Y));
    }

    public net.minecraft.inventory.Slot arrowSlot(int which)
    {
        return arrowSlots[which];
    }

    public int arrowResultIndex()
    {
        return resultIndex;
    }

    public int getTab()
    {
        return tab;
    }

    public boolean hasTab(int tab)
    {
        return (tabs & (1 << tab)) != 0;
    }

    @Override
    protected boolean sawActive()
    {
        return tab == TAB_SAW;
    }

    private boolean arrowsActive()
    {
        return tab == TAB_ARROWS;
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id)
    {
        if (id >= BUTTON_TAB)
        {
            int wanted = id - BUTTON_TAB;
            if ((wanted == TAB_SAW || wanted == TAB_ARROWS) && hasTab(wanted) && wanted != tab)
            {
                // Inputs of the tab being left go back to the player before the switch.
                if (tab == TAB_SAW) returnSawInput(player);
                else returnArrowInputs(player);
                tab = wanted;
                // Pushes the new tab to listeners at once instead of waiting for the next sync.
                func_75142_b();
            }
            // Tab buttons report handled even when the request is ignored, so they never reach the
            // parent's button handling.
            return true;
        }
        return super.func_75140_a(player, id);
    }

    private void returnArrowInputs(EntityPlayer player)
    {
        // Only the server moves items; clients see the result through normal slot sync.
        if (!world().field_72995_K)
        {
            func_193327_a(player, world(), arrows);
            // The emptied inputs rerun the match, which clears the result slot.
            func_75130_a(arrows);
        }
    }

    @Override
    public void func_75130_a(net.minecraft.inventory.IInventory inventory)
    {
        if (inventory == arrows) updateArrowResult();
        else super.func_75130_a(inventory);
    }

    private void updateArrowResult()
    {
        match = FletchingArrowRecipes.match(arrows.func_70301_a(0), arrows.func_70301_a(1), arrows.func_70301_a(2));
        // A copy goes into the slot so that taking or changing it leaves the recipe's output stack
        // untouched.
        arrowResult.func_70299_a(0, match == null ? ItemStack.field_190927_a : match.output.func_77946_l());
    }

    @Override
    public void func_75132_a(net.minecraft.inventory.IContainerListener listener)
    {
        super.func_75132_a(listener);
        // A newly added listener gets both properties at once, because the change check in
        // func_75142_b may already count them as sent.
        listener.func_71112_a(this, PROPERTY_TABS, tabs);
        listener.func_71112_a(this, PROPERTY_TAB, tab);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();
        if (tabs != lastSentTabs || tab != lastSentTab)
        {
            for (net.minecraft.inventory.IContainerListener listener : this.field_75149_d)
            {
                listener.func_71112_a(this, PROPERTY_TABS, tabs);
                listener.func_71112_a(this, PROPERTY_TAB, tab);
            }
            lastSentTabs = tabs;
            lastSentTab = tab;
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data)
    {
        // Mirrors the server's tab and mask on the client so slot visibility and tab controls
        // follow the server.
        if (id == PROPERTY_TAB) tab = data;
        else if (id == PROPERTY_TABS) tabs = data;
        else super.func_75137_b(id, data);
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);
        // The result is derived from the inputs, so it is discarded rather than returned; on the
        // server only the inputs go back to the player.
        arrowResult.func_70304_b(0);
        if (!world().field_72995_K) func_193327_a(player, world(), arrows);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        // Handles the arrow slots and the result, plus every slot from index 2 up while the arrow
        // tab is open, which covers the player inventory; everything else goes to the parent.
        if (index >= tipIndex || (arrowsActive() && index >= 2))
        {
            net.minecraft.inventory.Slot slot = this.field_75151_b.get(index);
            if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
            ItemStack stack = slot.func_75211_c();
            ItemStack original = stack.func_77946_l();
            // player inventory starts right after the two saw slots
            int playerStart = 2;
            // The last nine player slots are the hotbar.
            int hotbarStart = playerEnd - 9;

            if (index == resultIndex)
            {
                // Results fill the player inventory from the end, and func_75220_a lets the slot
                // account for the crafted amount.
                if (!func_75135_a(stack, playerStart, playerEnd, true)) return ItemStack.field_190927_a;
                slot.func_75220_a(stack, original);
            }
            else if (index >= tipIndex)
            {
                if (!func_75135_a(stack, playerStart, playerEnd, false)) return ItemStack.field_190927_a;
            }
            else
            {
                // A player item goes to the one arrow slot its role calls for, a negative answer
                // meaning none; otherwise it moves between the main inventory and the hotbar.
                int target = FletchingArrowRecipes.slotFor(stack);
                if (target >= 0)
                {
                    if (!func_75135_a(stack, tipIndex + target, tipIndex + target + 1, false)) return ItemStack.field_190927_a;
                }
                else if (index < hotbarStart)
                {
                    if (!func_75135_a(stack, hotbarStart, playerEnd, false)) return ItemStack.field_190927_a;
                }
                else if (!func_75135_a(stack, playerStart, hotbarStart, false)) return ItemStack.field_190927_a;
            }

            if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
            else slot.func_75218_e();
            // Nothing moved, so no transfer is reported and the caller stops repeating the move.
            if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
            slot.func_190901_a(player, stack);
            // Part of a result that did not fit is dropped at the player, since func_190901_a has
            // already consumed the inputs.
            if (index == resultIndex && !stack.func_190926_b())
                player.func_71019_a(stack, false);
            func_75142_b();
            return original;
        }
        return super.func_82846_b(player, index);
    }
    @Override
    public boolean func_94530_a(ItemStack stack, net.minecraft.inventory.Slot slot)
    {
        // Keeps double-click gathering from pulling items out of the result slot.
        return slot.field_75224_c != arrowResult && super.func_94530_a(stack, slot);
    }

    private class ArrowSlot extends net.minecraft.inventory.Slot
    {
        ArrowSlot(net.minecraft.inventory.IInventory inventory, int index, int x, int y)
        {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            // Any item may go in while the arrow tab is open; whether it fits a recipe is left to
            // the match.
            return arrowsActive();
        }

        @SideOnly(Side.CLIENT)
        @Override
        public boolean func_111238_b()
        {
            return arrowsActive();
        }
    }

    private class ArrowResultSlot extends net.minecraft.inventory.Slot
    {
        ArrowResultSlot(net.minecraft.inventory.IInventory inventory, int index, int x, int y)
        {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            return false;
        }

        @Override
        public boolean func_82869_a(EntityPlayer player)
        {
            // Blocks taking while the saw tab is open or the inputs match nothing.
            return arrowsActive() && match != null;
        }

        @SideOnly(Side.CLIENT)
        @Override
        public boolean func_111238_b()
        {
            return arrowsActive();
        }

        @Override
        public ItemStack func_190901_a(EntityPlayer player, ItemStack stack)
        {
            // Kept in a local because each decrement below marks the inventory dirty, which reruns
            // updateArrowResult and replaces match.
            FletchingArrowRecipes.Match used = match;
            if (used != null)
            {
                stack.func_77980_a(world(), player, stack.func_190916_E());
                ItemStack tip = arrows.func_70301_a(0);
                // Read from the tip before it is decremented.
                ItemStack leftover = FletchingArrowRecipes.leftover(tip);
                arrows.func_70298_a(0, used.tip);
                arrows.func_70298_a(1, used.shaft);
                // A recipe may need no feather, leaving slot 2 untouched.
                if (used.feather > 0) arrows.func_70298_a(2, used.feather);
                if (!leftover.func_190926_b())
                {
                    // The leftover refills the tip slot if that slot emptied, else goes to the
                    // player inventory, and is dropped if that is full.
                    if (arrows.func_70301_a(0).func_190926_b()) arrows.func_70299_a(0, leftover);
                    else if (!player.field_71071_by.func_70441_a(leftover)) player.func_71019_a(leftover, false);
                }
                long now = world().func_82737_E();
                net.minecraft.util.SoundEvent sound = ModSounds.WORK.get("fletcher");
                // Plays on the server only, and at most once per world tick.
                if (!world().field_72995_K && lastFletch != now && sound != null)
                {
                    lastFletch = now;
                    world().func_184133_a(null, pos(), sound, SoundCategory.BLOCKS, 1.0F, 1.0F);
                }
                updateArrowResult();
            }
            return super.func_190901_a(player, stack);
        }
    }
}
