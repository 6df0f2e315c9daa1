// Stand-in for Minecraft 1.12.2's BlockOldLeaf: oak, spruce, birch and jungle leaves.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;

public class BlockOldLeaf extends BlockLeaves {
    public static final PropertyEnum<BlockPlanks.EnumType> field_176239_P = PropertyEnum.func_177709_a("variant", BlockPlanks.EnumType.class);

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, field_176239_P, field_176236_b);
    }
}
