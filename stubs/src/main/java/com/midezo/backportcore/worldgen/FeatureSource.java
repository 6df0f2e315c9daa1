// Stand-in for backportcore's FeatureSource, written from its callers: which game versions' features another installed
// source already places in a world, so that a mod places them only once. No other source claims any in this build.
package com.midezo.backportcore.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.World;

public final class FeatureSource {
    private static final Set<String> CLAIMED = new HashSet<>();

    private FeatureSource() {
    }

    public static boolean places(World world, String version) {
        return CLAIMED.contains(version);
    }
}
