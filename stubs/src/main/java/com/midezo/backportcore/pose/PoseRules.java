// Stand-in for backportcore's PoseRules, written from its callers: what a mod asks of the player's poses (whether the
// rules apply and whether crouching is the shorter 1.14 crouch), and the mods that turn crawling on.
package com.midezo.backportcore.pose;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class PoseRules {
    static final Map<String, BooleanSupplier> CRAWLING = new LinkedHashMap<>();

    public boolean enabled() {
        return false;
    }

    public boolean shortCrouch() {
        return false;
    }

    /** Crawling is on while any mod's switch says so. */
    public static void enableCrawling(String modid, BooleanSupplier on) {
        CRAWLING.put(modid, on);
    }

    static boolean crawling() {
        for (BooleanSupplier on : CRAWLING.values()) {
            if (on.getAsBoolean()) return true;
        }
        return false;
    }
}
