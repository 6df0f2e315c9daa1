// Stand-in for backportcore's MonsterHunter, written from its callers: more monsters that "Monsters Hunted"
// (minecraft:adventure/kill_all_mobs) requires, each named by the entity's id.
package com.midezo.backportcore.advancement;

import net.minecraft.util.ResourceLocation;

public final class MonsterHunter {
    private MonsterHunter() {
    }

    public static void add(ResourceLocation entity) {
        ExtraCriteria.add(new ResourceLocation("minecraft", "adventure/kill_all_mobs"), entity::toString);
    }
}
