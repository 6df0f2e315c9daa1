package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.data.VillagerTradeData;

import net.minecraft.entity.passive.EntityVillager;

/** What golem spawning needs to know of villagers: when each last worked at its job site. */
public final class GolemSpawner {

    private static final String LAST_WORKED = "LastWorked";

    private GolemSpawner() {}

    /** Notes that the villager worked at its site now. */
    public static void markWorked(EntityVillager villager) {
        VillagerTradeData.root(villager).func_74772_a(LAST_WORKED, villager.field_70170_p.func_82737_E());
    }

    /** Whether the villager worked at its site within the last so many ticks. */
    public static boolean workedWithin(EntityVillager villager, long ticks) {
        if (!VillagerTradeData.root(villager).func_150297_b(LAST_WORKED, 4)) return false;
        long since = villager.field_70170_p.func_82737_E() - VillagerTradeData.root(villager).func_74763_f(LAST_WORKED);
        return since >= 0 && since < ticks;
    }
}
