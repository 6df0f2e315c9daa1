/*
 * Stairs built from a base state that are Waterloggable and set field_149783_u to true when
 * constructed.
 */
package com.midezo.villagerbackport.building;

import com.midezo.backportcore.waterlog.Waterloggable;

import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;

public final class BlockBuildingStairs extends BlockStairs implements Waterloggable {
    BlockBuildingStairs(final IBlockState base) {
        super(base);
        this.field_149783_u = true;
    }
}
