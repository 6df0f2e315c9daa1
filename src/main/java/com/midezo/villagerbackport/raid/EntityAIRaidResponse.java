package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.BlockBell;
import com.midezo.villagerbackport.home.EntityAIShelterAtNight;
import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.job.WorkPathing;
import com.midezo.villagerbackport.job.WorkstationIndex;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.item.EntityFireworkRocket;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/** How the villagers behave around a raid: they gather at a bell before the first wave,
 *  get to shelter once it has come or after hearing a bell, and celebrate a victory. */
public final class EntityAIRaidResponse extends EntityAIBase {

    /** How far away a hiding place may be after hearing a bell. */
    private static final int HIDE_REACH = 32;

    /** During the raid itself we only run for a shelter close by. */
    private static final int RAID_HIDE_REACH = 24;

    /** Within this many blocks of the hiding place counts as in. */
    private static final double AT_HIDING_PLACE = 3.0D;

    /** How long to stay put before treating the all clear as having come. */
    private static final int HIDE_FOR = 300;

    /** How close to a bell counts as having reached it. */
    private static final double BELL_NEAR = 2.0D;

    /** How close a villager gets before ringing. */
    private static final double RING_FROM = 3.0D;

    /** Walking speed. */
    private static final double WALK = 0.5D;

    /** What we are doing; the task ends as soon as this no longer matches the current state. */
    private static enum Mode { HIDE, PRE_RAID, RAID, VICTORY }

    /**
     * Set once in the constructor; every tick and lookup below works on this one villager.
     */
    private final EntityVillager villager;

    /**
     * Set in func_75250_a and cleared in func_75251_c; func_75253_b ends the task as soon as
     * currentMode() disagrees with it.
     */
    @Nullable private Mode mode;
    @Nullable private BlockPos target;
    /**
     * Counts only ticks spent within AT_HIDING_PLACE, so walking time does not count towards
     * HIDE_FOR.
     */
    private int hiddenTicks;
    /**
     * World time before which no new path is asked for; hiding, the bell and celebrating all share
     * it.
     */
    private long nextRepath;

    public EntityAIRaidResponse(final EntityVillager villager) {
        this.villager = villager;
        // Mutex bits 3: tasks that share either bit cannot run alongside this one.
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        // Mode and target are kept so the following ticks need not work them out again.
        mode = currentMode();
        if (mode == null) { return false; }

        target = targetFor(mode);
        /* Celebrating needs nothing to walk to. */
        return target != null || mode == Mode.VICTORY;
    }

    @Override
    public boolean func_75253_b() {
        /* If the state changes we are a different thing, so let the task start over. */
        if (currentMode() != mode) { return false; }
        /* Without this a villager would keep taking refuge forever after the all clear. */
        if (mode == Mode.HIDE && hiddenTicks >= HIDE_FOR) {
            // The heard bell is dropped before ending, so the finished hide is not picked straight
            // back up as HIDE.
            BellHearing.forget(villager);
            return false;
        }
        return true;
    }

    @Override
    public void func_75249_e() {
        hiddenTicks = 0;
        // Zero lets the first tick path at once rather than wait out a delay left from the last
        // run.
        nextRepath = 0L;
    }

    @Override
    public void func_75251_c() {
        mode = null;
        target = null;
        // Without this the villager would keep walking to a bell or shelter after the task has
        // ended.
        villager.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        if (mode == null) { return; }
        switch (mode) {
            case HIDE:
            case RAID:
                hide();
                break;
            case PRE_RAID:
                gatherAtBell();
                break;
            case VICTORY:
                celebrate();
                break;
        }
    }

    /** The most serious state wins: a raid outranks a heard bell. */
    @Nullable
    private Mode currentMode() {
        // With raidBehaviour off, only a heard bell can start this task.
        final RaidView.Raid raid = ModConfig.raids.raidBehaviour ? raid() : null;
        // A stopped raid falls through to the bell check; a lost or inactive one returns null and
        // skips it.
        if (raid != null && !raid.isStopped()) {
            if (raid.isVictory()) { return Mode.VICTORY; }
            if (raid.isLoss() || !raid.isActive()) { return null; }
            return raid.hasFirstWaveSpawned() ? Mode.RAID : Mode.PRE_RAID;
        }
        return ModConfig.raids.hideOnBell && BellHearing.heardRecently(villager) ? Mode.HIDE : null;
    }

    /** How often, in ticks, the raid around the villager is looked up again. */
    private static final long RAID_CHECK_EVERY = 10L;

