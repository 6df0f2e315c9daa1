// Stand-in for Minecraft 1.12.2's BlockCactus: stands on sand or cactus with air on all four sides.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCactus extends Block {
    public BlockCactus() {
        super(Material.field_151570_A);
    }

    public boolean func_176586_d(World world, BlockPos pos) {
        for (EnumFacing facing : EnumFacing.Plane.HORIZONTAL) {
            if (world.func_180495_p(pos.func_177972_a(facing)).func_185904_a().func_76220_a()) return false;
        }
        Block below = world.func_180495_p(pos.func_177977_b()).func_177230_c();
        return below == this || below == Blocks.field_150354_m;
    }
}
