package com.midezo.villagerbackport.home;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Makes a witch persistent when it appears where a villager was struck by lightning
 * in the same tick.
 */
public final class Persistence {

    /**
     * Keyed by dimension id, holding only the latest strike there. A later strike in the same
     * dimension replaces the earlier one.
     */
    private static final Map<Integer, Strike> STRUCK = new HashMap<>();

    @SubscribeEvent
    public void onLightning(EntityStruckByLightningEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;
        if (!(event.getEntity() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntity();

        // Per dimension, because world time is per dimension.
        STRUCK.put(villager.field_70170_p.field_73011_w.getDimension(),
                new Strike(villager.field_70170_p.func_82737_E(), villager.func_174791_d()));
    }

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K) return;
        if (!(event.getEntity() instanceof EntityWitch)) return;

        // The witch must join on exactly the strike's world tick and within one block of it
        // (squared distance under 1.0). Otherwise it is left as it is.
        Strike strike = STRUCK.get(event.getWorld().field_73011_w.getDimension());

        EntityWitch witch = (EntityWitch) event.getEntity();
        if (strike != null
                && strike.tick == event.getWorld().func_82737_E()
                && strike.where.func_72436_e(witch.func_174791_d()) < 1.0) {
            witch.func_110163_bv();
        }
    }

    /**
     * The world tick and position of the last lightning strike on a villager.
     */
    private static final class Strike {
        final long tick;
        final net.minecraft.util.math.Vec3d where;

        Strike(long tick, net.minecraft.util.math.Vec3d where) {
            this.tick = tick;
            this.where = where;
        }
    }
}
