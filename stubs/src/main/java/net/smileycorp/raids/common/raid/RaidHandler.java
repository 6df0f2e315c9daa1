// Stand-in for Raids Backport's RaidHandler: whether an entity is a raider of an active raid of its world.
package net.smileycorp.raids.common.raid;

import net.minecraft.entity.Entity;
import net.minecraft.world.WorldServer;

public class RaidHandler {
    public static boolean hasActiveRaid(Entity entity) {
        if (!(entity.field_70170_p instanceof WorldServer)) return false;
        for (Raid raid : WorldDataRaids.getData((WorldServer) entity.field_70170_p).raids) {
            if (raid.isActive() && raid.raiders.contains(entity)) return true;
        }
        return false;
    }
}
