// Stand-in for Minecraft 1.12.2's BlockOldLog: the oak, spruce, birch and jungle log.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;

public class BlockOldLog extends Block {
    public static final PropertyEnum<BlockPlanks.EnumType> field_176301_b = PropertyEnum.func_177709_a("variant", BlockPlanks.EnumType.class);

    public BlockOldLog() {
        super(Material.field_151575_d);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, field_176301_b);
    }
}
