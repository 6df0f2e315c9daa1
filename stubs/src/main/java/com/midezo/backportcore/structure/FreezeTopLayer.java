// Stand-in for backportcore's FreezeTopLayer, written from its callers: after a structure is built into a chunk's
// population square, cold biomes freeze its top water to ice and lay snow on its top solid blocks.
package com.midezo.backportcore.structure;

import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.MapGenStructure;

public final class FreezeTopLayer {
    private FreezeTopLayer() {
    }

    public static void afterBuilding(World world, MapGenStructure structure, int chunkX, int chunkZ) {
        for (int x = (chunkX << 4) + 8; x < (chunkX << 4) + 24; x++) {
            for (int z = (chunkZ << 4) + 8; z < (chunkZ << 4) + 24; z++) {
                BlockPos top = world.func_175645_m(new BlockPos(x, 0, z));
                if (!world.func_180494_b(top).func_150559_j() || top.func_177956_o() == 0) continue;
                Material below = world.func_180495_p(top.func_177977_b()).func_185904_a();
                if (below == Material.field_151586_h) world.func_180501_a(top.func_177977_b(), Blocks.field_150432_aD.func_176223_P(), 2);
                else if (below.func_76230_c() && world.func_175623_d(top)) world.func_180501_a(top, Blocks.field_150431_aC.func_176223_P(), 2);
            }
        }
    }
}
