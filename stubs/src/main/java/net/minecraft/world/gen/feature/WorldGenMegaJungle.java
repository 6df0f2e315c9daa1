// Stand-in for Minecraft 1.12.2's WorldGenMegaJungle: a tall jungle tree, its height the base plus up to the extra.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenMegaJungle extends WorldGenAbstractTree {
    private final int baseHeight;
    private final int extraRandomHeight;
    private final IBlockState log;
    private final IBlockState leaves;

    public WorldGenMegaJungle(boolean notify, int baseHeight, int extraRandomHeight, IBlockState log, IBlockState leaves) {
        super(notify);
        this.baseHeight = baseHeight;
        this.extraRandomHeight = extraRandomHeight;
        this.log = log;
        this.leaves = leaves;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos pos) {
        // Grows a one-block trunk with a small crown, while the game's tree has a two-by-two
        // trunk, vines and wide leaves.
        return trunkAndCrown(world, pos, baseHeight + rand.nextInt(extraRandomHeight), log, leaves);
    }
}
