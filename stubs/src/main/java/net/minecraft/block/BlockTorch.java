// Stand-in for Minecraft 1.12.2's BlockTorch: a light on the side or top of a block, facing away from it. A torch
// stands where the block below takes a torch on top (Forge's canPlaceTorchOnTop: a solid top face, or a fence or
// wall), or where backportcore's block rules allow it.
package net.minecraft.block;

import com.midezo.backportcore.mechanics.BlockRules;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockTorch extends Block {
    public static final PropertyDirection field_176596_a = PropertyDirection.func_177712_a("facing", facing -> facing != EnumFacing.DOWN);

    public BlockTorch() {
        super(Material.field_151594_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176596_a, EnumFacing.UP));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {field_176596_a});
    }

    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        IBlockState below = world.func_180495_p(pos.func_177977_b());
        return super.func_176196_c(world, pos) && (below.func_177230_c().canPlaceTorchOnTop(below, world, pos.func_177977_b())
                || BlockRules.torchOnTop(below));
    }
}
