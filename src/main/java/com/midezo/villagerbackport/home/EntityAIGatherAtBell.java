/*
 * Brings grown villagers to the nearest bell during the configured gathering hours and keeps them
 * near it. The start check finds and caches a bell, retrying a failed search only every 200 ticks;
 * each update walks the villager toward the bell while farther than 6 blocks, and once close it
 * drifts every 180 ticks or briefly faces a nearby villager. Three failed walks in a row drop the
 * bell and set givenUpUntil to the end of the window, which applies() checks before any new start.
 * The cached bell persists across runs of the task until it stops being a bell.
 */
package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.job.WorkPathing;
import com.midezo.villagerbackport.job.WorkstationIndex;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Grown villagers gather around the nearest bell during the configured gathering
 * hours, drift about near it and now and then mingle with each other.
 *
 * <p>Bells are looked up in the {@link WorkstationIndex}.</p>
 */
public class EntityAIGatherAtBell extends EntityAIBase {

    /**
     * nearestBell scans (48 >> 4) + 1 = 4 chunks each way and keeps only bells whose squared
     * distance is below 48 * 48.
     */
    private static final int SEARCH_RADIUS = 48;
    /**
     * Distance under which the villager counts as arrived and stops walking; also the horizontal
     * half-width of the mingling search box.
     */
    private static final int NEAR = 6;
    private static final int DRIFT = 8;
    private static final int DRIFT_EVERY = 180;
    private static final double MINGLE_FROM_BELL = 4.0;
    /**
     * Squared reach for a mingling partner, about 5.66 blocks.
     */
    private static final double MINGLE_REACH_SQ = 32;
    private static final int MINGLE_TICKS = 60;
    private static final int SEARCH_COOLDOWN = 200;
    private static final int MAX_FAILED_PATHS = 3;
    private static final double SPEED = 0.5;
    private static final double MINGLE_SPEED = 0.3;

    private final EntityVillager villager;
    @Nullable private BlockPos bell;
    /**
     * World time before which no new search runs after one found no bell.
     */
    private long nextSearch;
    private long nextDrift;
    /**
     * World time until which the task stays off after giving up on an unreachable bell.
     */
    private long givenUpUntil;
    private int failedPaths;
    @Nullable private EntityVillager mingling;
    private int mingleTicks;

    public EntityAIGatherAtBell(EntityVillager villager) {
        this.villager = villager;
        func_75248_a(3);
    }

    public static boolean isGatherTime(World world) {
        long t = world.func_72820_D() % 24000L;
        // If the configured start is not below the end, no time matches and villagers never
        // gather.
        return t >= ModConfig.homes.gatherStartTime && t < ModConfig.homes.gatherEndTime;
    }

    private boolean applies() {
        long now = villager.field_70170_p.func_82737_E();
        return ModConfig.homes.gatherAtBell
            && !villager.func_70631_g_()
            && isGatherTime(villager.field_70170_p)
            && now >= givenUpUntil
            && villager.func_70931_l_() == null
            && !HomeSite.isSleeping(villager)
            && !PanicWatch.isPanicking(villager);
    }

    @Override
    public boolean func_75250_a() {
        if (!applies()) return false;
        // The cached bell is reused, so a search runs only when there is none or the block stopped
        // being a bell.
        if (bell == null || !isBell(villager.field_70170_p, bell)) {
            long now = villager.field_70170_p.func_82737_E();
            if (now < nextSearch) return false;
            bell = nearestBell();
            // A failed search waits 200 ticks before the next one.
            if (bell == null) { nextSearch = now + SEARCH_COOLDOWN; return false; }
            // A newly found bell starts with a fresh failure count.
            failedPaths = 0;
        }
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return applies() && bell != null && isBell(villager.field_70170_p, bell);
    }

    @Override
    public void func_75249_e() {
        // Zero lets the first drift happen as soon as the villager is close.
        nextDrift = 0;
        mingling = null;
    }

