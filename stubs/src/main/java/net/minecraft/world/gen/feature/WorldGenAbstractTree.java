// Stand-in for Minecraft 1.12.2's WorldGenAbstractTree: a tree feature that generates at a spot.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class WorldGenAbstractTree {
    public WorldGenAbstractTree(boolean notify) {
    }

    public abstract boolean func_180709_b(World world, Random rand, BlockPos pos);

    /** Sets a trunk of the given height from pos and a one-block crown of leaves around its top, where air is. */
    protected boolean trunkAndCrown(World world, BlockPos pos, int height, net.minecraft.block.state.IBlockState log,
            net.minecraft.block.state.IBlockState leaves) {
        if (!world.func_175623_d(pos)) return false;
        for (int y = 0; y < height; y++) world.func_180501_a(pos.func_177982_a(0, y, 0), log, 2);
        for (BlockPos leaf : BlockPos.func_177980_a(pos.func_177982_a(-1, height - 1, -1), pos.func_177982_a(1, height, 1))) {
            if (world.func_175623_d(leaf)) world.func_180501_a(leaf, leaves, 2);
        }
        return true;
    }
}
