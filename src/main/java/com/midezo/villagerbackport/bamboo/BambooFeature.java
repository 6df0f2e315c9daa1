/*
 * Generates one bamboo stalk during world decoration. It first checks that the position is air
 * above bamboo soil, then may turn nearby surface dirt into podzol, then stacks trunk blocks
 * upward and gives tall enough stalks a leafy top. The chunk origin passed in keeps the podzol
 * patch inside the 16×16 chunk being decorated.
 */
package com.midezo.villagerbackport.bamboo;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirt;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Places a bamboo stalk, optionally on a patch of podzol.
 */
final class BambooFeature {

    private BambooFeature() {}

    /**
     * Returns false when bamboo is not registered or the position is not air above bamboo soil;
     * otherwise places the stalk and returns true.
     */
    static boolean place(World world, Random rand, BlockPos pos, float podzolChance, int chunkMinX,
                         int chunkMinZ) {
        // This is null when bamboo is disabled, and then nothing is placed.
        BlockBamboo bamboo = BambooContent.bamboo;
        if (bamboo == null || !world.func_175623_d(pos)
                || !BlockBamboo.isSoil(world.func_180495_p(pos.func_177977_b()))) {
            return false;
        }

        // The target height ranges from 5 to 16 inclusive.
        int height = rand.nextInt(12) + 5;
        // A podzolChance of 0 never makes a patch, and a chance of 1 always does.
        if (rand.nextFloat() < podzolChance) {
            podzolPatch(world, rand, pos, chunkMinX, chunkMinZ);
        }

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(pos);
        // Stops early at the first non-air block. For example, with a target of 10 and a solid
        // block four above pos, only four trunk blocks are placed.
        for (int i = 0; i < height && world.func_175623_d(cursor); i++) {
            world.func_180501_a(cursor, bamboo.trunk(), 2);
            cursor.func_189536_c(EnumFacing.UP);
        }

        // The difference is the number of trunk blocks placed, and cursor sits just above the top
        // one. The first leaf block is added at cursor, and the next two writes step down and
        // overwrite the top two trunk blocks. For example, trunks at y=64–68 become large leaves
        // at 69 and 68 and small leaves at 67.
        if (cursor.func_177956_o() - pos.func_177956_o() >= 3 && world.func_175623_d(cursor)) {
            // Leafy top: two large-leaf blocks over one small-leaf block.
            IBlockState large = bamboo.trunk()
                    .func_177226_a(BlockBamboo.LEAVES, BlockBamboo.Leaves.LARGE);
            world.func_180501_a(cursor, large.func_177226_a(BlockBamboo.STAGE, 1), 2);
            world.func_180501_a(cursor.func_189536_c(EnumFacing.DOWN), large, 2);
            world.func_180501_a(cursor.func_189536_c(EnumFacing.DOWN),
                    bamboo.trunk().func_177226_a(BlockBamboo.LEAVES, BlockBamboo.Leaves.SMALL), 2);
        }
        return true;
    }

    /**
     * Turns dirt-like surface blocks within a random radius, inside the given chunk, into podzol.
     */
    private static void podzolPatch(World world, Random rand, BlockPos trunk, int chunkMinX,
                                    int chunkMinZ) {
        // The radius ranges from 1 to 4.
        int radius = rand.nextInt(4) + 1;
        for (int x = trunk.func_177958_n() - radius; x <= trunk.func_177958_n() + radius; x++) {
            for (int z = trunk.func_177952_p() - radius; z <= trunk.func_177952_p() + radius; z++) {
                int dx = x - trunk.func_177958_n();
                int dz = z - trunk.func_177952_p();
                // Keeps only columns inside the circle and inside the chunk. With radius 2, offset
                // (1,1) gives 2 and is kept, while offset (2,1) gives 5, which is more than 4, and
                // is skipped.
                if (dx * dx + dz * dz > radius * radius
                        || x < chunkMinX || x >= chunkMinX + 16
                        || z < chunkMinZ || z >= chunkMinZ + 16) {
                    continue;
                }
                BlockPos surface = world.func_175645_m(new BlockPos(x, 0, z)).func_177977_b();
                // Only the three block types accepted by isDirtLike are converted; any other
                // surface block is left as it is.
                if (isDirtLike(world.func_180495_p(surface))) {
                    world.func_180501_a(surface, Blocks.field_150346_d.func_176223_P()
                            .func_177226_a(BlockDirt.field_176386_a, BlockDirt.DirtType.PODZOL), 2);
                }
            }
        }
    }

    private static boolean isDirtLike(IBlockState state) {
        Block block = state.func_177230_c();
        return block == Blocks.field_150346_d || block == Blocks.field_150349_c
                || block == Blocks.field_150391_bh;
    }
}
