// Stand-in for Open Terrain Generator's BiomeConfig: the village kind an OTG biome builds (disabled, wood, sandstone,
// taiga, savanna).
package com.pg85.otg.configuration.biome;

public class BiomeConfig {
    public final String villageType;

    public BiomeConfig(String villageType) {
        this.villageType = villageType;
    }
}
