// Stand-in for backportcore's StartRules, written from its callers: the start rules set on each level, by structure.
package com.midezo.backportcore.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.World;

public final class StartRules {
    private static final Map<World, Map<String, StartRule>> RULES = new WeakHashMap<>();

    private StartRules() {
    }

    public static synchronized void set(World world, String structure, StartRule rule) {
        RULES.computeIfAbsent(world, w -> new HashMap<>()).put(structure, rule);
    }

    public static synchronized StartRule of(World world, String structure) {
        Map<String, StartRule> rules = RULES.get(world);
        return rules == null ? null : rules.get(structure);
    }

    public static boolean ruled(World world, String structure) {
        return of(world, structure) != null;
    }
}
