/*
 * Defines the lectern: a shaped workstation whose tile entity holds one book. Using it while it
 * has no book accepts a single item of either of two item kinds from the hand and plays the put
 * sound. Using it while it holds a book opens the lectern screen through the mod's GUI handler.
 * Breaking it drops the stored book before the parent removal.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The lectern: takes a written or writable book, and opens it to read while it holds one. */
public class BlockLectern extends BlockWorkstationShaped {

    public BlockLectern() {
        // The box is full width and 0.9375 tall, one sixteenth short of a full block. The final
        // true is the cutout flag handed up the constructor chain.
        super(Material.field_151575_d, SoundType.field_185848_a, 2.5F, new AxisAlignedBB(0.0, 0.0, 0.0, 1.0, 0.9375, 1.0), true);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityLectern();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_175625_s(pos);
        // Returning false when no lectern tile entity is present leaves the click unhandled.
        if (!(tile instanceof TileEntityLectern)) return false;
        TileEntityLectern lectern = (TileEntityLectern) tile;
        ItemStack held = player.func_184586_b(hand);
        if (!lectern.hasBook()) {
            // Any other held item returns false, so nothing is taken from the hand.
            if (held.func_77973_b() != Items.field_151164_bB && held.func_77973_b() != Items.field_151099_bA) return false;
            // The book is stored and the sound played only where field_72995_K is false; the other
            // side still returns true, so both sides treat the click as used.
            if (!world.field_72995_K) {
                lectern.setBook(held.func_77979_a(1));
                world.func_184133_a(null, pos, ModSounds.bookPut, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
            return true;
        }
        if (!world.field_72995_K) {
            player.openGui(VillagerBackport.instance, GuiHandler.LECTERN, world, pos.func_177958_n(),
                    pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        // A book is dropped only when one is held, so an empty lectern adds no drop before the
        // parent removal.
        if (tile instanceof TileEntityLectern && ((TileEntityLectern) tile).hasBook()) {
            func_180635_a(world, pos, ((TileEntityLectern) tile).getBook());
        }
        super.func_180663_b(world, pos, state);
    }
}
