/*
 * Supplies the base block for the flora module's flowers: a box 6/16 of a block wide and 10/16
 * tall, centred in its cell and moved by the state's per-position offset.
 */
package com.midezo.villagerbackport.flora;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * A small flower: no hardness, plant sounds, a thin bounding box and a random horizontal
 * offset like vanilla flowers.
 */
public class BlockFloraFlower extends BlockBush {

    /**
     * Runs from 5/16 to 11/16 on x and z and from 0 to 10/16 upward.
     */
    private static final AxisAlignedBB SHAPE = new AxisAlignedBB(
            5.0D / 16.0D, 0.0D, 5.0D / 16.0D, 11.0D / 16.0D, 10.0D / 16.0D, 11.0D / 16.0D);

    public BlockFloraFlower() {
        func_149672_a(SoundType.field_185850_c);
        func_149711_c(0.0F);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return SHAPE.func_191194_a(state.func_191059_e(source, pos));
    }

    @Override
    public Block.EnumOffsetType func_176218_Q() {
        // Returning XZ gives each position a horizontal offset, which the bounding box above and
        // the wither rose's smoke both add in.
        return Block.EnumOffsetType.XZ;
    }
}
