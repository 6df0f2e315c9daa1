// Stand-in for Minecraft 1.12.2's BlockStairs: stairs made after another block's state, taking its material,
// hardness, resistance and sound.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

public class BlockStairs extends Block {
    protected BlockStairs(IBlockState modelState) {
        super(modelState.func_185904_a(), modelState.func_177230_c().blockMapColor);
        Block model = modelState.func_177230_c();
        func_149711_c(model.blockHardness);
        blockResistance = model.blockResistance;
        func_149672_a(model.field_149762_H);
    }
}
