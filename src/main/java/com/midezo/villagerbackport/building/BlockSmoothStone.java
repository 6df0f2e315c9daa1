/*
 * A stone-material block with fixed hardness 2, resistance 10, stone sound and pickaxe harvest
 * level 0. Its map colour is chosen from the BuildingTable.MapTint passed in.
 */
package com.midezo.villagerbackport.building;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;

public final class BlockSmoothStone extends Block {
    BlockSmoothStone(final BuildingTable.MapTint tint) {
        super(Material.field_151576_e, mapColor(tint));
        this.func_149711_c(2.0f);
        this.func_149752_b(10.0f);
        this.func_149672_a(SoundType.field_185851_d);
        this.setHarvestLevel("pickaxe", 0);
    }

    /**
     * SAND, ADOBE and QUARTZ each map to their own colour. Any other tint falls to the default
     * colour.
     */
    private static MapColor mapColor(final BuildingTable.MapTint tint) {
        switch (tint) {
            case SAND:
                return MapColor.field_151658_d;
            case ADOBE:
                return MapColor.field_151676_q;
            case QUARTZ:
                return MapColor.field_151677_p;
            default:
                return MapColor.field_151665_m;
        }
    }
}
