package com.midezo.villagerbackport.raid;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Remembers which villagers were close enough to hear a bell ring, and when they heard it.
 */
public final class BellHearing {

    /** The distance at which villagers can hear a bell. */
    public static final double REACH = 32.0D;

    /** How long a villager counts as having heard a bell: 15 seconds, at 20 ticks a second. */
    public static final long HIDE_TICKS = 15L * 20L;

    /**
     * Weak keys let entries disappear once a villager is garbage collected, so forget is not the
     * only cleanup.
     */
    private static final Map<EntityVillager, Long> HEARD = new WeakHashMap<EntityVillager, Long>();

    private BellHearing() {
    }

    /** Marks the living villagers close enough to hear the bell. */
    public static void ring(World world, BlockPos bell) {
        // Only the server world records who heard a bell.
        if (world.field_72995_K) return;

        long now = world.func_82737_E();
        double reachSq = REACH * REACH;

        for (EntityVillager villager : world.func_72872_a(EntityVillager.class,
                new AxisAlignedBB(bell).func_186662_g(REACH))) {
            if (villager.func_70089_S() && villager.func_174818_b(bell) <= reachSq) {
                // Ringing again overwrites the time, restarting the 300-tick window.
                HEARD.put(villager, now);
            }
        }
    }

    /** Whether this villager heard a bell within the last HIDE_TICKS ticks. */
    public static boolean heardRecently(EntityVillager villager) {
        Long heard = HEARD.get(villager);
        // True for 0..299 ticks after the ring; at exactly 300 it is false.
        return heard != null && villager.field_70170_p.func_82737_E() - heard < HIDE_TICKS;
    }

    public static void forget(EntityVillager villager) {
        HEARD.remove(villager);
    }
}
