// Stand-in for Minecraft 1.12.2's WorldGenShrub: a one-log bush wrapped in leaves.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenShrub extends WorldGenAbstractTree {
    private final IBlockState log;
    private final IBlockState leaves;

    public WorldGenShrub(IBlockState log, IBlockState leaves) {
        super(false);
        this.log = log;
        this.leaves = leaves;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos pos) {
        // Places the bush at pos as given, while the game's shrub first drops to dirt or grass.
        return trunkAndCrown(world, pos, 1, log, leaves);
    }
}
