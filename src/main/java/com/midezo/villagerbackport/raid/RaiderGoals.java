/*
 * Gives raiding mobs extra AI goals: marching on the raid's village, walking to villager beds,
 * fetching a loose ominous banner and celebrating a lost raid, plus raider-healing targeting for
 * witches. attach is the only entry point. It swaps the mob's hurt-by-target goals for a
 * raider-aware one and then queues four task goals. Each goal looks up the mob's raid again
 * through RaidManager on every check instead of caching it, so it goes idle as soon as the raid
 * ends or cannot be found. For witches, one HealRaiders instance shares its cooldown with the
 * UnlessHealing wrappers that replace the witch's other nearest-target goals.
 */
package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.illager.Celebrates;
import com.midezo.villagerbackport.illager.EntityAIRaiderHurtByTarget;
import com.midezo.villagerbackport.job.WorkstationIndex;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

/**
 * Extra AI for raiding mobs: moving towards the raid, invading homes, picking up the ominous
 * banner, celebrating a won raid and, for witches, healing fellow raiders.
 */
public final class RaiderGoals {

    /**
     * Holds only static helpers and nested goal classes, so it is never instantiated.
     */
    private RaiderGoals() {
    }

    /** Give {@code raider} the full set of raid goals, once. */
    static void attach(EntityLiving raider) {
        // A MoveTowardsRaid already present in field_70714_bg marks the mob as done, so a repeated
        // attach adds nothing twice. Mobs that are not an EntityCreature are skipped because every
        // goal here needs one.
        if (!(raider instanceof EntityCreature) || has(raider)) {
            return;
        }
        EntityCreature mob = (EntityCreature) raider;
        // Runs before the goals are queued. It edits field_70715_bh, while the four goals below go
        // into field_70714_bg.
        stopInfighting(mob);

        EntityAITasks goals = mob.field_70714_bg;
        // Smaller numbers rank first in EntityAITasks, so banner pickup at 1 outranks marching
        // (3), invading homes (4) and celebrating (5).
        goals.func_75776_a(3, new MoveTowardsRaid(mob));
        goals.func_75776_a(4, new InvadeHome(mob));
        goals.func_75776_a(5, new CelebrateLoss(mob));
        goals.func_75776_a(1, new ObtainBanner(mob));
        if (mob instanceof EntityWitch) {
            healRaiders((EntityWitch) mob);
        }
    }

