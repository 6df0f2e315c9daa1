/*
 * Routes each work-station ticket query or change to PoiTickets with the kind fixed to JOB, so
 * callers never pass a kind; the class keeps no state of its own.
 */
package com.midezo.villagerbackport.job;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Work station tickets (see {@link PoiTickets}), all under
 * {@link PoiTickets.Kind#JOB}.
 */
public final class JobSiteTickets {

    private JobSiteTickets() {}

    /**
     * Null is allowed here and passed straight through from PoiTickets for the JOB kind at this
     * position.
     */
    @Nullable
    public static UUID holder(World world, BlockPos pos) {
        return PoiTickets.holder(PoiTickets.Kind.JOB, world, pos);
    }

    public static boolean isFreeFor(World world, BlockPos pos, EntityVillager villager) {
        return PoiTickets.isFreeFor(PoiTickets.Kind.JOB, world, pos, villager);
    }

    public static boolean take(World world, BlockPos pos, EntityVillager villager) {
        return PoiTickets.take(PoiTickets.Kind.JOB, world, pos, villager);
    }

    public static void release(World world, BlockPos pos, EntityVillager villager) {
        PoiTickets.release(PoiTickets.Kind.JOB, world, pos, villager);
    }

    public static void releaseBlock(World world, BlockPos pos) {
        PoiTickets.releaseBlock(PoiTickets.Kind.JOB, world, pos);
    }

    /** Test hooks. */
    public static void reloadForTest(World world) {
        // Both test hooks pass only the world and no kind, so unlike the other methods they are
        // not limited to JOB here.
        PoiTickets.reloadForTest(world);
    }

    public static void forgetForTest(World world) {
        PoiTickets.forgetForTest(world);
    }
}
