// Stand-in for Minecraft 1.12.2's GameRules: named rules held as text, read as booleans or numbers.
package net.minecraft.world;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
    private final Map<String, String> rules = new LinkedHashMap<>();

    /**
     * Only five rules start here, unlike Minecraft, whose game rules also begin with others such
     * as keepInventory and doFireTick.
     */
    public GameRules() {
        rules.put("mobGriefing", "true");
        rules.put("doMobSpawning", "true");
        rules.put("doDaylightCycle", "true");
        rules.put("doMobLoot", "true");
        rules.put("randomTickSpeed", "3");
    }

    public void func_180262_a(String key, String value, ValueType type) {
        rules.put(key, value);
    }

    public void func_82764_b(String key, String value) {
        rules.put(key, value);
    }

    public boolean func_82765_e(String key) {
        return rules.containsKey(key);
    }

    public int func_180263_c(String key) {
        return Integer.parseInt(rules.getOrDefault(key, "0"));
    }

    public String func_82767_a(String key) {
        return rules.getOrDefault(key, "");
    }

    public boolean func_82766_b(String key) {
        return Boolean.parseBoolean(rules.get(key));
    }

    public enum ValueType {
        ANY_VALUE, BOOLEAN_VALUE, NUMERICAL_VALUE
    }
}