    @Nullable private RaidView.Raid raid;
    private long nextRaidCheck;

    /** Looks the raid up only every {@link #RAID_CHECK_EVERY} ticks. */
    @Nullable
    private RaidView.Raid raid() {
        final long now = villager.field_70170_p.func_82737_E();
        // nextRaidCheck starts at 0, so the first call always looks up. The answer may be up to 9
        // ticks old: looked up at tick 100, next at 110.
        if (now < nextRaidCheck) { return raid; }
        nextRaidCheck = now + RAID_CHECK_EVERY;
        raid = Raids.view().raidAt(villager.field_70170_p, new BlockPos(villager));
        return raid;
    }

    @Nullable
    private BlockPos targetFor(final Mode mode) {
        switch (mode) {
            // Targets are chosen only when the task starts; only hide() may replace one later.
            case PRE_RAID: return nearestBell();
            case HIDE:     return hidingPlace(HIDE_REACH);
            case RAID:     return hidingPlace(RAID_HIDE_REACH);
            case VICTORY:  return null;
        }
        // Never reached, but javac does not treat a switch over an enum as exhaustive.
        return null;
    }

    /** Gets to the hiding place and stays there. */
    private void hide() {
        if (target == null) { return; }

        // Squared distances avoid a square root: within 3 blocks means at most 9.
        if (villager.func_174831_c(target) <= AT_HIDING_PLACE * AT_HIDING_PLACE) {
            villager.func_70661_as().func_75499_g();
            ++hiddenTicks;
            return;
        }
        // Carries on only when a path was due and could not be made.
        if (!repathTo(target, 0.7D)) { return; }

        /* The hiding place could not be reached: stay here if there is a roof above us,
         *  otherwise look for a roofed spot nearby. */
        final BlockPos here = new BlockPos(villager);
        final BlockPos roof = EntityAIShelterAtNight.isRoofed(villager.field_70170_p, here)
                ? here
                : EntityAIShelterAtNight.findRoofed(villager);
        // If no roof is found the old target stays, and it is tried again at the next due repath.
        if (roof != null) { target = roof; }
    }

    /** Walks to a bell, stands by it and now and then rings it. */
    private void gatherAtBell() {
        if (target == null) { return; }

        // A true distance, because RING_FROM and BELL_NEAR are compared unsquared.
        final double distance = Math.sqrt(villager.func_174831_c(target));

        /* They ring the bell themselves, but not every tick. */
        if (distance <= RING_FROM && villager.func_70681_au().nextFloat() > 0.95F) {
            // Reached on about 1 tick in 20 (nextFloat() > 0.95) while within RING_FROM.
            final Block block = villager.field_70170_p.func_180495_p(target).func_177230_c();
            // The bell may have gone since the target was chosen; then nothing rings.
            if (block instanceof BlockBell) {
                ((BlockBell) block).ringByVillager(villager.field_70170_p, target);
            }
        }
        // Walking stops within 2 blocks, though ringing already happens from 3.
        if (distance > BELL_NEAR) { repathTo(target, 0.75D); }
    }

    /** Victory: cheering, jumping and fireworks under the open sky. */
    private void celebrate() {
        final World world = villager.field_70170_p;

        /* They only celebrate in the open; indoors they look for a spot under the sky. */
        if (!underOpenSky()) {
            // A new spot only when idle and at most every 40 ticks: up to 10 blocks across and 7
            // up or down, taken only if it sees the sky.
            if (villager.func_70661_as().func_75500_f() && world.func_82737_E() >= nextRepath) {
                nextRepath = world.func_82737_E() + 40L;
                final Vec3d destination = RandomPositionGenerator.func_75463_a(villager, 10, 7);
                if (destination != null && world.func_175678_i(new BlockPos(destination))) {
                    villager.func_70661_as().func_75492_a(destination.field_72450_a, destination.field_72448_b, destination.field_72449_c, 0.5D);
                }
            }
            return;
        }

        // A 1 in 100 chance each tick, about every 5 seconds at 20 ticks per second.
        if (villager.func_70681_au().nextInt(100) == 0) {
            villager.func_184185_a(SoundEvents.field_187915_go, 1.0F,
                    (villager.func_70681_au().nextFloat() - villager.func_70681_au().nextFloat()) * 0.2F + 1.0F);
            // Jumps only from the ground.
            if (villager.field_70122_E) { villager.func_70683_ar().func_75660_a(); }
        }

        /* With the raids backport in use, the fireworks are left to that mod. */
        if (Raids.usingRaidsBackport()) { return; }
        // A 1 in 200 chance each tick.
        if (villager.func_70681_au().nextInt(200) == 0) { launchFirework(); }
    }

