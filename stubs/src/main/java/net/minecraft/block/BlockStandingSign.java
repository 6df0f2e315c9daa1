// Stand-in for Minecraft 1.12.2's BlockStandingSign: a sign on a post, turned to one of 16 rotations, its metadata.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;

public class BlockStandingSign extends BlockSign {
    public static final PropertyInteger field_176413_a = PropertyInteger.func_177719_a("rotation", 0, 15);

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, field_176413_a);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176413_a);
    }
}
