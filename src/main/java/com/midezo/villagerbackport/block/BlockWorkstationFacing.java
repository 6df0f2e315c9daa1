/*
 * Gives a workstation a horizontal facing, kept in the low two metadata bits and set at placement
 * to the opposite of the placer's horizontal facing. The public constructor fixes cutout to false,
 * while subclasses pass their own value through the protected one.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A full-block workstation whose front faces whoever places it. */
public class BlockWorkstationFacing extends BlockWorkstation {

    public BlockWorkstationFacing(Material material, SoundType sound, float hardness) {
        this(material, sound, hardness, false);
    }

    protected BlockWorkstationFacing(Material material, SoundType sound, float hardness, boolean cutout) {
        super(material, sound, hardness, cutout);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Only bits 0 and 1 are read, so the values 0 to 3 each map to one facing and any higher
        // bits are ignored.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(FACING).func_176736_b();
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                    int meta, EntityLivingBase placer) {
        // Taking the opposite of the placer's horizontal direction turns the front back toward the
        // placer.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }
}
