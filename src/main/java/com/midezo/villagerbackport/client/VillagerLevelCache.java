/*
 * Client-side store that accept fills and that the getters read back by a villager's entity id,
 * with defaults for ids never seen. The three maps are static and shared across worlds.
 * onWorldUnload empties them all when the unloading world has field_72995_K set, so ids from an
 * old world cannot match new entities.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.data.VillagerTypes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Level, career and type of each villager on the client, keyed by entity id. */
@SideOnly(Side.CLIENT)
public final class VillagerLevelCache {

    private static final Map<Integer, Integer> LEVELS = new HashMap<>();
    private static final Map<Integer, Integer> CAREERS = new HashMap<>();
    private static final Map<Integer, String> TYPES = new HashMap<>();

    public static void accept(int entityId, int level, int careerId, int type) {
        LEVELS.put(entityId, level);
        CAREERS.put(entityId, careerId);
        // An out-of-range type index leaves TYPES untouched, so a name stored earlier for the id
        // stays. For example, type -1 or NAMES.length makes type() keep returning the previous
        // name, or null.
        if (type >= 0 && type < VillagerTypes.NAMES.length) {
            TYPES.put(entityId, VillagerTypes.NAMES[type]);
        }
    }

    @Nullable
    public static String type(EntityVillager villager) {
        return TYPES.get(villager.func_145782_y());
    }

    public static int career(EntityVillager villager) {
        Integer career = CAREERS.get(villager.func_145782_y());
        // -1 stands for no career recorded.
        return career == null ? -1 : career.intValue();
    }

    public static int get(EntityVillager villager) {
        Integer level = LEVELS.get(villager.func_145782_y());
        // A villager never passed to accept counts as level 1, not 0.
        return level == null ?  1 : level.intValue();
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (event.getWorld().field_72995_K) {
            LEVELS.clear();
            CAREERS.clear();
            TYPES.clear();
        }
    }
}
