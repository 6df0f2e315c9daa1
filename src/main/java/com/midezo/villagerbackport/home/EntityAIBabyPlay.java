/*
 * Runs a baby villager's play as an AI task. On a one-in-ten roll during the play windows,
 * choose() picks a game and sets ticksLeft; each update counts it down and drives a chase or a bed
 * bounce, and the continue check ends the game when time runs out or its condition fails. Chases
 * are recorded in the static CHASING map that every instance shares, so a chased baby flees its
 * chaser and a caught baby gains an entry that makes it chase back. Resetting removes the baby's
 * own chase entry and clears its target, bed and path.
 */
package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.job.WorkstationIndex;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.BlockBed;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Lets baby villagers play during the play windows: they chase each other, run
 * from a chaser, bounce on a bed, wander about or stand still.
 */
public class EntityAIBabyPlay extends EntityAIBase {

    /**
     * Speed passed to every path this task starts: chasing, fleeing, walking to a bed and
     * wandering.
     */
    private static final double SPEED = 0.6;
    /**
     * nearestBed only scans the baby's chunk and its eight neighbours, then keeps beds whose
     * squared distance is below 16 * 16 = 256.
     */
    private static final int BED_RANGE = 16;

    /**
     * Chaser to chased. Weak keys, so an unloaded or despawned chaser leaves no
     * entry behind; the chased are held weakly too, since through their world they reach the chaser.
     */
    private static final Map<EntityVillager, WeakReference<EntityVillager>> CHASING = new WeakHashMap<>();

    /**
     * FLEE and WANDER share the default continue rule, so they last only while the current path is
     * still running.
     */
    private enum Game { CHASE, FLEE, BED, WANDER, IDLE }

    private final EntityVillager baby;
    private Game game;
    /**
     * Set by choose() and lowered once per update; every game ends at zero, and a touch in CHASE
     * forces it to zero at once.
     */
    private int ticksLeft;
    @Nullable private EntityVillager target;
    @Nullable private BlockPos bed;
    /**
     * Bounces left in the BED game, 3 to 6 when chosen; the game stops when this reaches zero.
     */
    private int jumpsLeft;
    /**
     * Updates to wait between bounces; set to 5 after each jump.
     */
    private int jumpCooldown;

    public EntityAIBabyPlay(EntityVillager baby) {
        this.baby = baby;
        func_75248_a(1);
    }

    /**
     * The two play windows of the day: 3000-6000 and 10000-12000.
     */
    public static boolean isPlayTime(World world) {
        // Time within a 24000-tick day, e.g. world time 27500 gives 3500, which falls in the first
        // window.
        long t = world.func_72820_D() % 24000L;
        return (t >= 3000 && t < 6000) || (t >= 10000 && t < 12000);
    }

    private boolean applies() {
        return ModConfig.homes.babiesPlay
            && baby.func_70631_g_()
            && isPlayTime(baby.field_70170_p)
            && !HomeSite.isSleeping(baby)
            && !PanicWatch.isPanicking(baby);
    }

    @Override
    public boolean func_75250_a() {
        // Even when the roll passes, choose() can still fail, e.g. when no wander spot or path is
        // found.
        if (!applies() || baby.func_70681_au().nextInt(10) != 0) return false;
        return choose();
    }

    @Override
    public boolean func_75253_b() {
        if (!applies() || ticksLeft <= 0) return false;
        switch (game) {
            case CHASE:
                // A chase lasts while the target is alive and within 24 blocks, squared 576.
                return target != null && !target.field_70128_L && baby.func_70068_e(target) < 24 * 24;
            case BED:
                // Ends when the jumps run out or the block stops being a bed, e.g. after it is
                // broken.
                return bed != null && jumpsLeft > 0 && isBed(baby.field_70170_p, bed);
            case IDLE:
                return true;
            default:
                return !baby.func_70661_as().func_75500_f();
        }
    }

