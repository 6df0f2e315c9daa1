/*
 * Gives a facing workstation one fixed box, returned from func_185496_a for every state and
 * position. It also answers false to func_149662_c and func_149686_d and reports UNDEFINED for the
 * shape of every face.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/** A workstation smaller than a full block, facing whoever places it. */
public class BlockWorkstationShaped extends BlockWorkstationFacing {

    private final AxisAlignedBB shape;

    public BlockWorkstationShaped(Material material, SoundType sound, float hardness, AxisAlignedBB shape,
                                  boolean cutout) {
        super(material, sound, hardness, cutout);
        // The same box is returned whatever the facing, so a box that is not centred would not
        // turn with the block.
        this.shape = shape;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return shape;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return BlockFaceShape.UNDEFINED;
    }
}
