// Stand-in for Minecraft 1.12.2's StatList: every registered statistic by id.
package net.minecraft.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatList {
    private static final Map<String, StatBase> ID_TO_STAT_MAP = new LinkedHashMap<>();

    static void register(StatBase stat) {
        if (ID_TO_STAT_MAP.containsKey(stat.statId)) {
            throw new RuntimeException("Duplicate stat id: \"" + stat.statId + "\"");
        }
        ID_TO_STAT_MAP.put(stat.statId, stat);
    }

    public static StatBase getOneShotStat(String id) {
        return ID_TO_STAT_MAP.get(id);
    }
}
