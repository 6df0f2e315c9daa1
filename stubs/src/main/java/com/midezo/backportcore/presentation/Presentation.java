// Stand-in for backportcore's Presentation, written from its callers: the registry of game versions that installed
// mods present, each with its title-screen contribution.
package com.midezo.backportcore.presentation;

import java.util.Map;
import java.util.TreeMap;

public final class Presentation {
    private static final Map<GameVersion, Contribution> VERSIONS = new TreeMap<>();

    private Presentation() {
    }

    /** The newest version registered; 1.12.2, the game itself, when none is. */
    public static GameVersion installedNewest() {
        return VERSIONS.isEmpty() ? GameVersion.parse("1.12.2") : ((TreeMap<GameVersion, Contribution>) VERSIONS).lastKey();
    }

    /** Whether the newest version presented is this one or later. */
    public static boolean isAtLeast(String version) {
        return installedNewest().compareTo(GameVersion.parse(version)) >= 0;
    }

    /** The contribution for a version, registered on first use. */
    public static Contribution version(String version) {
        return VERSIONS.computeIfAbsent(GameVersion.parse(version), v -> new Contribution());
    }
}