    /**
     * Adds a raider-healing target goal to the witch; its other nearest-target goals are wrapped
     * so they stay idle while the healing goal is cooling down.
     */
    private static void healRaiders(EntityWitch witch) {
        // One shared instance, so every wrapper below reads the same cooldown.
        HealRaiders heal = new HealRaiders(witch);
        // Replace each nearest-attackable-target goal with a wrapper at the same priority.
        for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<>(witch.field_70715_bh.field_75782_a)) {
            if (entry.field_75733_a instanceof EntityAINearestAttackableTarget) {
                witch.field_70715_bh.func_85156_a(entry.field_75733_a);
                // The wrapper keeps the removed goal's own priority, field_75731_b.
                witch.field_70715_bh.func_75776_a(entry.field_75731_b, new UnlessHealing(entry.field_75733_a, heal));
            }
        }
        // Added after the loop, so HealRaiders, itself a nearest-attackable-target goal, is never
        // wrapped.
        witch.field_70715_bh.func_75776_a(1, heal);
    }

    /**
     * Replaces all hurt-by-target goals with a single raider-aware one at the best of their
     * priorities, so raiders do not fight each other.
     */
    private static void stopInfighting(EntityCreature mob) {
        // Tracks the smallest priority number among the removed goals, e.g. goals at 2 and 1 leave
        // 1. It stays null when there are none, and then no replacement is added.
        Integer kept = null;
        for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<>(mob.field_70715_bh.field_75782_a)) {
            // Tested before the general hurt-by-target case, so finding the raider-aware goal
            // stops the scan instead of removing it.
            if (entry.field_75733_a instanceof EntityAIRaiderHurtByTarget) {
                return; // already replaced
            }
            if (entry.field_75733_a instanceof EntityAIHurtByTarget) {
                kept = kept == null ? entry.field_75731_b : Math.min(kept, entry.field_75731_b);
                mob.field_70715_bh.func_85156_a(entry.field_75733_a);
            }
        }
        if (kept != null) {
            mob.field_70715_bh.func_75776_a(kept.intValue(), new EntityAIRaiderHurtByTarget(mob));
        }
    }

    private static boolean has(EntityLiving raider) {
        for (EntityAITasks.EntityAITaskEntry entry : raider.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof MoveTowardsRaid) {
                return true;
            }
        }
        return false;
    }

    /** The raid this mob belongs to, on the server; null otherwise. */
    @javax.annotation.Nullable
    private static VillageRaid raidOf(EntityCreature raider) {
        // Client worlds yield null, so every goal here stays idle on the client.
        return raider.field_70170_p instanceof WorldServer
            ? RaidManager.get((WorldServer) raider.field_70170_p).raidOf(raider)
            : null;
    }

    // ------------------------------------------------------------------------

    /** March on the raid's village while outside it. */
    static final class MoveTowardsRaid extends EntityAIBase {

        private final EntityCreature raider;

        MoveTowardsRaid(EntityCreature raider) {
            this.raider = raider;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            // Starts only with no func_70638_az target, not carrying a rider, in a live raid and
            // outside any village as RaidVillages sees it.
            VillageRaid raid = raidOf(raider);
            return raider.func_70638_az() == null
                && !raider.func_184207_aI() // not while carrying a rider
                && raid != null && raid.isActive() && !raid.isOver()
                && !RaidVillages.isVillage(raider.field_70170_p, new BlockPos(raider));
        }

        @Override
        public boolean func_75253_b() {
            // The rider check is dropped here, so a mob that gains a rider mid-march keeps
            // marching.
            VillageRaid raid = raidOf(raider);
            return raid != null && raid.isActive() && !raid.isOver()
                && raider.func_70638_az() == null
                && !RaidVillages.isVillage(raider.field_70170_p, new BlockPos(raider));
        }

        @Override
        public void func_75246_d() {
            VillageRaid raid = raidOf(raider);
            if (raid == null) {
                return;
            }
            // Recruiting scans nearby entities, so it runs only when field_70173_aa is a multiple
            // of 20 rather than on every update.
            if (raider.field_70173_aa % 20 == 0) {
                recruit(raid);
            }
            // A new waypoint is picked only when func_75500_f() reports true, so an existing path
            // is followed to its end first.
            if (raider.func_70661_as().func_75500_f()) {
                BlockPos centre = raid.getCenter();
                // Aims at the middle of the centre block (x and z plus 0.5). When no position is
                // found, nothing moves and the next update tries again.
                net.minecraft.util.math.Vec3d towards = RandomPositionGenerator.func_75464_a(raider, 15, 4,
                    new net.minecraft.util.math.Vec3d(centre.func_177958_n() + 0.5, centre.func_177956_o(),
                        centre.func_177952_p() + 0.5));
                if (towards != null) {
                    raider.func_70661_as().func_75492_a(towards.field_72450_a, towards.field_72448_b, towards.field_72449_c, 1.0);
                }
            }
        }

        /** Nearby raiders that belong to no raid and have not idled too long join this one. */
        private void recruit(VillageRaid raid) {
            for (EntityLiving other : raider.field_70170_p.func_72872_a(EntityLiving.class,
                raider.func_174813_aQ().func_186662_g(16.0))) {
                // Skips itself, entities failing func_70089_S, and any entity whose raid id is
                // nonzero, since 0 marks no raid.
                if (other == raider || !other.func_70089_S() || RaiderData.raidId(other) != 0) {
                    continue;
                }
                // Only raiders with func_70654_ax at or below 2400 join, counted into the raid's
                // current group total.
                if (Raids.isRaider(other) && other.func_70654_ax() <= 2400) {
                    raid.joinRaid(raid.getGroupsSpawned(), other, true);
                }
            }
        }
    }

    // ------------------------------------------------------------------------

    /**
     * Walk to a random villager bed near the raider, skipping the last few beds already reached.
     */
    static final class InvadeHome extends EntityAIBase {

        private final EntityCreature raider;
        /**
         * Beds the raider reached. Trimming happens only in the start check and adds happen only
         * on reset, so at most the two most recent beds are excluded from a search. For example,
         * [A, B, C] drops A, leaving B and C excluded.
         */
        private final List<BlockPos> visited = new ArrayList<>();
        @javax.annotation.Nullable
        private BlockPos target;
        /**
         * Set when no step towards the bed can be found. Cleared on each start.
         */
        private boolean stuck;

        InvadeHome(EntityCreature raider) {
            this.raider = raider;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            if (visited.size() > 2) {
                visited.remove(0);
            }
            VillageRaid raid = raidOf(raider);
            if (raid == null || !raid.isActive() || raid.isOver() || raider.func_70638_az() != null) {
                return false;
            }
            // A fresh random bed is chosen on every start check, so each run may head somewhere
            // new.
            target = randomBed();
            return target != null;
        }

        @Override
        public boolean func_75253_b() {
            return target != null && !raider.func_70661_as().func_75500_f()
                && raider.func_70638_az() == null
                && raider.func_174831_c(target) > (raider.field_70130_N + 1.0) * (raider.field_70130_N + 1.0)
                && !stuck;
        }

        @Override
        public void func_75249_e() {
            // target is non-null here because the start check only passes with a bed found.
            raider.func_70661_as().func_75492_a(target.func_177958_n(), target.func_177956_o(), target.func_177952_p(), 1.05);
            stuck = false;
        }

        @Override
        public void func_75251_c() {
            // A bed counts as visited only when the raider ended within 1.0 of it. Runs that stop
            // early leave it selectable again.
            if (target != null && raider.func_174831_c(target) <= 1.0) {
                visited.add(target);
            }
        }

        @Override
        public void func_75246_d() {
            // While a path is still running it is left alone; only an idle navigator gets a new
            // step.
            if (target == null || !raider.func_70661_as().func_75500_f()) {
                return;
            }
            net.minecraft.util.math.Vec3d towards = RandomPositionGenerator.func_75464_a(raider, 8, 7,
                new net.minecraft.util.math.Vec3d(target.func_177958_n(), target.func_177956_o(), target.func_177952_p()));
            if (towards == null) {
                stuck = true; // no position towards the bed found; give up
                return;
            }
            raider.func_70661_as().func_75492_a(towards.field_72450_a, towards.field_72448_b, towards.field_72449_c, 1.05);
        }

        @javax.annotation.Nullable
        private BlockPos randomBed() {
            BlockPos centre = new BlockPos(raider);
            List<BlockPos> nearby = new ArrayList<>();
            // Scans a 7x7 block of chunks around the raider's own chunk (coordinate >> 4). For
            // example, block x 37 is chunk 2, so chunks -1 to 5 are searched.
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    for (BlockPos bed : WorkstationIndex.bedsIn(raider.field_70170_p,
                        (centre.func_177958_n() >> 4) + x, (centre.func_177952_p() >> 4) + z)) {
                        // 2304 is 48 squared, the bound applied to func_177951_i. Beds in the
                        // visited list are left out.
                        if (bed.func_177951_i(centre) <= 2304.0 && !visited.contains(bed)) {
                            nearby.add(bed);
                        }
                    }
                }
            }
            // Uniform random choice. Null when no bed qualifies, which keeps the goal from
            // starting.
            return nearby.isEmpty() ? null : nearby.get(raider.func_70681_au().nextInt(nearby.size()));
        }
    }

    // ------------------------------------------------------------------------

    /**
     * Walk to a loose ominous banner and pick it up, when the raider could lead and its wave has
     * no live leader.
     */
    static final class ObtainBanner extends EntityAIBase {

        private final EntityCreature raider;
        @javax.annotation.Nullable
        private EntityItem banner;

        ObtainBanner(EntityCreature raider) {
            this.raider = raider;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            VillageRaid raid = wanting();
            if (raid == null) {
                return false;
            }
            List<EntityItem> items = raider.field_70170_p.func_175647_a(EntityItem.class,
                raider.func_174813_aQ().func_72314_b(16.0, 8.0, 16.0), RaiderGoals::isLooseBanner);
            if (items.isEmpty()) {
                return false;
            }
            // Takes the first match, not the nearest. The goal starts only if the path call to it
            // returns true.
            banner = items.get(0);
            return raider.func_70661_as().func_75492_a(banner.field_70165_t, banner.field_70163_u, banner.field_70161_v, 1.15);
        }

        @Override
        public boolean func_75253_b() {
            // Keeps going only while the same banner is still loose, the raider still wants one
            // and its path has not ended.
            return banner != null && isLooseBanner(banner) && wanting() != null
                && !raider.func_70661_as().func_75500_f();
        }

        @Override
        public void func_75251_c() {
            banner = null;
        }

        @Override
        public void func_75246_d() {
            // Once within 2.0 by func_70068_e, it rescans a 4-block box and picks up the first
            // loose banner there, which may not be the tracked one.
            if (banner != null && raider.func_70068_e(banner) <= 2.0) {
                List<EntityItem> near = raider.field_70170_p.func_175647_a(EntityItem.class,
                    raider.func_174813_aQ().func_186662_g(4.0), RaiderGoals::isLooseBanner);
                if (!near.isEmpty()) {
                    pickUp(raider, near.get(0));
                }
            }
        }

        /** The raid this raider wants a banner for, or null if it should not look for one. */
        @javax.annotation.Nullable
        private VillageRaid wanting() {
            VillageRaid raid = raidOf(raider);
            // No banner is wanted outside a live raid, by a raider that cannot lead, or by one
            // already wearing an ominous banner on its head.
            if (raid == null || !raid.isActive() || raid.isOver() || !VillageRaid.canLead(raider)
                || OminousBanner.isOminous(raider.func_184582_a(EntityEquipmentSlot.HEAD))) {
                return null;
            }
            EntityLiving leader = raid.leaderOf(RaiderData.wave(raider));
            // A wave whose leader is missing or fails func_70089_S needs a new one, so the raid is
            // returned.
            return leader != null && leader.func_70089_S() ? null : raid;
        }
    }

    /** An ominous banner item on the ground that can be picked up. */
    static boolean isLooseBanner(@javax.annotation.Nullable EntityItem item) {
        // Items with func_174874_s() true, or that are not ominous banners, do not count.
        return item != null && item.func_70089_S() && !item.func_174874_s()
            && OminousBanner.isOminous(item.func_92059_d());
    }

    /** A raider picks up a banner, dropping its head item, and takes over its wave's banner. */
    static void pickUp(EntityLiving raider, EntityItem item) {
        // Same lookup as raidOf but takes any EntityLiving, so pickUp is not limited to
        // EntityCreature.
        VillageRaid raid = raidOfLiving(raider);
        if (raid == null) {
            return;
        }
        int wave = RaiderData.wave(raider);
        // A live leader keeps the wave's banner.
        EntityLiving leader = raid.leaderOf(wave);
        // pickUp repeats the leader check itself, so the rule holds even without ObtainBanner's
        // checks.
        if (leader != null && leader.func_70089_S()) {
            return;
        }
        ItemStack worn = raider.func_184582_a(EntityEquipmentSlot.HEAD);
        // Drops the current head item first so the banner does not simply replace it.
        if (!worn.func_190926_b()) {
            raider.func_70099_a(worn, 0.0f);
        }
        // Passes the stack's full count to func_71001_a, removes the item entity, then records
        // this raider as the wave's banner holder.
        raider.func_71001_a(item, item.func_92059_d().func_190916_E());
        item.func_70106_y();
        raid.takeBanner(wave, raider);
    }

    @javax.annotation.Nullable
    private static VillageRaid raidOfLiving(EntityLiving raider) {
        return raider.field_70170_p instanceof WorldServer
            ? RaidManager.get((WorldServer) raider.field_70170_p).raidOf(raider)
            : null;
    }

    // ------------------------------------------------------------------------

    /**
     * Witches target fellow raiders (other than witches) during an active raid, with a
     * 200-tick cooldown after each start.
     */
    static final class HealRaiders extends EntityAINearestAttackableTarget<EntityLiving> {

        private final EntityWitch witch;
        /**
         * World time until which the cooldown lasts. It starts at 0, so there is no cooldown
         * before the first run.
         */
        private long cooldownUntil;

        HealRaiders(EntityWitch witch) {
            // Candidates are raiders other than witches, and only while this witch's own raid is
            // live.
            super(witch, EntityLiving.class, 500, true, false,
                target -> target != null && !(target instanceof EntityWitch) && Raids.isRaider(target)
                    && inActiveRaid(witch));
            this.witch = witch;
        }

        @Override
        public boolean func_75250_a() {
            // The cooldown is checked first, then a coin flip halves the chance of starting on any
            // check.
            return !coolingDown() && witch.func_70681_au().nextBoolean() && inActiveRaid(witch)
                && super.func_75250_a();
        }

        @Override
        public void func_75249_e() {
            // Each start sets the cooldown; starting at world time 1000 makes coolingDown true
            // until 1200.
            cooldownUntil = witch.field_70170_p.func_82737_E() + 200L;
            super.func_75249_e();
        }

        /** Whether the cooldown started by the last healing run is still going. */
        boolean coolingDown() {
            // Strict comparison, so at exactly cooldownUntil the cooldown is already over.
            return witch.field_70170_p.func_82737_E() < cooldownUntil;
        }

        static boolean inActiveRaid(EntityLiving witch) {
            VillageRaid raid = raidOfLiving(witch);
            return raid != null && raid.isActive() && !raid.isOver();
        }
    }

    /** Runs a witch's original targeting goal, but only starts it while {@link HealRaiders} is not cooling down. */
    static final class UnlessHealing extends EntityAIBase {

        private final EntityAIBase inner;
        private final HealRaiders heal;

        UnlessHealing(EntityAIBase inner, HealRaiders heal) {
            this.inner = inner;
            this.heal = heal;
            // Passes inner's func_75247_h value to func_75248_a, so the wrapper carries the same
            // setting as the goal it replaced.
            func_75248_a(inner.func_75247_h());
        }

        @Override
        public boolean func_75250_a() {
            // Only starting is gated by the cooldown. Once running, the inner goal alone decides
            // whether to continue.
            return !heal.coolingDown() && inner.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            return inner.func_75253_b();
        }

        @Override
        public boolean func_75252_g() {
            return inner.func_75252_g();
        }

        @Override
        public void func_75249_e() {
            inner.func_75249_e();
        }

        @Override
        public void func_75251_c() {
            inner.func_75251_c();
        }

        @Override
        public void func_75246_d() {
            inner.func_75246_d();
        }
    }

    // ------------------------------------------------------------------------

    /** Raiders celebrate a raid the village lost, with sounds and jumps. */
    static final class CelebrateLoss extends EntityAIBase {

        private final EntityCreature raider;

        CelebrateLoss(EntityCreature raider) {
            this.raider = raider;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            VillageRaid raid = raidOf(raider);
            // Runs only for a living raider with no func_70638_az target whose raid reports
            // isLoss.
            return raider.func_70089_S() && raider.func_70638_az() == null && raid != null && raid.isLoss();
        }

        @Override
        public void func_75246_d() {
            // About one update in 100 makes a sound unless func_174814_R is true. Celebrates mobs
            // play their own sound; others use func_70642_aH.
            if (!raider.func_174814_R() && raider.func_70681_au().nextInt(100) == 0) {
                if (raider instanceof Celebrates) {
                    raider.func_184185_a(((Celebrates) raider).celebrateSound(), 1.0f, 1.0f);
                } else {
                    raider.func_70642_aH();
                }
            }
            // About one update in 50 calls func_75660_a on the jump helper, unless func_184218_aH
            // is true.
            if (!raider.func_184218_aH() && raider.func_70681_au().nextInt(50) == 0) {
                raider.func_70683_ar().func_75660_a();
            }
        }
    }
}
