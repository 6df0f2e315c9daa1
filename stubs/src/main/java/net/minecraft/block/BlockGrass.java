// Stand-in for Minecraft 1.12.2's BlockGrass: a grass block; bone meal on it grows plants on the grass around it: tall
// grass mostly, and one time in eight a flower of the biome there.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockGrass extends Block implements IGrowable {
    public BlockGrass() {
        super(Material.field_151577_b);
    }

    @Override
    public boolean func_176473_a(World world, BlockPos pos, IBlockState state, boolean isClient) {
        return true;
    }

    @Override
    public boolean func_180670_a(World world, Random rand, BlockPos pos, IBlockState state) {
        return true;
    }

    /** 128 tries, each walking up to try/16 random steps over grass, through plants, from the block above, then
     *  growing on air. */
    @Override
    public void func_176474_b(World world, Random rand, BlockPos pos, IBlockState state) {
        for (int i = 0; i < 128; i++) {
            BlockPos spot = pos.func_177984_a();
            boolean onGrass = true;
            for (int step = 0; step < i / 16 && onGrass; step++) {
                spot = spot.func_177982_a(rand.nextInt(3) - 1, (rand.nextInt(3) - 1) * rand.nextInt(3) / 2, rand.nextInt(3) - 1);
                onGrass = world.func_180495_p(spot.func_177977_b()).func_177230_c() == Blocks.field_150349_c
                        && !world.func_180495_p(spot).func_185904_a().func_76230_c();
            }
            if (!onGrass || !world.func_175623_d(spot)) continue;
            if (rand.nextInt(8) == 0) world.func_180494_b(spot).plantFlower(world, rand, spot);
            else world.func_180501_a(spot, Blocks.field_150329_H.func_176223_P(), 3);
        }
    }
}
