// Stand-in for Open Terrain Generator's ConfigProvider: a world's OTG settings: its biomes by OTG id and its ground.
package com.pg85.otg.network;

import com.pg85.otg.forge.biomes.ForgeBiome;

public interface ConfigProvider {
    ForgeBiome[] getBiomeArrayByOTGId();

    /** The top of the stand-in's level ground. */
    int groundLevel();
}