    @Override
    public void func_75251_c() {
        // Drops only this baby's own chase; an entry it added for a caught target stays, so that
        // target keeps chasing it.
        CHASING.remove(baby);
        target = null;
        bed = null;
        baby.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        ticksLeft--;
        if (game == Game.CHASE && target != null) {
            baby.func_70671_ap().func_75651_a(target, 30F, 30F);
            if (baby.field_70173_aa % 10 == 0) {
                baby.func_70661_as().func_75497_a(target, SPEED);
            }
            // A squared distance under 1.5, about 1.22 blocks, counts as a touch.
            if (baby.func_70068_e(target) < 1.5) {
                // Touched: swap, so the caught one chases back.
                CHASING.put(target, new WeakReference<>(baby));
                // Ending now lets the baby choose again; the new entry makes the caught baby its
                // chaser, so its next choose() finds it in chasedBy and flees.
                ticksLeft = 0;
            }
        } else if (game == Game.BED && bed != null) {
            bounce();
        }
    }

    /**
     * Picks a game: run from a chaser first, then chase a nearby baby, otherwise
     * bounce on a bed, stand still or wander.
     */
    private boolean choose() {
        EntityVillager chaser = chasedBy();
        // Fleeing comes first; if ten tries find no escape path, the baby falls through to the
        // other games.
        if (chaser != null && runAwayFrom(chaser)) return true;

        List<EntityVillager> playmates = baby.field_70170_p.func_72872_a(EntityVillager.class,
            baby.func_174813_aQ().func_72314_b(16.0, 4.0, 16.0));
        // Leaves only other babies that pass the sight check, so a baby never chases itself.
        playmates.removeIf(v -> v == baby || !v.func_70631_g_() || !baby.func_70685_l(v));
        // With playmates in range, chasing is picked on rolls 0 to 2 of 5, three times in five.
        if (!playmates.isEmpty() && baby.func_70681_au().nextInt(5) < 3) {
            return chase(pickPlaymate(playmates));
        }

        // Rolls 0-1 try a bed, 2-3 idle, 4-5 wander; a roll of 0 or 1 with no bed in reach also
        // passes the roll < 4 test and idles instead.
        int roll = baby.func_70681_au().nextInt(6);
        if (roll < 2) {
            BlockPos b = nearestBed();
            if (b != null) {
                game = Game.BED;
                bed = b;
                // 3 + nextInt(4) gives 3 to 6 jumps.
                jumpsLeft = 3 + baby.func_70681_au().nextInt(4);
                jumpCooldown = 0;
                // Time to reach the bed; once on it, bounce() keeps this at 20 or more.
                ticksLeft = 100;
                baby.func_70661_as().func_75492_a(b.func_177958_n() + 0.5, b.func_177956_o() + 0.6,
                    b.func_177952_p() + 0.5, SPEED);
                return true;
            }
        }
        if (roll < 4) {
            game = Game.IDLE;
            ticksLeft = 20 + baby.func_70681_au().nextInt(21);
            return true;
        }

        // A spot up to 10 blocks across and 7 up or down; null ends the start attempt.
        Vec3d spot = RandomPositionGenerator.func_75463_a(baby, 10, 7);
        if (spot == null) return false;
        game = Game.WANDER;
        ticksLeft = 200;
        // The game counts as started only if the path is accepted.
        return baby.func_70661_as().func_75492_a(spot.field_72450_a, spot.field_72448_b, spot.field_72449_c, SPEED);
    }

    /**
     * Prefers the playmate already chased by the fewest others (one to five);
     * otherwise any of them at random.
     */
    private EntityVillager pickPlaymate(List<EntityVillager> nearby) {
        EntityVillager pick = null;
        int best = 0;
        for (EntityVillager candidate : nearby) {
            int chasers = 0;
            // Counts chasers by scanning every CHASING value, so the cost grows with the number of
            // chases.
            for (WeakReference<EntityVillager> c : CHASING.values()) if (c.get() == candidate) chasers++;
            // Skips candidates with no chasers or more than five; ties keep the first found, e.g.
            // counts 0, 3, 2 pick the third.
            if (chasers > 0 && chasers <= 5 && (pick == null || chasers < best)) { pick = candidate; best = chasers; }
        }
        // With no candidate in range of 1 to 5 chasers, any playmate is picked at random.
        return pick != null ? pick : nearby.get(baby.func_70681_au().nextInt(nearby.size()));
    }

