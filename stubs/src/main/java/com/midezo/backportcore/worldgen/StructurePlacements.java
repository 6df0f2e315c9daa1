// Stand-in for backportcore's StructurePlacements, written from its callers: the biome a structure's start chunk
// stands in, read at the chunk's centre.
package com.midezo.backportcore.worldgen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;

public final class StructurePlacements {
    private StructurePlacements() {
    }

    public static Biome biomeAt(BiomeProvider biomes, int chunkX, int chunkZ) {
        return biomes.func_180631_a(new BlockPos((chunkX << 4) + 8, 0, (chunkZ << 4) + 8));
    }
}
