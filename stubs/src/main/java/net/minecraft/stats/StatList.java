// Stand-in for Minecraft 1.12.2's StatList: every registered statistic by id; an item's use statistic made on first ask.
package net.minecraft.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatList {
    private static final Map<String, StatBase> ID_TO_STAT_MAP = new LinkedHashMap<>();
    public static final StatBase field_151186_x = new StatBasic("stat.animalsBred",
            new net.minecraft.util.text.TextComponentTranslation("stat.animalsBred")).func_75971_g();
    public static final StatBase field_188079_M = new StatBasic("stat.armorCleaned",
            new net.minecraft.util.text.TextComponentTranslation("stat.armorCleaned")).func_75971_g();
    public static final StatBase field_188074_H = new StatBasic("stat.talkedToVillager",
            new net.minecraft.util.text.TextComponentTranslation("stat.talkedToVillager")).func_75971_g();
    public static final StatBase field_188088_V = new StatBasic("stat.flowerPotted",
            new net.minecraft.util.text.TextComponentTranslation("stat.flowerPotted")).func_75971_g();

    static void register(StatBase stat) {
        if (ID_TO_STAT_MAP.containsKey(stat.statId)) {
            throw new RuntimeException("Duplicate stat id: \"" + stat.statId + "\"");
        }
        ID_TO_STAT_MAP.put(stat.statId, stat);
    }

    public static StatBase func_188057_b(net.minecraft.item.Item item) {
        String id = "stat.useItem." + item.getRegistryName();
        StatBase stat = ID_TO_STAT_MAP.get(id);
        // The game takes this stat from a table filled at startup and may give null; this stub
        // makes and registers one for any item.
        return stat != null ? stat : new StatBase(id, null).func_75971_g();
    }

    public static StatBase getOneShotStat(String id) {
        return ID_TO_STAT_MAP.get(id);
    }
}
