package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.crossbow.CrossbowContent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Loader;

/**
 * Lets LittleMaidReengaged's maids use the crossbow as archers by adding it to the mod's
 * {@code Archer:Bow} trigger map. The mod is reached by reflection only, so it need not be present.
 */
public final class LittleMaidCompat {
    public static final String MOD_ID = "lmreengaged";

    private static final String MODE_TRIGGER = "net.blacklab.lmr.entity.littlemaid.trigger.ModeTrigger";
    private static final String STATUS = MODE_TRIGGER + "$Status";
    private static final String ARCHER_BOW = "Archer:Bow";

    private LittleMaidCompat() {}

    public static void install() {
        // Also skipped when the crossbow item was not created, since there is nothing to add.
        if (!Loader.isModLoaded(MOD_ID) || CrossbowContent.crossbow == null) {
            return;
        }
        try {
            boolean added = addArcherTrigger(CrossbowContent.crossbow);
            VillagerBackport.LOGGER.info(added
                    ? "LittleMaidReengaged: maids can use the crossbow as archers."
                    : "LittleMaidReengaged: the crossbow is already set in the maids' archer triggers.");
        } catch (ReflectiveOperationException | RuntimeException e) {
            VillagerBackport.LOGGER.warn("LittleMaidReengaged: could not add the crossbow to the maids'"
                    + " archer triggers; add \"archer:villagerbackport:crossbow\" to its Trigger.ItemIds"
                    + " config instead.", e);
        }
    }

    /**
     * Adds the item to the default {@code Archer:Bow} trigger map with the {@code TRIGGER} status.
     * Returns false when the item is already in the map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static boolean addArcherTrigger(Item item) throws ReflectiveOperationException {
        Class<?> trigger = Class.forName(MODE_TRIGGER);
        Field defaults = trigger.getDeclaredField("defaultTrigger");
        // setAccessible lets the field and method be reached even when they are not public.
        defaults.setAccessible(true);
        Method getTriggerMap = trigger.getDeclaredMethod("getTriggerMap", String.class);
        getTriggerMap.setAccessible(true);
        // defaultTrigger is read as a static field, so get takes null.
        Object holder = defaults.get(null);

        Map triggers = (Map) getTriggerMap.invoke(holder, ARCHER_BOW);
        // An existing entry is left as it is, whatever its status.
        if (triggers.containsKey(item)) {
            return false;
        }
        Class<? extends Enum> status = (Class<? extends Enum>) Class.forName(STATUS);
        // Raw types are used because the map's key and value types are unknown at compile time.
        // valueOf throws when TRIGGER does not exist, and install catches that.
        triggers.put(item, Enum.valueOf(status, "TRIGGER"));
        return true;
    }
}
