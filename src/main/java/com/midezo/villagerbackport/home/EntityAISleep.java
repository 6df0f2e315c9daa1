/*
 * Sends a villager with a home to its bed during bedtime and keeps it lying there until the task
 * ends. The task only starts when homes and night sleeping are enabled, the time is within
 * bedtime, func_70931_l_ returns null and the villager is not panicking. The bed is cached when
 * the task starts. Each tick the villager walks toward that bed until close enough, then is placed
 * on it and marked sleeping. When the task stops, the sleeping flag is cleared and an awake
 * message is sent.
 */
package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.job.ClaimReach;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;

/**
 * At bedtime a villager with a home walks to its bed and lies in it until the morning; clients are
 * told when it lies down and when it gets up.
 */
public final class EntityAISleep extends EntityAIBase {

    /** Bedtime runs from dusk to the end of the night. */
    private static final long BEDTIME_START = 12000, BEDTIME_END = 23000;
    /** Within this distance of the bed's centre the villager lies down. */
    private static final double AT_BED = 1.5;

    private final EntityVillager villager;
    @Nullable private BlockPos bed;

    public EntityAISleep(EntityVillager villager) {
        this.villager = villager;
        // Mutex value 3 occupies both of the low bits, so other tasks using either bit cannot run
        // at the same time.
        func_75248_a(3);
    }

    public static boolean isBedtime(EntityVillager villager) {
        // Total world time reduced to the time of day, e.g. 36500 gives 12500, which falls within
        // bedtime.
        long time = villager.field_70170_p.func_72820_D() % 24000;
        return time >= BEDTIME_START && time < BEDTIME_END;
    }

    @Override
    public boolean func_75250_a() {
        if (!applies()) return false;
        bed = HomeSite.validated(villager);
        return bed != null;
    }

    private boolean applies() {
        return ModConfig.homes.enabled && ModConfig.homes.sleepAtNight && isBedtime(villager)
                && villager.func_70931_l_() == null && !PanicWatch.isPanicking(villager);
    }

    @Override
    public void func_75249_e() {
        walk();
    }

    @Override
    public boolean func_75253_b() {
        // If the validated home changes or is dropped, the task stops and func_75251_c wakes the
        // villager.
        return applies() && bed != null && bed.equals(HomeSite.validated(villager));
    }

    @Override
    public void func_75246_d() {
        if (HomeSite.isSleeping(villager)) return;
        // Squared distance is compared with 1.5 squared, which is 2.25.
        if (villager.func_174831_c(bed) <= AT_BED * AT_BED) {
            villager.func_70661_as().func_75499_g();
            ClaimReach.reached(villager, ClaimReach.Claim.HOME);
            villager.func_70107_b(bed.func_177958_n() + 0.5, bed.func_177956_o() + 0.5625, bed.func_177952_p() + 0.5);
            HomeSite.setSleeping(villager, true);
            SleepSync.broadcast(villager);
        } else if (villager.func_70661_as().func_75500_f()) {
            // The navigator went idle before the villager arrived, so a new path is requested.
            walk();
        }
    }

    private void walk() {
        boolean going = villager.func_70661_as().func_75492_a(bed.func_177958_n() + 0.5, bed.func_177956_o(),
                bed.func_177952_p() + 0.5, 0.5);
        // A failed reach is counted only when no path could be set and the villager is still
        // outside lying distance.
        if (!going && villager.func_174831_c(bed) > AT_BED * AT_BED) ClaimReach.failed(villager, ClaimReach.Claim.HOME);
    }

    @Override
    public void func_75251_c() {
        if (HomeSite.isSleeping(villager)) {
            HomeSite.setSleeping(villager, false);
            SleepSync.broadcastAwake(villager, bed);
        }
        bed = null;
    }
}
