/*
 * Runs a furnace-like tile entity whose subclass picks a FurnaceKind, which decides what can go in
 * and what it makes. Each tick burns down the fuel, and on the server it lights new fuel, moves
 * cooking on and writes the lit state to the block. Inventory access, sided access for automation
 * and the four progress fields all work on the same three slots and counters. The counters are
 * saved to NBT, apart from the fuel's full burn time, which is recomputed on load.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * A smoker's or blast furnace's inventory and fire: input 0, fuel 1, output 2; fields 0-3 are burn
 * time, the fuel's burn time, cook time and total cook time, as the furnace screen reads them.
 */
public abstract class TileEntityFurnaceVariant extends TileEntityLockable implements ITickable, ISidedInventory {

    /**
     * From the top only the input slot can be reached and from the sides only the fuel slot. From
     * below the output can be taken, and the fuel slot too under the extraction rule further down.
     */
    private static final int[] TOP = {0};
    private static final int[] SIDES = {1};
    private static final int[] BOTTOM = {2, 1};

    private NonNullList<ItemStack> items = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
    private int burnTime;
    private int currentItemBurnTime;
    private int cookTime;
    private int totalCookTime;

    public abstract FurnaceKind kind();

    public static class Smoker extends TileEntityFurnaceVariant {
        @Override
        public FurnaceKind kind() {
            return FurnaceKind.SMOKER;
        }
    }

    public static class Blast extends TileEntityFurnaceVariant {
        @Override
        public FurnaceKind kind() {
            return FurnaceKind.BLAST_FURNACE;
        }
    }

    public boolean isBurning() {
        return burnTime > 0;
    }

