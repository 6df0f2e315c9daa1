package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.entity.passive.EntityVillager;

/** Notes what a villager decided, in the debug log. */
public final class VillageDebug {

    private VillageDebug() {}

    public static void say(EntityVillager villager, String what) {
        VillagerBackport.LOGGER.debug("Villager {} at {}: {}", villager.func_145782_y(), villager.func_180425_c(), what);
    }
}