    private boolean chase(EntityVillager playmate) {
        game = Game.CHASE;
        target = playmate;
        ticksLeft = 100 + baby.func_70681_au().nextInt(100);
        // Recorded before pathing and removed again if the path fails, so a failed start leaves no
        // chase behind.
        CHASING.put(baby, new WeakReference<>(playmate));
        if (baby.func_70661_as().func_75497_a(playmate, SPEED)) return true;
        CHASING.remove(baby);
        target = null;
        return false;
    }

    @Nullable
    private EntityVillager chasedBy() {
        for (Map.Entry<EntityVillager, WeakReference<EntityVillager>> e : CHASING.entrySet()) {
            // Only a living chaser within 16 blocks, squared 256, counts; the first matching entry
            // found wins.
            if (e.getValue().get() == baby && !e.getKey().field_70128_L
                    && e.getKey().func_70068_e(baby) < 16 * 16) {
                return e.getKey();
            }
        }
        return null;
    }

    private boolean runAwayFrom(EntityVillager chaser) {
        for (int i = 0; i < 10; i++) {
            // Each try looks for a spot away from the chaser's position; results can be null or
            // unreachable, hence up to ten tries.
            Vec3d spot = RandomPositionGenerator.func_75461_b(baby, 20, 8,
                new Vec3d(chaser.field_70165_t, chaser.field_70163_u, chaser.field_70161_v));
            if (spot != null && baby.func_70661_as()
                    .func_75492_a(spot.field_72450_a, spot.field_72448_b, spot.field_72449_c, SPEED)) {
                game = Game.FLEE;
                ticksLeft = 100;
                return true;
            }
        }
        return false;
    }

    /**
     * Walks over to the bed and jumps on it a few times.
     */
    private void bounce() {
        BlockPos here = new BlockPos(baby);
        // Checks the block at the feet and the one below, as the baby may stand inside or on top
        // of the bed block.
        boolean onBed = isBed(baby.field_70170_p, here) || isBed(baby.field_70170_p, here.func_177977_b());
        if (!onBed) {
            // Restart the path only when it has actually ended. A bed that cannot be
            // walked to is abandoned when ticksLeft runs out.
            if (baby.func_70661_as().func_75500_f()) {
                baby.func_70661_as().func_75492_a(bed.func_177958_n() + 0.5, bed.func_177956_o() + 0.6,
                    bed.func_177952_p() + 0.5, SPEED);
            }
            return;
        }
        // Keep the game alive while bouncing on the bed.
        ticksLeft = Math.max(ticksLeft, 20);
        // The cooldown only counts down while the baby is on the bed.
        if (jumpCooldown > 0) { jumpCooldown--; return; }
        // Jumps only from the ground, so a tick in the air is retried without using up a jump.
        if (baby.field_70122_E) {
            baby.func_70683_ar().func_75660_a();
            jumpsLeft--;
            jumpCooldown = 5;
        }
    }

    @Nullable
    private BlockPos nearestBed() {
        World world = baby.field_70170_p;
        BlockPos center = new BlockPos(baby);
        BlockPos best = null;
        // Starts at the range squared, so with the strict comparison a bed 16 or more blocks away
        // is never picked.
        double bestDist = BED_RANGE * BED_RANGE;
        // Shifting by 4 turns block coordinates into chunk coordinates, e.g. x = -5 gives chunk
        // -1.
        int cx = center.func_177958_n() >> 4, cz = center.func_177952_p() >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (BlockPos b : WorkstationIndex.bedsIn(world, cx + dx, cz + dz)) {
                    double dist = b.func_177951_i(center);
                    // Beds held by another villager are skipped.
                    if (dist < bestDist && !HomeSite.isOccupiedByOther(baby, b)) {
                        bestDist = dist;
                        best = b;
                    }
                }
            }
        }
        return best;
    }

    private static boolean isBed(World world, BlockPos pos) {
        // The loaded check comes first, so block state is only read at loaded positions; an
        // unloaded position counts as not a bed.
        return world.func_175667_e(pos) && world.func_180495_p(pos).func_177230_c() instanceof BlockBed;
    }
}