    @Override
    public void func_75251_c() {
        mingling = null;
        villager.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        if (bell == null) return;
        long now = villager.field_70170_p.func_82737_E();
        // The root of the squared distance to the bell, compared with NEAR and MINGLE_FROM_BELL
        // below.
        double planar = Math.sqrt(villager.func_174831_c(bell));

        if (mingling != null) {
            villager.func_70671_ap().func_75651_a(mingling, 30F, 30F);
            // Mingling lasts 60 updates or until the partner dies; while it lasts there is no
            // walking or drifting.
            if (--mingleTicks <= 0 || mingling.field_70128_L) mingling = null;
            return;
        }

        if (planar > NEAR) {
            // After too many failed paths, give up on the bell until the
            // gathering window ends.
            if (villager.func_70661_as().func_75500_f()) {
                if (walkToBell()) {
                    failedPaths = 0;
                } else if (++failedPaths >= MAX_FAILED_PATHS) {
                    long dayTime = villager.field_70170_p.func_72820_D() % 24000L;
                    // Gives up until the window closes, e.g. end 11000 and day time 9000 give 2000
                    // ticks; applies() kept day time below the end, so this is positive.
                    givenUpUntil = now + (ModConfig.homes.gatherEndTime - dayTime);
                    bell = null;
                }
            }
            return;
        }

        // Under the bell: occasionally talk, otherwise drift a little so the crowd
        // is not a set of statues.
        if (planar <= MINGLE_FROM_BELL && villager.func_70681_au().nextInt(100) == 0 && startMingling()) {
            return;
        }
        if (now >= nextDrift && villager.func_70661_as().func_75500_f()) {
            nextDrift = now + DRIFT_EVERY;
            // A random spot up to 8 blocks across and 6 up or down, aimed toward the bell's
            // centre.
            Vec3d spot = RandomPositionGenerator.func_75464_a(villager, DRIFT, 6,
                new Vec3d(bell.func_177958_n() + 0.5, bell.func_177956_o(), bell.func_177952_p() + 0.5));
            // Only drift to spots that stay close to the bell.
            if (spot != null && spot.func_186679_c(bell.func_177958_n() + 0.5, spot.field_72448_b,
                    bell.func_177952_p() + 0.5) <= DRIFT * DRIFT) {
                villager.func_70661_as().func_75492_a(spot.field_72450_a, spot.field_72448_b, spot.field_72449_c, 0.4);
            }
        }
    }

    /**
     * Paths to the bell and follows the path only if it ends close to the bell.
     *
     * @return whether the villager is now following a path to the bell
     */
    private boolean walkToBell() {
        Path path = WorkPathing.pathTo(villager, bell);
        if (path == null) return false;
        PathPoint end = path.func_75870_c();
        // The path end must be within 8 blocks of the bell by summed x and z offsets and 3
        // vertically, e.g. offsets 5 and 4 sum to 9 and count as a failure.
        if (end == null || Math.abs(end.field_75839_a - bell.func_177958_n())
                + Math.abs(end.field_75838_c - bell.func_177952_p()) > 8
                || Math.abs(end.field_75837_b - bell.func_177956_o()) > 3) {
            return false;
        }
        return WorkPathing.follow(villager, path, SPEED);
    }

    private boolean startMingling() {
        List<EntityVillager> nearby = villager.field_70170_p.func_72872_a(EntityVillager.class,
                villager.func_174813_aQ().func_72314_b(NEAR, 2, NEAR));
        for (EntityVillager other : nearby) {
            // The first adult in the list within reach and in sight is chosen, so list order
            // decides.
            if (other != villager && !other.func_70631_g_()
                    && villager.func_70068_e(other) <= MINGLE_REACH_SQ
                    && villager.func_70685_l(other)) {
                mingling = other;
                mingleTicks = MINGLE_TICKS;
                // Walks slowly toward the partner while facing it.
                villager.func_70661_as().func_75497_a(other, MINGLE_SPEED);
                return true;
            }
        }
        return false;
    }

    @Nullable
    private BlockPos nearestBell() {
        World world = villager.field_70170_p;
        BlockPos center = new BlockPos(villager);
        BlockPos best = null;
        double bestDist = SEARCH_RADIUS * SEARCH_RADIUS;
        int cx = center.func_177958_n() >> 4, cz = center.func_177952_p() >> 4;
        int chunks = (SEARCH_RADIUS >> 4) + 1;
        for (int dx = -chunks; dx <= chunks; dx++) {
            for (int dz = -chunks; dz <= chunks; dz++) {
                for (BlockPos b : WorkstationIndex.bellsIn(world, cx + dx, cz + dz)) {
                    double dist = b.func_177951_i(center);
                    if (dist < bestDist) { bestDist = dist; best = b; }
                }
            }
        }
        return best;
    }

    private static boolean isBell(World world, BlockPos pos) {
        // An unloaded position counts as no bell, which also ends the task once the bell's chunk
        // unloads.
        if (!world.func_175667_e(pos)) return false;
        ResourceLocation id = world.func_180495_p(pos).func_177230_c().getRegistryName();
        // Matches any block whose registry path is "bell", in any namespace.
        return id != null && "bell".equals(id.func_110623_a());
    }
}
