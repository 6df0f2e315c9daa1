// Stand-in for LittleMaidReengaged's ModeTrigger: per maid mode, the items whose holding puts a maid in that mode.
package net.blacklab.lmr.entity.littlemaid.trigger;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class ModeTrigger {
    public enum Status {
        TRIGGER, NOT_TRIGGER
    }

    private static final ModeTrigger defaultTrigger = new ModeTrigger();

    private final Map<String, Map<Object, Status>> triggers = new HashMap<>();

    private Map<Object, Status> getTriggerMap(String mode) {
        return triggers.computeIfAbsent(mode, m -> new HashMap<>());
    }

    /** Whether a maid holding the stack takes the mode. */
    public static boolean isTriggerItem(String mode, ItemStack held) {
        return defaultTrigger.getTriggerMap(mode).get(held.func_77973_b()) == Status.TRIGGER;
    }
}
