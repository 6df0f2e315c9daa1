// Stand-in for backportcore's BopTerrain, written from its callers: whether a chunk generator is Biomes O' Plenty's.
package com.midezo.backportcore.terrain;

import net.minecraft.world.gen.IChunkGenerator;

public final class BopTerrain {
    static final String GENERATOR = "biomesoplenty.common.world.ChunkGeneratorOverworldBOP";

    private BopTerrain() {
    }

    public static boolean handles(IChunkGenerator generator) {
        return generator != null && generator.getClass().getName().equals(GENERATOR);
    }
}
