// Stand-in for Open Terrain Generator's ForgeBiome: an OTG biome, its settings and the game biome it is.
package com.pg85.otg.forge.biomes;

import com.pg85.otg.configuration.biome.BiomeConfig;

import net.minecraft.world.biome.Biome;

public class ForgeBiome {
    private final BiomeConfig config;
    private final Biome handle;

    public ForgeBiome(BiomeConfig config, Biome handle) {
        this.config = config;
        this.handle = handle;
    }

    public BiomeConfig getBiomeConfig() {
        return config;
    }

    public Biome getHandle() {
        return handle;
    }
}
