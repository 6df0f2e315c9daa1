// Stand-in for backportcore's BiomeWeights: a mod's weight for each of its biomes (1.0 unless set), and how a weight
// scales a one-in-rarity roll.
package com.midezo.backportcore.worldgen;

import java.util.HashMap;
import java.util.Map;

public final class BiomeWeights {
    private final Map<String, Double> weights = new HashMap<>();

    public double get(String biome) {
        return weights.getOrDefault(biome, 1.0D);
    }

    public void set(String biome, double weight) {
        weights.put(biome, weight);
    }

    /**
     * A roll that came up one time in rarity, weighted: below 1 it is kept only for that share of the draws; above 1
     * missed rolls are turned into hits until the chance is weight times one in rarity (at most always).
     * {@code draw} is uniform in [0, 1).
     */
    public static boolean hit(boolean rolled, int rarity, double weight, double draw) {
        if (weight <= 1.0D) return rolled && draw < weight;
        double chance = 1.0D / Math.max(1, rarity);
        double wanted = Math.min(1.0D, chance * weight);
        return rolled || chance >= 1.0D || draw < (wanted - chance) / (1.0D - chance);
    }
}
