package com.midezo.villagerbackport.trade;

import com.midezo.backportcore.presentation.GameVersion;
import com.midezo.backportcore.presentation.Presentation;

import javax.annotation.Nullable;

/**
 * Which version's villager trades are used, each constant starting at the game version it names.
 */
public enum TradeVersion {

    V1_14("1.14"),

    V1_15("1.15"),

    V1_17("1.17"),

    V1_19("1.19"),

    V1_20("1.20"),

    V1_21("1.21"),

    V26("26.1"),

    V26_4("26.4");

    private final GameVersion from;

    @Nullable
    private static TradeVersion override;

    TradeVersion(String from) {
        this.from = GameVersion.parse(from);
    }

    public static TradeVersion current() {
        return override != null ? override : of(Presentation.installedNewest());
    }

    /** The newest constant whose starting version the given version reaches, at least {@link #V1_14}. */
    public static TradeVersion of(GameVersion installed) {
        // Constants must stay in ascending version order, because the last match wins. Example:
        // 1.16 picks V1_15, and 1.13 falls back to V1_14.
        TradeVersion pick = V1_14;
        for (TradeVersion candidate : values()) {
            if (installed.isAtLeast(candidate.from)) {
                pick = candidate;
            }
        }
        return pick;
    }

    /** Whether this version is the same as or newer than the other. */
    public boolean atLeast(TradeVersion other) {
        // Relies on the declaration order being ascending by version.
        return ordinal() >= other.ordinal();
    }

    /** Wins over the installed-version default. Null clears it. */
    public static void override(@Nullable TradeVersion version) {
        // The override is static and holds until it is cleared with null.
        override = version;
    }
}
