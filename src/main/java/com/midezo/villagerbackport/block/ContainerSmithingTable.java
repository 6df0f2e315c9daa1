/*
 * Drives the smithing table screen. A base slot and an addition slot feed one result slot, and the
 * 27 main-inventory slots and 9 hotbar slots follow, for 39 slots in all. Any change to the two
 * inputs goes through the inputs' dirty hook into the change callback, which rebuilds the preview
 * with upgrade. Taking the preview uses one of each input, and that change rebuilds the preview
 * again. Shift-clicking sends a stack to a table slot according to what SmithingUpgrades says
 * about it.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Two inputs, one output: item + material -> upgraded item. The upgrades come from {@link SmithingUpgrades}. */
public class ContainerSmithingTable extends Container {
    /**
     * These are the container indices of the three table slots. The player's slots start right
     * after them, at index 3.
     */
    public static final int SLOT_BASE = 0;
    public static final int SLOT_ADDITION = 1;
    public static final int SLOT_RESULT = 2;

    private final World world;
    private final BlockPos pos;

    /**
     * Holds only the preview that updateResult builds; the inputs are used up only when it is
     * taken.
     */
    private final IInventory result = new InventoryCraftResult();
    /**
     * The anonymous override sends every dirty mark on the inputs to this container's change
     * callback. Edits from slots, from quick-moves and from the result slot therefore all refresh
     * the preview.
     */
    private final InventoryBasic inputs = new InventoryBasic("Smithing", true, 2) {
        @Override
        public void func_70296_d() {
            super.func_70296_d();
            ContainerSmithingTable.this.func_75130_a(this);
        }
    };

    public ContainerSmithingTable(InventoryPlayer playerInventory, World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        // The order in which slots are added fixes the indices that quick-move relies on: 0 is the
        // base, 1 the addition and 2 the result.
        func_75146_a(new Slot(inputs, SLOT_BASE, 27, 47));
        func_75146_a(new Slot(inputs, SLOT_ADDITION, 76, 47));
        func_75146_a(new ResultSlot(result, SLOT_RESULT, 134, 47));

        // Player slots 9 to 35 become container slots 3 to 29, placed 18 pixels apart.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        // Hotbar slots 0 to 8 become container slots 30 to 38.
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        super.func_75130_a(inventory);
        // Changes to the player's inventory are ignored; only the two inputs can change the
        // result.
        if (inventory == inputs) updateResult();
    }

    private void updateResult() {
        // Stores the new preview and sends the changed slots to listeners straight away.
        result.func_70299_a(0, upgrade(inputs.func_70301_a(SLOT_BASE), inputs.func_70301_a(SLOT_ADDITION)));
        func_75142_b();
    }

    /** Builds the upgraded item for a base and an addition, or an empty stack if there is no upgrade. */
    public static ItemStack upgrade(ItemStack base, ItemStack addition) {
        // When the pair forms no upgrade, an empty stack is returned and the result slot is
        // cleared.
        SmithingUpgrades.Upgrade upgrade = SmithingUpgrades.find(base, addition);
        if (upgrade == null) return ItemStack.field_190927_a;
        ItemStack out = upgrade.result();

        /* Enchants, names; everything on the base's tag stays with the result. */
        NBTTagCompound tag = base.func_77978_p();
        if (tag != null) {
            // Starts from a copy of the result's own tag, or a new empty one. The base tag is
            // merged over it, so the base's keys win on any clash.
            NBTTagCompound merged = out.func_77942_o() ? out.func_77978_p().func_74737_b() : new NBTTagCompound();
            merged.func_179237_a(tag);
            out.func_77982_d(merged);
        }
        // Damage carries over only when both stacks can be damaged, and it is capped at the
        // result's maximum minus one. For example, base damage 1500 into a result with maximum
        // 2031 stays 1500, while base damage 2500 becomes 2030.
        if (out.func_77984_f() && base.func_77984_f()) {
            out.func_77964_b(Math.min(base.func_77952_i(), out.func_77958_k() - 1));
        }
        return out;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The block at pos must still be a smithing table. The player must also be within 8 blocks
        // of its centre, which is a squared distance of 64.
        return world.func_180495_p(pos).func_177230_c() instanceof BlockSmithingTable
                && player.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // On the server only the two inputs go back to the player; the result slot is not handed
        // out.
        if (!world.field_72995_K) func_193327_a(player, world, inputs);
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // Layout: 0 to 2 are table slots, 3 to 29 the main inventory and 30 to 38 the hotbar, so
        // with 39 slots hotbarStart is 30.
        final int playerStart = 3;
        final int playerEnd = this.field_75151_b.size();
        final int hotbarStart = playerEnd - 9;

        if (index < playerStart) {
            // A stack from any table slot merges into the player's slots, filling from the last
            // hotbar slot backwards.
            if (!func_75135_a(stack, playerStart, playerEnd, true)) return ItemStack.field_190927_a;
            slot.func_75220_a(stack, original);
        } else {
            boolean moved = false;
            // Upgradable items may only go to the base slot. Any other item that is an ingot, or
            // that pairs with the current base, goes to the addition slot. The ranges exclude
            // their end, so each covers exactly one slot.
            if (SmithingUpgrades.isUpgradable(stack)) {
                moved = func_75135_a(stack, SLOT_BASE, SLOT_ADDITION, false);
            } else if (SmithingUpgrades.isIngot(stack) || acceptedAsAddition(stack)) {
                moved = func_75135_a(stack, SLOT_ADDITION, SLOT_RESULT, false);
            }
            // A stack that no table slot took moves between the main inventory and the hotbar
            // instead.
            if (!moved) {
                if (index < hotbarStart) {
                    if (!func_75135_a(stack, hotbarStart, playerEnd, false)) return ItemStack.field_190927_a;
                } else {
                    if (!func_75135_a(stack, playerStart, hotbarStart, false)) return ItemStack.field_190927_a;
                }
            }
        }

        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        // An unchanged count means nothing moved; returning empty ends the repeated shift-click.
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        // When the stack came from the result slot, this runs its take logic and uses up one of
        // each input.
        slot.func_190901_a(player, stack);
        return original;
    }

    private boolean acceptedAsAddition(ItemStack stack) {
        // A stack counts as an addition only if it forms an upgrade with whatever sits in the base
        // slot right now.
        return SmithingUpgrades.find(inputs.func_70301_a(SLOT_BASE), stack) != null;
    }

    /**
     * The output slot accepts nothing placed by hand, and taking from it pays the cost.
     */
    private class ResultSlot extends Slot {
        ResultSlot(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }

        @Override
        public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
            // Credits the craft to the player for the whole count taken.
            stack.func_77980_a(player.field_70170_p, player, stack.func_190916_E());
            // Removes one base and one addition whatever count was taken. The decrease marks the
            // inputs dirty, and that rebuilds the preview.
            inputs.func_70298_a(SLOT_BASE, 1);
            inputs.func_70298_a(SLOT_ADDITION, 1);
            World world = ContainerSmithingTable.this.world;
            // The sound plays only on the server, with a random pitch between 0.9 and 1.0.
            if (!world.field_72995_K) {
                world.func_184133_a(null, ContainerSmithingTable.this.pos, ModSounds.smithingTableUse,
                        SoundCategory.BLOCKS, 1.0F, world.field_73012_v.nextFloat() * 0.1F + 0.9F);
            }
            return stack;
        }
    }
}
