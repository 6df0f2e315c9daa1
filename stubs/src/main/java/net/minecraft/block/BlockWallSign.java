// Stand-in for Minecraft 1.12.2's BlockWallSign: a sign hung on a wall, facing away from it, its facing index as
// metadata.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;

public class BlockWallSign extends BlockSign {
    public static final PropertyDirection field_176412_a = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, field_176412_a);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176412_a).func_176745_a();
    }
}
