// Stand-in for Minecraft 1.12.2's IBlockAccess: read access to blocks and tile entities.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    IBlockState func_180495_p(BlockPos pos);

    TileEntity func_175625_s(BlockPos pos);

    default boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c().isAir(func_180495_p(pos), this, pos);
    }
}
