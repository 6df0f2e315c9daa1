// Stand-in for Minecraft 1.12.2's ChunkCache: a read-only view of part of a world.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class ChunkCache implements IBlockAccess {
    private final World world;

    public ChunkCache(World world, BlockPos from, BlockPos to, int subIn) {
        this.world = world;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        return world.func_180495_p(pos);
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return world.func_175625_s(pos);
    }
}
