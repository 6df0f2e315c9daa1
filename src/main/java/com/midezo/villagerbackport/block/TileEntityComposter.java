/*
 * Presents the BlockComposter LEVEL property as a two-slot sided inventory, so hoppers can feed
 * and drain the composter without it holding any items. Every slot answer is derived from the
 * block state. A non-empty stack written to the input slot goes straight to
 * BlockComposter.compostFromHopper. Taking from the output slot once ready returns one bone meal
 * and calls BlockComposter.empty. The UP face reaches only the input slot, the DOWN face only the
 * output slot, and other faces reach none.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;

public class TileEntityComposter extends TileEntity implements ISidedInventory
{
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;

    private static final int[] TOP_SLOTS = {SLOT_INPUT};
    private static final int[] BOTTOM_SLOTS = {SLOT_OUTPUT};
    private static final int[] NO_SLOTS = new int[0];

    /**
     * Reads LEVEL from the block state at this tile's position. It returns 0 if the block there is
     * not a BlockComposter, so a stale tile reads as empty and never ready.
     */
    private int level()
    {
        IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
        return state.func_177230_c() instanceof BlockComposter
            ? state.func_177229_b(BlockComposter.LEVEL)
            : 0;
    }

    private boolean isReady()
    {
        return level() >= BlockComposter.READY;
    }

    public int func_70302_i_()
    {
        return 2;
    }

    /**
     * Reports empty whenever not ready, because the one bone meal in the output slot is the only
     * content ever exposed and input is never held.
     */
    public boolean func_191420_l()
    {
        return !isReady();
    }

    // A full composter exposes one bone meal (dye, metadata 15) in the output slot.
    public ItemStack func_70301_a(int index)
    {
        return index == SLOT_OUTPUT && isReady()
            ? new ItemStack(Items.field_151100_aR, 1, 15)
            : ItemStack.field_190927_a;
    }

    /**
     * Any positive count yields exactly one bone meal and resets the block through
     * BlockComposter.empty. A zero count, or any call before READY, changes nothing.
     */
    public ItemStack func_70298_a(int index, int count)
    {
        if (index == SLOT_OUTPUT && isReady() && count > 0)
        {
            BlockComposter.empty(this.field_145850_b, this.field_174879_c);
            return new ItemStack(Items.field_151100_aR, 1, 15);
        }
        return ItemStack.field_190927_a;
    }

    public ItemStack func_70304_b(int index)
    {
        // Treated as taking a count of one, so this also empties a ready composter.
        return func_70298_a(index, 1);
    }

    public void func_70299_a(int index, ItemStack stack)
    {
        // Input is composted at once rather than stored. Bone meal written back to the output slot,
        // as a hopper below does when it cannot take what it pulled, makes the composter ready again.
        if (index == SLOT_INPUT && !stack.func_190926_b())
        {
            BlockComposter.compostFromHopper(this.field_145850_b, this.field_174879_c, stack);
        }
        else if (index == SLOT_OUTPUT && !stack.func_190926_b() && level() == 0)
        {
            // Only a composter at level 0 is set back to READY, so a partly filled one keeps its
            // level when bone meal is written back.
            IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
            this.field_145850_b.func_180501_a(this.field_174879_c,
                state.func_177226_a(BlockComposter.LEVEL, BlockComposter.READY), 3);
        }
    }

    public boolean func_94041_b(int index, ItemStack stack)
    {
        // Input is refused once the level reaches FULL, even before READY, and only for items
        // Compostables accepts.
        return index == SLOT_INPUT && level() < BlockComposter.FULL && Compostables.isCompostable(stack);
    }

    public int[] func_180463_a(EnumFacing side)
    {
        if (side == EnumFacing.UP)
        {
            return TOP_SLOTS;
        }
        return side == EnumFacing.DOWN ? BOTTOM_SLOTS : NO_SLOTS;
    }

    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction)
    {
        // For example, a compostable stack offered to the input slot through the UP face at level
        // 2 is accepted; the same stack through a side face is refused.
        return direction == EnumFacing.UP && func_94041_b(index, stack);
    }

    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction)
    {
        // Extraction needs all three: the DOWN face, the output slot and a level of at least
        // READY.
        return direction == EnumFacing.DOWN && index == SLOT_OUTPUT && isReady();
    }

    public int func_70297_j_()
    {
        return 1;
    }

    public boolean func_70300_a(EntityPlayer player)
    {
        return false;
    }

    public void func_174889_b(EntityPlayer player)
    {
    }

    public void func_174886_c(EntityPlayer player)
    {
    }

    public int func_174887_a_(int id)
    {
        return 0;
    }

    public void func_174885_b(int id, int value)
    {
    }

    public int func_174890_g()
    {
        return 0;
    }

    public void func_174888_l()
    {
    }

    public String func_70005_c_()
    {
        return "container.villagerbackport.composter";
    }

    public boolean func_145818_k_()
    {
        return false;
    }

    public net.minecraft.util.text.ITextComponent func_145748_c_()
    {
        // Passes the key above to Names.translateOr, with "Composter" as the alternative text.
        return new net.minecraft.util.text.TextComponentString(Names.translateOr(func_70005_c_(), "Composter"));
    }
}