    @Override
    public void func_73660_a() {
        // This is read before the decrement, so the end of a fire can be noticed as a change
        // further down.
        boolean wasBurning = isBurning();
        // The countdown also runs on the client so the flame display moves, but the client stops
        // right after it.
        if (isBurning()) burnTime--;
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        ItemStack fuel = items.get(1);
        boolean canCook = canCook();
        // Fuel is lit only when there is something to cook, so an idle furnace does not waste it.
        if (!isBurning() && canCook && !fuel.func_190926_b()) {
            // An item with no burn time gives 0 here, so the fire stays out and the fuel is not
            // touched.
            burnTime = currentItemBurnTime = TileEntityFurnace.func_145952_a(fuel);
            if (isBurning()) {
                // The container item is read before the shrink, and it takes the slot's place only
                // when the last fuel item is used.
                ItemStack container = fuel.func_77973_b().getContainerItem(fuel);
                fuel.func_190918_g(1);
                if (fuel.func_190926_b()) items.set(1, container);
                func_70296_d();
            }
        }
        if (isBurning() && canCook) {
            // The total is set again each tick at 100, so an item is done after 100 burning ticks.
            totalCookTime = FurnaceKind.COOK_TIME;
            if (++cookTime >= totalCookTime) {
                cookTime = 0;
                cook();
                func_70296_d();
            }
        } else if (cookTime > 0) {
            // Without fire or without a valid input, progress goes down by 2 a tick, e.g. 50 is
            // gone after 25 ticks.
            cookTime = Math.max(0, cookTime - 2);
        }
        if (wasBurning != isBurning()) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            if (state.func_177230_c() instanceof BlockFurnaceVariant) {
                // The lit property is written with flag 3. shouldRefresh keeps this tile entity
                // while the state changes.
                field_145850_b.func_180501_a(field_174879_c, state.func_177226_a(BlockFurnaceVariant.LIT, isBurning()), 3);
            }
            func_70296_d();
        }
    }

    private boolean canCook() {
        ItemStack result = kind().result(items.get(0));
        if (result.func_190926_b()) return false;
        ItemStack output = items.get(2);
        if (output.func_190926_b()) return true;
        // The result must stack onto the output and fit, e.g. 63 in the output plus a result of 2
        // exceeds a limit of 64, so cooking stops.
        return output.func_77973_b() == result.func_77973_b() && output.func_77960_j() == result.func_77960_j()
                && output.func_190916_E() + result.func_190916_E() <= output.func_77976_d();
    }

    private void cook() {
        ItemStack input = items.get(0);
        ItemStack result = kind().result(input);
        ItemStack output = items.get(2);
        // The output is copied so the slot never shares a stack with the recipe result.
        if (output.func_190926_b()) items.set(2, result.func_77946_l());
        else output.func_190920_e(output.func_190916_E() + result.func_190916_E());
        input.func_190918_g(1);
    }

    /** The lit state changes the block, not the furnace: the tile entity stays. */
    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    @Override
    public int func_70302_i_() {
        return items.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : items) {
            if (!stack.func_190926_b()) return false;
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return items.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        return ItemStackHelper.getAndSplit(items, index, count);
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.getAndRemove(items, index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        ItemStack old = items.get(index);
        // An empty stack never counts as the same, so clearing the input also resets the progress.
        boolean same = !stack.func_190926_b() && stack.func_77973_b() == old.func_77973_b()
                && stack.func_77960_j() == old.func_77960_j();
        items.set(index, stack);
        // Only a new kind of item in the input resets progress; topping up the same item keeps it.
        if (index == 0 && !same) {
            totalCookTime = FurnaceKind.COOK_TIME;
            cookTime = 0;
            func_70296_d();
        }
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return field_145850_b.func_175625_s(field_174879_c) == this
                && player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                        field_174879_c.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Nothing can be put in the output. The input must be something this kind cooks, and the
        // fuel slot takes what the furnace fuel test allows.
        if (index == 2) return false;
        return index == 0 ? kind().accepts(stack) : TileEntityFurnace.func_145954_b(stack);
    }

    @Override
    public int[] func_180463_a(EnumFacing side) {
        return side == EnumFacing.DOWN ? BOTTOM : side == EnumFacing.UP ? TOP : SIDES;
    }

    @Override
    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction) {
        return func_94041_b(index, stack);
    }

    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // From below, the fuel slot gives up only that one item type, while the other slots and
        // sides allow any extraction.
        return direction != EnumFacing.DOWN || index != 1 || stack.func_77973_b() == Items.field_151133_ar;
    }

    @Override
    public int func_174887_a_(int id) {
        // The ids 0 to 3 match the list in the class comment and the count of 4 given below.
        switch (id) {
            case 0: return burnTime;
            case 1: return currentItemBurnTime;
            case 2: return cookTime;
            case 3: return totalCookTime;
            default: return 0;
        }
    }

    @Override
    public void func_174885_b(int id, int value) {
        switch (id) {
            case 0: burnTime = value; break;
            case 1: currentItemBurnTime = value; break;
            case 2: cookTime = value; break;
            case 3: totalCookTime = value; break;
            default: break;
        }
    }

    @Override
    public int func_174890_g() {
        return 4;
    }

    @Override
    public void func_174888_l() {
        items.clear();
    }

    @Override
    public String func_70005_c_() {
        return "container.villagerbackport." + (kind() == FurnaceKind.SMOKER ? "smoker" : "blast_furnace");
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The translation is used when the lang file has the key, otherwise the fixed English
        // name.
        return new TextComponentString(Names.translateOr(func_70005_c_(),
                kind() == FurnaceKind.SMOKER ? "Smoker" : "Blast Furnace"));
    }

    @Override
    public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player) {
        return new ContainerFurnaceVariant(playerInventory, this);
    }

    @Override
    public String func_174875_k() {
        // The furnace GUI id is reused, since this screen shows the same slots and bars.
        return "minecraft:furnace";
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A fresh list is made so that slots missing from the tag load as empty rather than
        // keeping old items.
        items = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(tag, items);
        burnTime = tag.func_74762_e("BurnTime");
        cookTime = tag.func_74762_e("CookTime");
        totalCookTime = tag.func_74762_e("CookTimeTotal");
        // The fuel's full burn time is not stored, so it comes from the item now in the fuel slot,
        // or 0 when that slot is empty.
        currentItemBurnTime = TileEntityFurnace.func_145952_a(items.get(1));
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74768_a("BurnTime", burnTime);
        tag.func_74768_a("CookTime", cookTime);
        tag.func_74768_a("CookTimeTotal", totalCookTime);
        // The counters are written under the same keys that loading reads.
        ItemStackHelper.func_191282_a(tag, items);
        return tag;
    }
}
