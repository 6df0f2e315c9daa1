// Stand-in for Minecraft 1.12.2's WorldGenTallGrass: scatters grass or ferns on the ground around a position.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.BlockTallGrass;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenTallGrass extends WorldGenerator {
    private final BlockTallGrass.EnumType type;

    public WorldGenTallGrass(BlockTallGrass.EnumType type) {
        this.type = type;
    }

    @Override
    public boolean func_180709_b(World world, Random random, BlockPos pos) {
        // Scatters from pos as given, while the game first moves down past air and leaves to the
        // ground.
        for (int i = 0; i < 128; i++) {
            BlockPos at = pos.func_177982_a(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4),
                    random.nextInt(8) - random.nextInt(8));
            if (world.func_175623_d(at) && Blocks.field_150329_H.func_176196_c(world, at)) {
                world.func_180501_a(at, Blocks.field_150329_H.func_176223_P().func_177226_a(BlockTallGrass.field_176497_a, type), 2);
            }
        }
        return true;
    }
}
