// Stand-in for Minecraft 1.12.2's BlockReed: sugar cane, which stays on cane, grass, dirt or sand and otherwise breaks
// (dropping itself) when a neighbour changes.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockReed extends Block {
    public BlockReed() {
        super(Material.field_151585_k);
    }

    public boolean func_176354_d(World world, BlockPos pos) {
        Block below = world.func_180495_p(pos.func_177977_b()).func_177230_c();
        return below == this || below == Blocks.field_150349_c || below == Blocks.field_150346_d || below == Blocks.field_150354_m;
    }

    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block from, BlockPos fromPos) {
        if (!func_176354_d(world, pos)) {
            func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }
}
