// Stand-in for backportcore's GameVersion, written from its callers: a dotted game version ("1.14.2", "26.1") that
// orders by its numbers.
package com.midezo.backportcore.presentation;

import java.util.Arrays;

public final class GameVersion implements Comparable<GameVersion> {
    private final int[] parts;
    private final String text;

    private GameVersion(String text) {
        this.text = text;
        this.parts = Arrays.stream(text.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    public static GameVersion parse(String text) {
        return new GameVersion(text.trim());
    }

    @Override
    public int compareTo(GameVersion other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) return Integer.compare(a, b);
        }
        return 0;
    }

    public boolean isAtLeast(GameVersion other) {
        return compareTo(other) >= 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GameVersion && compareTo((GameVersion) other) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }

    @Override
    public String toString() {
        return text;
    }
}
