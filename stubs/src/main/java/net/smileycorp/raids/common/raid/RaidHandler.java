// Stand-in for Raids Backport's RaidHandler: whether an entity is a raider of a raid still going on.
package net.smileycorp.raids.common.raid;

import net.minecraft.entity.Entity;

public final class RaidHandler {
    private RaidHandler() {
    }

    public static boolean hasActiveRaid(Entity entity) {
        for (WorldDataRaids data : WorldDataRaids.all()) {
            for (Raid raid : data.raids) {
                if (raid.isActive() && raid.raiders.contains(entity)) return true;
            }
        }
        return false;
    }
}
