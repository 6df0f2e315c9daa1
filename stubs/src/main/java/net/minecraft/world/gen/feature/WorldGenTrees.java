// Stand-in for Minecraft 1.12.2's tree generators (this and the savanna and taiga ones extend it): a plain tree, a
// trunk of logs four to six high with a leaf crown, on grass or dirt with room above.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenTrees extends WorldGenerator {
    public WorldGenTrees(boolean notify) {
    }

    @Override
    public boolean func_180709_b(World world, Random random, BlockPos pos) {
        int height = 4 + random.nextInt(3);
        net.minecraft.block.Block soil = world.func_180495_p(pos.func_177977_b()).func_177230_c();
        if (soil != Blocks.field_150349_c && soil != Blocks.field_150346_d) return false;
        for (int i = 0; i <= height; i++) {
            if (!world.func_175623_d(pos.func_177981_b(i))) return false;
        }
        for (BlockPos at : BlockPos.func_177980_a(pos.func_177982_a(-1, height - 1, -1), pos.func_177982_a(1, height, 1))) {
            world.func_180501_a(at, Blocks.field_150362_t.func_176223_P(), 2);
        }
        for (int i = 0; i < height; i++) world.func_180501_a(pos.func_177981_b(i), Blocks.field_150364_r.func_176223_P(), 2);
        return true;
    }
}