    /** Whether the sky can be seen from where the villager stands. */
    private boolean underOpenSky() {
        final BlockPos here = new BlockPos(villager);
        return villager.field_70170_p.func_175678_i(here);
    }

    private void launchFirework() {
        final EnumDyeColor colour = EnumDyeColor.values()[villager.func_70681_au().nextInt(EnumDyeColor.values().length)];

        final NBTTagCompound explosion = new NBTTagCompound();
        // The colour comes from the dye colour table, indexed by the dye's damage value.
        explosion.func_74783_a("Colors", new int[] { ItemDye.field_150922_c[colour.func_176767_b()] });
        explosion.func_74774_a("Type", (byte) 1);     // large ball

        final NBTTagList explosions = new NBTTagList();
        explosions.func_74742_a(explosion);

        final NBTTagCompound fireworks = new NBTTagCompound();
        // Flight is 0, 1 or 2.
        fireworks.func_74774_a("Flight", (byte) villager.func_70681_au().nextInt(3));
        fireworks.func_74782_a("Explosions", explosions);

        final ItemStack rocket = new ItemStack(Items.field_151152_bP);
        rocket.func_77983_a("Fireworks", fireworks);

        // Launched from eye height.
        villager.field_70170_p.func_72838_d(new EntityFireworkRocket(villager.field_70170_p,
                villager.field_70165_t, villager.field_70163_u + villager.func_70047_e(),
                villager.field_70161_v, rocket));
    }

    /** Paths at {@code speed} when a new path is due; returns true only when a path was
     *  due and could not be made. */
    private boolean repathTo(final BlockPos to, final double speed) {
        final long now = villager.field_70170_p.func_82737_E();
        if (villager.func_70661_as().func_75500_f() && now >= nextRepath) {
            // At most one path attempt every 20 ticks.
            nextRepath = now + 20L;
            return !WorkPathing.walkTo(villager, to, speed);
        }
        return false;
    }

    /** Somewhere to hide within {@code reach}: the villager's own home, else the nearest
     *  bed, else a roofed spot. */
    @Nullable
    private BlockPos hidingPlace(final int reach) {
        final World world = villager.field_70170_p;
        final BlockPos here = new BlockPos(villager);

        /* Their own home first, if it is in reach. */
        final BlockPos home = HomeSite.validated(villager);
        // Squared again: a reach of 24 allows 576.
        if (home != null && home.func_177951_i(here) <= (double) reach * reach) {
            return home;
        }

        /* Then the nearest indexed bed. */
        final BlockPos best = nearestIndexed(here, reach, true);
        if (best != null) { return best; }

        /* No bed at all: any roof will do. */
        return EntityAIShelterAtNight.isRoofed(world, here) ? here
                : EntityAIShelterAtNight.findRoofed(villager);
    }

    /** The nearest bell within 48 blocks. */
    @Nullable
    private BlockPos nearestBell() {
        return nearestIndexed(new BlockPos(villager), 48, false);
    }

    /** The nearest bed or bell within {@code reach}, taken from the {@link WorkstationIndex}
     *  of the chunks around rather than from the blocks themselves. */
    @Nullable
    private BlockPos nearestIndexed(final BlockPos here, final int reach, final boolean beds) {
        final World world = villager.field_70170_p;
        BlockPos best = null;
        // Starting at reach squared means only positions strictly inside reach can win.
        double bestDistance = (double) reach * reach;

        // Enough chunks on every side to cover reach from anywhere in the villager's chunk: 24
        // gives 2, 32 gives 3, 48 gives 4.
        final int chunks = (reach >> 4) + 1;
        for (int dx = -chunks; dx <= chunks; ++dx) {
            for (int dz = -chunks; dz <= chunks; ++dz) {
                // The shift floors, so negative coordinates land in the right chunk: -1 is chunk
                // -1.
                final int cx = (here.func_177958_n() >> 4) + dx;
                final int cz = (here.func_177952_p() >> 4) + dz;
                for (final BlockPos pos : beds
                        ? WorkstationIndex.bedsIn(world, cx, cz)
                        : WorkstationIndex.bellsIn(world, cx, cz)) {
                    final double d = pos.func_177951_i(here);
                    // Strictly less, so on a tie the first found stays.
                    if (d < bestDistance) { bestDistance = d; best = pos; }
                }
            }
        }
        return best;
    }
}
