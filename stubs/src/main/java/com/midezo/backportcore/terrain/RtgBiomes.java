// Stand-in for backportcore's RtgBiomes, written from its caller: hands a mod's biomes to RTG, each with the vanilla
// biome whose RTG terrain it takes; without RTG loaded nothing is handed over.
package com.midezo.backportcore.terrain;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;

public final class RtgBiomes {
    private static final Map<Biome, String> TERRAIN = new HashMap<>();

    private RtgBiomes() {
    }

    public static void register(Biome biome, String template) {
        if (Loader.isModLoaded("rtg")) TERRAIN.put(biome, template);
    }

    /** The vanilla biome whose RTG terrain the biome was given, or null. */
    public static String terrain(Biome biome) {
        return TERRAIN.get(biome);
    }
}
