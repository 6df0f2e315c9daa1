// Stand-in for backportcore's Waterloggable, written from its callers: marks a block that can stand in water; a
// block may narrow which of its states can.
package com.midezo.backportcore.waterlog;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface Waterloggable {
    default boolean canHoldWater(IBlockState state, IBlockAccess world, BlockPos pos) {
        return true;
    }
}
