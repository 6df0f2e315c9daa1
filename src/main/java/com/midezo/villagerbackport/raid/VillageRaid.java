/*
 * Runs one village raid on the server, from its opening countdown through waves of spawned raiders
 * to a won, lost or stopped end, and saves and restores its state as NBT. tick drives it: it
 * tracks whether the centre is loaded, moves or ends the raid when the centre is not a village,
 * counts down between waves while picking a spawn spot, spawns waves through spawnNextWave, spawn
 * and joinRaid, and declares victory 40 empty ticks after the last wave is gone. Raiders are kept
 * in sets per wave with one leader per wave. joinRaid, leaveRaid and dropStrays keep those sets,
 * the summed starting health and the boss bar in step. Once the status leaves ONGOING, tick only
 * runs the 600-tick outcome display that ends in stop.
 */
package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.illager.EntityPillager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * One raid: a centre, the waves that assail a village, the bar the players see, the heroes, the
 * endgame.
 */
public final class VillageRaid implements RaidView.Raid
{
    /**
     * The highest bad omen level a raid can absorb.
     */
    public static final int MAX_LEVEL = 5;

    /**
     * Ticks of quiet between waves, or before the first one.
     */
    private static final int PRE_RAID_TICKS = 300;

    /**
     * How long a raid may last before it is stopped.
     */
    private static final long TIMEOUT = 48000L;

    /**
     * How far out, squared, a raider may stray before the raid forgets it.
     */
    private static final double LEAVE_DISTANCE_SQ = 12544D;

    private final WorldServer world;
    private final int id;
    /**
     * Number of regular waves, fixed when the raid opens from the world difficulty by wavesFor, or
     * read back from NBT; one bonus wave may follow when the bad omen level is above 1.
     */
    private final int numGroups;

    /**
     * Raiders keyed by wave number, with the first wave as 1. getRaiderCount sums the sets, so
     * leftover empty sets count as zero.
     */
    private final Map<Integer, Set<EntityLiving>> raiders = new HashMap<>();
    /**
     * Banner carrier per wave, filled by setLeader and joinRaid and cleared by removeLeader.
     */
    private final Map<Integer, EntityLiving> leaders = new HashMap<>();
    /**
     * Held as UUIDs so they can be written to NBT; victory looks each one up in the world again.
     */
    private final Set<UUID> heroes = new HashSet<>();
    // How many times each raider was seen idle outside the village.
    private final Map<UUID, Integer> idleStrikes = new HashMap<>();

    /**
     * Not saved; each constructor builds a fresh bar, and updateBossInfoVisibility adds the
     * players to it again.
     */
    private final BossInfoServer bossInfo;
    private final Random random = new Random();

    /**
     * Not final because moveCenterToVillage may shift it to a nearby village section.
     */
    private BlockPos center;
    /**
     * Becomes true when the first wave spawns; victory is only possible after that.
     */
    private boolean started;
    /**
     * While the raid is ongoing this follows the result of func_175667_e on the centre, re-read
     * every tick; stop sets it false for good.
     */
    private boolean active;
    /**
     * Counts only ticks on which the raid is ongoing, its centre passed the check and it is still
     * a village; reaching TIMEOUT stops the raid.
     */
    private long ticksActive;
    private int badOmenLevel;
    private int groupsSpawned;
    /**
     * Countdown before a wave; a wave spawns only when it is exactly 0.
     */
    private int preRaidTicks;
    /**
     * Empty ticks counted after the last wave is gone; victory follows once it has reached 40.
     */
    private int postRaidTicks;
    /**
     * Not written to NBT, so after a reload the 600-tick outcome display starts again from zero.
     */
    private int celebrationTicks;
    /**
     * Summed health of the raiders spawned in the current wave, reset in spawnNextWave; it is the
     * denominator of the bar.
     */
    private float totalHealth;
    private VillageRaid.Status status;

    /**
     * Picked during the countdown and cleared after every wave; it is not saved, so a reload picks
     * a new one.
     */
    @Nullable
    private BlockPos waveSpawnPos;

    /**
     * Opens a raid.
     */
    VillageRaid(int id, WorldServer world, BlockPos center)
    {
        this.id = id;
        this.world = world;
        this.center = center;
        this.active = true;
        this.preRaidTicks = PRE_RAID_TICKS;
        // Fixed from the difficulty at opening; wavesFor gives 0 for PEACEFUL.
        this.numGroups = wavesFor(world.func_175659_aa());
        this.status = Status.ONGOING;

        this.bossInfo = newBossInfo();
        // The bar starts empty and fills as the countdown runs.
        this.bossInfo.func_186735_a(0.0F);
    }

    /**
     * Opens a raid from its saved NBT.
     */
    VillageRaid(WorldServer world, NBTTagCompound nbt)
    {
        this.world = world;
        this.id = nbt.func_74762_e("Id");
        this.started = nbt.func_74767_n("Started");
        this.active = nbt.func_74767_n("Active");
        this.ticksActive = nbt.func_74763_f("TicksActive");
        this.badOmenLevel = nbt.func_74762_e("BadOmenLevel");
        this.groupsSpawned = nbt.func_74762_e("GroupsSpawned");
        this.preRaidTicks = nbt.func_74762_e("PreRaidTicks");
        this.postRaidTicks = nbt.func_74762_e("PostRaidTicks");
        this.totalHealth = nbt.func_74760_g("TotalHealth");
        this.center = new BlockPos(nbt.func_74762_e("CX"), nbt.func_74762_e("CY"), nbt.func_74762_e("CZ"));
        this.numGroups = nbt.func_74762_e("NumGroups");
        // Unknown or missing names read back as ONGOING.
        this.status = Status.of(nbt.func_74779_i("Status"));

        NBTTagList list = nbt.func_150295_c("HeroesOfTheVillage", 10);

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            this.heroes.add(NBTUtil.func_186860_b(list.func_150305_b(i)));
        }

        // The raider and leader maps start empty here; only joinRaid fills them again.
        this.bossInfo = newBossInfo();
    }

    /**
     * The keys must match those read by the NBT constructor; celebrationTicks and the spawn spot
     * are not written.
     */
    NBTTagCompound write(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Id", this.id);
        nbt.func_74757_a("Started", this.started);
        nbt.func_74757_a("Active", this.active);
        nbt.func_74772_a("TicksActive", this.ticksActive);
        nbt.func_74768_a("BadOmenLevel", this.badOmenLevel);
        nbt.func_74768_a("GroupsSpawned", this.groupsSpawned);
        nbt.func_74768_a("PreRaidTicks", this.preRaidTicks);
        nbt.func_74768_a("PostRaidTicks", this.postRaidTicks);
        nbt.func_74776_a("TotalHealth", this.totalHealth);
        nbt.func_74768_a("NumGroups", this.numGroups);
        // Written in lower case; Status.of compares without case.
        nbt.func_74778_a("Status", this.status.name().toLowerCase(Locale.ROOT));
        nbt.func_74768_a("CX", this.center.func_177958_n());
        nbt.func_74768_a("CY", this.center.func_177956_o());
        nbt.func_74768_a("CZ", this.center.func_177952_p());
        NBTTagList heroes = new NBTTagList();

        for (UUID uuid : this.heroes)
        {
            heroes.func_74742_a(NBTUtil.func_186862_a(uuid));
        }

        nbt.func_74782_a("HeroesOfTheVillage", heroes);
        return nbt;
    }

    private static BossInfoServer newBossInfo()
    {
        return new BossInfoServer(raidName(), BossInfo.Color.RED, BossInfo.Overlay.NOTCHED_10);
    }

    private static ITextComponent raidName()
    {
        return new TextComponentTranslation("event.villagerbackport.raid");
    }

    /**
     * Builds the raid title followed by " - " and the given text, as used for the remaining count
     * and the outcome.
     */
    private static ITextComponent withSuffix(ITextComponent suffix)
    {
        return raidName()
                .func_150257_a(new TextComponentString(" - "))
                .func_150257_a(suffix);
    }

    public int getId()
    {
        return this.id;
    }

    public BlockPos getCenter()
    {
        return this.center;
    }

    public int getBadOmenLevel()
    {
        return this.badOmenLevel;
    }

    public int getGroupsSpawned()
    {
        return this.groupsSpawned;
    }

    public int getNumGroups()
    {
        return this.numGroups;
    }

    @Override
    public boolean isActive()
    {
        return this.active;
    }

    @Override
    public boolean isVictory()
    {
        return this.status == Status.VICTORY;
    }

    @Override
    public boolean isLoss()
    {
        return this.status == Status.LOSS;
    }

    @Override
    public boolean isStopped()
    {
        return this.status == Status.STOPPED;
    }

    @Override
    public boolean hasFirstWaveSpawned()
    {
        return this.groupsSpawned > 0;
    }

    public boolean isOver()
    {
        return this.isVictory() || this.isLoss();
    }

    /**
     * True during a countdown after a wave has been cleared; before the first wave it is false
     * because groupsSpawned is 0.
     */
    public boolean isBetweenWaves()
    {
        return this.hasFirstWaveSpawned() && this.getRaiderCount() == 0 && this.preRaidTicks > 0;
    }

    public boolean isStarted()
    {
        return this.started;
    }

    /**
     * Adds bad omen levels to the raid, up to {@link #MAX_LEVEL}.
     */
    void absorbOmen(int omenLevel)
    {
        // Clamped to the range 0 to MAX_LEVEL; a raid at level 4 absorbing 3 more ends at 5, not
        // 7.
        this.badOmenLevel = MathHelper.func_76125_a(this.badOmenLevel + omenLevel, 0, MAX_LEVEL);
    }

    /**
     * The odds that a raider's weapon is enchanted, by bad omen level.
     */
    float enchantOdds()
    {
        // Levels 0 and 1 fall to the default and never enchant.
        switch (this.badOmenLevel)
        {
            case 2:
                return 0.1F;
            case 3:
                return 0.25F;
            case 4:
                return 0.5F;
            case 5:
                return 0.75F;
            default:
                return 0.0F;
        }
    }

    /**
     * Brings the raid to an end of its own accord; everyone who was watching it leaves off watching.
     */
    void stop()
    {
        this.active = false;

        // Walks a copy so that removing players does not change the collection being iterated.
        for (EntityPlayerMP player : new ArrayList<>(this.bossInfo.func_186757_c()))
        {
            this.bossInfo.func_186761_b(player);
        }

        this.status = Status.STOPPED;
    }

    /**
     * Advances the raid by one tick; the checks run in order and many end the tick early, so their
     * order decides which condition wins.
     */
    void tick()
    {
        if (this.isStopped())
        {
            return;
        }

        // VICTORY and LOSS only run the outcome display from here on.
        if (this.status != Status.ONGOING)
        {
            this.tickOutcome();
            return;
        }

        boolean wasActive = this.active;
        this.active = this.world.func_175667_e(this.center);

        // Peaceful difficulty stops the raid before any other work, even if waves are under way.
        if (this.world.func_175659_aa() == EnumDifficulty.PEACEFUL)
        {
            this.stop();
            return;
        }

        // Bar visibility changes only when the loaded state flips, not on every tick.
        if (wasActive != this.active)
        {
            this.bossInfo.func_186758_d(this.active);
        }

        if (!this.active)
        {
            return;
        }

        // Tries to move onto a nearby village first; only if that fails too is the raid ended.
        if (!RaidVillages.isVillage(this.world, this.center))
        {
            this.moveCenterToVillage();
        }

        if (!RaidVillages.isVillage(this.world, this.center))
        {
            // A raid that already spawned raiders is lost; one that never did simply stops.
            if (this.groupsSpawned > 0)
            {
                this.status = Status.LOSS;
            }
            else
            {
                this.stop();
            }

            return;
        }

        // Counted only after the village check, so ticks spent unloaded or relocating do not add
        // to the TIMEOUT of 48000.
        this.ticksActive++;

        if (this.ticksActive >= TIMEOUT)
        {
            this.stop();
            return;
        }

        int count = this.getRaiderCount();

        // The countdown branch runs only while no raider is alive and more waves remain.
        if (count == 0 && this.hasMoreWaves())
        {
            // With the countdown at 0 and no wave yet, nothing happens here and the spawn loop
            // below takes over this same tick.
            if (this.preRaidTicks <= 0)
            {
                // The last wave is down and another is due: restart the countdown.
                if (this.groupsSpawned > 0)
                {
                    // Returning here skips the once-a-second refresh and the victory check for
                    // this tick.
                    this.preRaidTicks = PRE_RAID_TICKS;
                    this.bossInfo.func_186739_a(raidName());
                    return;
                }
            }
            else
            {
                // Look for a spawn spot every fifth tick until one is found, or again once its chunk
                // is unloaded; the last five seconds search closer in.
                boolean chosen = this.waveSpawnPos != null;
                // Tries on ticks whose countdown value divides by 5, so at most one search per
                // five ticks while no spot is known.
                boolean choose = !chosen && (this.preRaidTicks % 5 == 0);

                if (chosen && !this.world.func_175667_e(this.waveSpawnPos))
                {
                    choose = true;
                }

                if (choose)
                {
                    // Proximity 1 in the last 100 ticks searches a ring 32 blocks out instead of
                    // 64; each search makes only 3 tries.
                    this.waveSpawnPos = this.findSpawnSpot(this.preRaidTicks < 100 ? 1 : 0, 3);
                }

                // On the first countdown tick and every 20th after it.
                if (this.preRaidTicks == PRE_RAID_TICKS || this.preRaidTicks % 20 == 0)
                {
                    this.updateBossInfoVisibility();
                }

                this.preRaidTicks--;
                // After the decrement, a countdown of 150 gives (300 - 150) / 300 = 0.5, so the
                // bar is half full.
                this.bossInfo.func_186735_a(MathHelper.func_76131_a((float) (PRE_RAID_TICKS - this.preRaidTicks) / PRE_RAID_TICKS, 0.0F, 1.0F));
            }
        }

        // Once a second of active time: refresh viewers, drop strays, then retitle the bar from
        // the updated count.
        if (this.ticksActive % 20L == 0L)
        {
            this.updateBossInfoVisibility();
            this.dropStrays();
            count = this.getRaiderCount();

            // The remaining count is shown only for 1 or 2 raiders; otherwise the plain title
            // comes back.
            if (count > 0 && count <= 2)
            {
                this.bossInfo.func_186739_a(withSuffix(
                        new TextComponentTranslation("event.villagerbackport.raid.raiders_remaining", count)));
            }
            else
            {
                this.bossInfo.func_186739_a(raidName());
            }
        }

        boolean horn = false;

        int failures = 0;

        // Normally runs once, because after a spawn raiders are alive; if every create returned
        // null the count stays 0 and the next wave follows in the same tick.
        while (this.shouldSpawnWave())
        {
            // A spot picked during the countdown is always used; otherwise each failure widens the
            // search, with proximity 0, 1, 2 and 3 in turn and 20 tries each.
            BlockPos at = this.waveSpawnPos != null ? this.waveSpawnPos : this.findSpawnSpot(failures, 20);

            if (at != null)
            {
                this.started = true;
                this.spawnNextWave(at);

                // The horn sounds at most once a tick, however many waves spawned.
                if (!horn)
                {
                    this.playHorn(at);
                    horn = true;
                }
            }
            else
            {
                failures++;
            }

            // After four failed searches the raid stops instead of looping for ever.
            if (failures > 3)
            {
                this.stop();
                break;
            }
        }

        // Won once no waves remain and the raid has stayed empty for 40 ticks.
        if (this.started && !this.hasMoreWaves() && this.getRaiderCount() == 0)
        {
            // The 40 ticks are counted and victory comes on the tick after, so 41 empty ticks in
            // all.
            if (this.postRaidTicks < 40)
            {
                this.postRaidTicks++;
            }
            else
            {
                this.victory();
            }
        }

        RaidManager.get(this.world).func_76185_a();
    }

    /**
     * Marks the raid won and rewards the heroes.
     */
    private void victory()
    {
        this.status = Status.VICTORY;

        // Heroes who cannot be found as living entities, such as players who are not online, get
        // nothing. The effect lasts 48000 ticks; level 3 gives amplifier 2, while levels 0 and 1
        // both give 0.
        for (UUID uuid : this.heroes)
        {
            Entity entity = this.world.func_175733_a(uuid);

            if (!(entity instanceof EntityLivingBase))
            {
                continue;
            }

            if (entity instanceof EntityPlayerMP && ((EntityPlayerMP) entity).func_175149_v())
            {
                continue;
            }

            ((EntityLivingBase) entity).func_70690_d(new PotionEffect(ModEffects.heroOfTheVillage,
                    // The amplifier grows with the bad omen level.
                    48000, Math.max(0, this.badOmenLevel - 1), false, false));

            // Any living hero gets the effect, but only server players are awarded the stat.
            if (entity instanceof EntityPlayerMP)
            {
                ModStats.award((EntityPlayerMP) entity, ModStats.raidWin);
            }
        }

        VillagerBackport.LOGGER.info("Raid {} at {} was won by {} hero(es).", this.id, this.center, this.heroes.size());
    }

    /**
     * Runs once the raid is won or lost: after 600 ticks the raid stops, and every 20 ticks the
     * bar is shown to the players found near it.
     */
    private void tickOutcome()
    {
        if (++this.celebrationTicks >= 600)
        {
            this.stop();
            return;
        }

        if (this.celebrationTicks % 20 == 0)
        {
            this.updateBossInfoVisibility();
            this.bossInfo.func_186758_d(true);

            if (this.isVictory())
            {
                // A won raid shows an empty bar; a lost one keeps whatever progress it had.
                this.bossInfo.func_186735_a(0.0F);
                this.bossInfo.func_186739_a(withSuffix(new TextComponentTranslation("event.villagerbackport.raid.victory")));
            }
            else
            {
                this.bossInfo.func_186739_a(withSuffix(new TextComponentTranslation("event.villagerbackport.raid.defeat")));
            }
        }
    }

    /**
     * Moves the centre to the middle of the nearest village chunk section, searching two sections
     * out in every direction.
     */
    private void moveCenterToVillage()
    {
        // Shifting by 4 gives chunk section coordinates; x = 100 gives section 6, whose middle is
        // (6 << 4) + 8 = 104.
        int ox = this.center.func_177958_n() >> 4;
        int oy = this.center.func_177956_o() >> 4;
        int oz = this.center.func_177952_p() >> 4;

        BlockPos nearest = null;
        double distance = Double.MAX_VALUE;

        for (int x = -2; x <= 2; ++x)
        {
            for (int y = -2; y <= 2; ++y)
            {
                for (int z = -2; z <= 2; ++z)
                {
                    // Addition binds tighter than the shift, so (ox + x) << 4 is the section's
                    // corner before 8 is added. The three loops check 125 sections.
                    BlockPos candidate = new BlockPos((ox + x << 4) + 8, (oy + y << 4) + 8, (oz + z << 4) + 8);

                    // Sections outside heights 0 to 255 are skipped.
                    if (candidate.func_177956_o() >= 0 && candidate.func_177956_o() < 256 && RaidVillages.isVillage(this.world, candidate))
                    {
                        // Squared distance to the old centre; on a tie the first section found is
                        // kept.
                        double d = candidate.func_177951_i(this.center);

                        if (d < distance)
                        {
                            distance = d;
                            nearest = candidate;
                        }
                    }
                }
            }
        }

        // When no village section is found the centre stays, and tick then ends the raid.
        if (nearest != null)
        {
            this.center = nearest;
        }
    }

    private boolean hasBonusWave()
    {
        return this.badOmenLevel > 1;
    }

    private boolean hasMoreWaves()
    {
        // With a bonus wave, numGroups 5 allows spawning while groupsSpawned is at most 5, which
        // makes six waves in all.
        return this.hasBonusWave() ? this.groupsSpawned <= this.numGroups : this.groupsSpawned < this.numGroups;
    }

    private boolean isFinalWaveDone()
    {
        return this.groupsSpawned == this.numGroups;
    }

    private boolean shouldSpawnBonusWave()
    {
        // The bonus wave comes only once the last regular wave is spawned and all of its raiders
        // are gone.
        return this.isFinalWaveDone() && this.getRaiderCount() == 0 && this.hasBonusWave();
    }

    private boolean shouldSpawnWave()
    {
        // Requires the countdown to be exactly 0 and no raider alive, so a wave never joins a
        // running one.
        return this.preRaidTicks == 0 && (this.groupsSpawned < this.numGroups || this.shouldSpawnBonusWave()) && this.getRaiderCount() == 0;
    }

    public int getRaiderCount()
    {
        int count = 0;

        for (Set<?> set : this.raiders.values())
        {
            count += set.size();
        }

        return count;
    }

    /**
     * Adds a raider to the given wave of this raid, replacing any entry with the same UUID.
     */
    void joinRaid(int wave, EntityLiving raider, boolean countHealth)
    {
        // Wave sets are created the first time a raider joins them.
        Set<EntityLiving> set = this.raiders.get(wave);

        if (set == null)
        {
            set = new HashSet<>();
            this.raiders.put(wave, set);
        }

        // Any entry with the same UUID is removed first, so a new object for the same mob replaces
        // the old one instead of being counted twice.
        for (Iterator<EntityLiving> it = set.iterator(); it.hasNext(); )
        {
            if (it.next().func_110124_au().equals(raider.func_110124_au()))
            {
                it.remove();
            }
        }

        set.add(raider);
        RaiderData.join(raider, this.id, wave);
        RaiderGoals.attach(raider);

        if (RaiderData.isLeader(raider))
        {
            this.leaders.put(wave, raider);
        }

        // spawn passes true, so each spawned raider's current health adds to the bar's
        // denominator.
        if (countHealth)
        {
            this.totalHealth += raider.func_110143_aJ();
        }

        this.updateBarPercentage();
        RaidManager.get(this.world).func_76185_a();
    }

    /**
     * Removes a raider from this raid.
     */
    void leaveRaid(EntityLiving raider, boolean dropHealth)
    {
        // The set is found from the wave stored by RaiderData; if the raider is not in it, health
        // and bar stay as they are, but its raid data and strikes are still cleared.
        Set<EntityLiving> set = this.raiders.get(RaiderData.wave(raider));

        if (set != null && set.remove(raider))
        {
            if (dropHealth)
            {
                // Subtracting its current health takes the raider out of both sides of the bar's
                // fraction.
                this.totalHealth -= raider.func_110143_aJ();
            }

            this.updateBarPercentage();
            RaidManager.get(this.world).func_76185_a();
        }

        RaiderData.leave(raider);
        this.idleStrikes.remove(raider.func_110124_au());
    }

    void addHero(Entity player)
    {
        this.heroes.add(player.func_110124_au());
    }

    void removeLeader(int wave)
    {
        this.leaders.remove(wave);
    }

    @Nullable
    EntityLiving leaderOf(int wave)
    {
        return this.leaders.get(wave);
    }

    /**
     * Makes the raider the leader of its wave.
     */
    void takeBanner(int wave, EntityLiving raider)
    {
        // Replaces any earlier leader of that wave in the map; pillagers also become captains.
        this.setLeader(wave, raider);

        if (raider instanceof EntityPillager)
        {
            ((EntityPillager) raider).becomeCaptain();
        }

        RaidManager.get(this.world).func_76185_a();
    }

    /**
     * Whether a mob can carry the banner; witches and ravagers cannot.
     */
    static boolean canLead(EntityLiving raider)
    {
        // Judged by the registry path of the entity; an unregistered entity has an empty path and
        // so may lead.
        String path = pathOf(raider);
        return !path.contains("witch") && !path.contains("ravager");
    }

    /**
     * Forgets the mobs the raid no longer has.
     */
    private void dropStrays()
    {
        // Leaving raiders are gathered here and removed after the loop, since leaveRaid edits the
        // sets being walked.
        Map<EntityLiving, String> gone = new HashMap<>();

        for (Set<EntityLiving> set : this.raiders.values())
        {
            for (EntityLiving raider : set)
            {
                BlockPos at = new BlockPos(raider);

                if (raider.field_70128_L)
                {
                    // Removed after the loop, not while the sets are being walked.
                    gone.put(raider, "dead");
                    continue;
                }

                if (raider.field_71093_bK != this.world.field_73011_w.getDimension())
                {
                    gone.put(raider, "changed dimension");
                    continue;
                }

                // 12544 is 112 squared, matching the reason logged.
                if (this.center.func_177951_i(at) >= LEAVE_DISTANCE_SQ)
                {
                    gone.put(raider, "more than 112 blocks from the centre");
                    continue;
                }

                // The load and idle checks apply only once the raider's tick count is above 600.
                if (raider.field_70173_aa > 600)
                {
                    if (this.world.func_175733_a(raider.func_110124_au()) == null)
                    {
                        gone.put(raider, "no longer loaded");
                        continue;
                    }

                    // The idle check needs no target, a value above 2400 from func_70654_ax and a
                    // position that is not in a village.
                    if (raider.func_70638_az() == null && raider.func_70654_ax() > 2400
                            && !RaidVillages.isVillage(this.world, at))
                    {
                        // Checked once a second; a raider found idle outside the village 30 times
                        // is dropped.
                        Integer strikes = this.idleStrikes.get(raider.func_110124_au());
                        int now = strikes == null ? 1 : strikes + 1;
                        this.idleStrikes.put(raider.func_110124_au(), now);

                        if (now >= 30)
                        {
                            gone.put(raider, "idle outside the village");
                        }
                    }
                }
            }
        }

        for (Map.Entry<EntityLiving, String> entry : gone.entrySet())
        {
            VillagerBackport.LOGGER.debug("Raider {} ({}) left raid {}: {}.", entry.getKey().func_145782_y(),
                    entry.getKey().func_70005_c_(), this.id, entry.getValue());
            // Leaving raiders take their health off the total as well.
            this.leaveRaid(entry.getKey(), true);
        }
    }

    private void updateBarPercentage()
    {
        float total = 0.0F;

        for (Set<EntityLiving> set : this.raiders.values())
        {
            for (EntityLiving raider : set)
            {
                total += raider.func_110143_aJ();
            }
        }

        // What the bar shows is what the raiders have left, out of what they brought.
        float percent = this.totalHealth <= 0.0F ? 0.0F : total / this.totalHealth;
        // Raiders with 24 health left out of 96 show 0.25; a total of 0 shows an empty bar, and
        // the clamp keeps the value within 0 to 1.
        this.bossInfo.func_186735_a(MathHelper.func_76131_a(percent, 0.0F, 1.0F));
    }

    private void updateBossInfoVisibility()
    {
        // Copied so the bar can add and remove players while the old set is compared.
        Set<EntityPlayerMP> watching = new HashSet<>(this.bossInfo.func_186757_c());
        List<EntityPlayerMP> near = new ArrayList<>();

        for (EntityPlayer player : this.world.field_73010_i)
        {
            // A player watches when the raid manager finds this raid at their position.
            if (player instanceof EntityPlayerMP && player.func_70089_S()
                    && RaidManager.get(this.world).findRaid(new BlockPos(player)) == this)
            {
                near.add((EntityPlayerMP) player);
            }
        }

        for (EntityPlayerMP player : near)
        {
            if (!watching.contains(player))
            {
                this.bossInfo.func_186760_a(player);
            }
        }

        for (EntityPlayerMP player : watching)
        {
            if (!near.contains(player))
            {
                this.bossInfo.func_186761_b(player);
            }
        }
    }

    private void spawnNextWave(BlockPos at)
    {
        boolean leaderChosen = false;
        // The wave number is one past the waves spawned; groupsSpawned is only raised at the end,
        // so checks made during the spawn see the old count.
        int wave = this.groupsSpawned + 1;
        // Only the new wave counts toward the bar, which works because waves spawn only when no
        // raider is alive.
        this.totalHealth = 0.0F;
        DifficultyInstance difficulty = this.world.func_175649_E(at);
        // Read before groupsSpawned rises: true when all regular waves are already out.
        boolean bonusWave = this.shouldSpawnBonusWave();

        // Members spawn in enum order, so vindicators come first and get the first chance at the
        // banner.
        for (VillageRaid.Member member : VillageRaid.Member.values())
        {
            // A bonus wave uses the row of the last regular wave; rows stop at 7. Wave 3 gives
            // PILLAGER counts[3] = 3 before extras.
            int row = Math.min(bonusWave ? this.numGroups : wave, member.counts.length - 1);
            int count = member.counts[row] + this.extraCount(member, wave, difficulty, bonusWave);
            int ridden = 0;

            for (int i = 0; i < count; ++i)
            {
                EntityLiving raider = this.create(member);

                // Members with no usable configured entity are skipped, and their count is lost.
                if (raider == null)
                {
                    continue;
                }

                // The first raider of the wave that can lead carries the banner.
                if (!leaderChosen && canBeLeader(member))
                {
                    this.setLeader(wave, raider);
                    leaderChosen = true;
                }

                this.spawn(wave, raider, at, difficulty);

                if (member == VillageRaid.Member.RAVAGER)
                {
                    VillageRaid.Member rider = null;

                    // A ravager in the wave equal to the normal wave count carries a pillager;
                    // from the hard wave count on, the first ravager carries an evoker and later
                    // ones a vindicator; other waves have no rider.
                    if (wave == wavesFor(EnumDifficulty.NORMAL))
                    {
                        rider = VillageRaid.Member.PILLAGER;
                    }
                    else if (wave >= wavesFor(EnumDifficulty.HARD))
                    {
                        rider = ridden == 0 ? VillageRaid.Member.EVOKER : VillageRaid.Member.VINDICATOR;
                    }

                    // Counts ravagers, rider or not, so only the first ravager of the wave gets
                    // the evoker.
                    ridden++;

                    EntityLiving passenger = rider == null ? null : this.create(rider);

                    if (passenger != null)
                    {
                        this.spawn(wave, passenger, at, difficulty);
                        passenger.func_184220_m(raider);
                    }
                }
            }
        }

        // Cleared so the next countdown searches for a new spot.
        this.waveSpawnPos = null;
        this.groupsSpawned++;
        this.updateBarPercentage();
        RaidManager.get(this.world).func_76185_a();
        VillagerBackport.LOGGER.debug("Raid {} wave {} of {} spawned at {} ({} raiders).",
                this.id, wave, this.numGroups, at, this.getRaiderCount());
    }

    private void spawn(int wave, EntityLiving raider, BlockPos at, DifficultyInstance difficulty)
    {
        // Placed at the middle of the block, one block above it.
        raider.func_70107_b(at.func_177958_n() + 0.5D, at.func_177956_o() + 1.0D, at.func_177952_p() + 0.5D);

        if (raider instanceof EntityPillager)
        {
            ((EntityPillager) raider).markEventSpawn();
        }

        raider.func_180482_a(difficulty, null);
        // The wave bonus comes after func_180482_a, so the equipment it sets is put on after that
        // call.
        this.applyWaveBonus(raider, wave);
        raider.field_70122_E = true;
        this.world.func_72838_d(raider);

        // Added to the world first, then joined with its health counted for the bar.
        this.joinRaid(wave, raider, true);
    }

    private void applyWaveBonus(EntityLiving raider, int wave)
    {
        // Pillagers handle their own bonus, given the easy and normal wave counts and the current
        // enchant odds.
        if (raider instanceof EntityPillager)
        {
            ((EntityPillager) raider).applyRaidBonus(wave, wavesFor(EnumDifficulty.EASY),
                    wavesFor(EnumDifficulty.NORMAL), this.enchantOdds());
            return;
        }

        if (pathOf(raider).contains("vindicat"))
        {
            ItemStack axe = new ItemStack(Items.field_151036_c);

            if (this.random.nextFloat() <= this.enchantOdds())
            {
                Map<Enchantment, Integer> enchants = new HashMap<>();
                // Level 2 on waves past the normal wave count, level 1 before.
                enchants.put(Enchantments.field_185302_k, wave > wavesFor(EnumDifficulty.NORMAL) ? 2 : 1);
                EnchantmentHelper.func_82782_a(enchants, axe);
            }

            raider.func_184201_a(EntityEquipmentSlot.MAINHAND, axe);
        }
    }

    private void setLeader(int wave, EntityLiving raider)
    {
        this.leaders.put(wave, raider);
        RaiderData.setLeader(raider, true);
        raider.func_184201_a(EntityEquipmentSlot.HEAD, OminousBanner.create());
        // A drop chance above 1 always drops the banner, undamaged.
        raider.func_184642_a(EntityEquipmentSlot.HEAD, 2.0F);
    }

    private int extraCount(VillageRaid.Member member, int wave, DifficultyInstance difficulty, boolean bonusWave)
    {
        // Uses the world's difficulty, not the local DifficultyInstance that is passed in.
        EnumDifficulty level = this.world.func_175659_aa();
        boolean easy = level == EnumDifficulty.EASY;
        boolean normal = level == EnumDifficulty.NORMAL;
        int max;

        switch (member)
        {
            case WITCH:
                // Witches get no extra on easy or on waves 1, 2 and 4; otherwise up to one.
                if (easy || wave <= 2 || wave == 4)
                {
                    return 0;
                }

                max = 1;
                break;
            case PILLAGER:
            case VINDICATOR:
                // Hard gives max 2, so 0, 1 or 2 extra; normal 0 or 1; easy first draws a max of 0
                // or 1 and then draws within it.
                max = easy ? this.random.nextInt(2) : (normal ? 1 : 2);
                break;
            case RAVAGER:
                // Only a bonus wave off easy can add a ravager.
                max = !easy && bonusWave ? 1 : 0;
                break;
            default:
                return 0;
        }

        // Evokers fall to the default and never get extras.
        return max > 0 ? this.random.nextInt(max + 1) : 0;
    }

    private static boolean canBeLeader(VillageRaid.Member member)
    {
        return member != VillageRaid.Member.WITCH && member != VillageRaid.Member.RAVAGER;
    }

    /**
     * Creates the first configured entity for the member that is registered and living.
     */
    @Nullable
    private EntityLiving create(VillageRaid.Member member)
    {
        // Names from the config are tried in order and trimmed; unregistered names and entities
        // that are not EntityLiving are passed over.
        for (String name : entitiesFor(member))
        {
            ResourceLocation id = new ResourceLocation(name.trim());

            if (!ForgeRegistries.ENTITIES.containsKey(id))
            {
                continue;
            }

            Entity entity = EntityList.func_188429_b(id, this.world);

            if (entity instanceof EntityLiving)
            {
                return (EntityLiving) entity;
            }
        }

        return null;
    }

    private static String[] entitiesFor(VillageRaid.Member member)
    {
        switch (member)
        {
            case WITCH:
                return ModConfig.raids.witches;
            case PILLAGER:
                return ModConfig.raids.pillagers;
            case VINDICATOR:
                return ModConfig.raids.vindicators;
            case EVOKER:
                return ModConfig.raids.evokers;
            default:
                // Ravagers, and any member not listed, read the ravager list.
                return ModConfig.raids.ravagers;
        }
    }

    private static String pathOf(Entity entity)
    {
        ResourceLocation name = EntityList.func_191301_a(entity);
        return name == null ? "" : name.func_110623_a();
    }

    /**
     * Tries random spots on a ring around the centre.
     *
     * @param proximity 0 searches the outer ring, higher values search closer in; from 2 up, spots
     *                  inside the village are allowed
     * @return where to spawn, or {@code null} if nowhere was found
     */
    @Nullable
    private BlockPos findSpawnSpot(int proximity, int tries)
    {
        // Ring radius is 32 times ring: proximity 0 gives 64 blocks, 1 gives 32, 2 gives 0 and so
        // the centre itself, and 3 gives -1, again 32 blocks since the angle is random.
        int ring = proximity == 0 ? 2 : 2 - proximity;

        for (int i = 0; i < tries; ++i)
        {
            float angle = this.world.field_73012_v.nextFloat() * ((float) Math.PI * 2.0F);
            // Each axis gets 0 to 4 blocks of random jitter, always in the positive direction.
            int x = this.center.func_177958_n() + MathHelper.func_76141_d(MathHelper.func_76134_b(angle) * 32.0F * ring)
                    + this.world.field_73012_v.nextInt(5);
            int z = this.center.func_177952_p() + MathHelper.func_76141_d(MathHelper.func_76126_a(angle) * 32.0F * ring)
                    + this.world.field_73012_v.nextInt(5);
            BlockPos horizontal = new BlockPos(x, 0, z);

            // Columns that fail func_175667_e are skipped without a world lookup.
            if (!this.world.func_175667_e(horizontal))
            {
                continue;
            }

            BlockPos pos = this.world.func_175645_m(horizontal);

            // Spots in a village are refused below proximity 2.
            if (RaidVillages.isVillage(this.world, pos) && proximity < 2)
            {
                continue;
            }

            // The area of radius 10 around the spot must also pass func_175697_a.
            if (!this.world.func_175697_a(pos, 10))
            {
                continue;
            }

            // The last test is the ground spawn placement rule for the chosen block.
            if (WorldEntitySpawner.func_180267_a(
                    EntityLiving.SpawnPlacementType.ON_GROUND, this.world, pos))
            {
                return pos;
            }
        }

        return null;
    }

    /**
     * Plays the horn to players within 64 blocks of the spawn or standing in a village.
     */
    private void playHorn(BlockPos at)
    {
        for (EntityPlayer player : this.world.field_73010_i)
        {
            if (!(player instanceof EntityPlayerMP))
            {
                continue;
            }

            // Distance is horizontal only; height is ignored.
            double dx = at.func_177958_n() - player.field_70165_t;
            double dz = at.func_177952_p() - player.field_70161_v;
            float distance = MathHelper.func_76133_a(dx * dx + dz * dz);

            // AND binds tighter than OR: a player is skipped when exactly on the spot, which also
            // avoids dividing by zero, or when more than 64 blocks away and not in a village.
            if (distance <= 0.0F || distance > 64.0F && !RaidVillages.isVillage(this.world, new BlockPos(player)))
            {
                continue;
            }

            // Played 13 blocks from the player, in the direction of the spawn.
            double x = player.field_70165_t + 13.0F / distance * dx;
            // A spawn 52 blocks east puts the sound 13 blocks east of the player, at the player's
            // height.
            double z = player.field_70161_v + 13.0F / distance * dz;

            ((EntityPlayerMP) player).field_71135_a.func_147359_a(new SPacketSoundEffect(
                    ModSounds.raidHorn, SoundCategory.NEUTRAL, x, player.field_70163_u, z, 64.0F, 1.0F));
        }
    }

    static int wavesFor(EnumDifficulty difficulty)
    {
        // Wave counts come from the config; PEACEFUL gives 0.
        switch (difficulty)
        {
            case EASY:
                return ModConfig.raids.easyWaves;
            case NORMAL:
                return ModConfig.raids.normalWaves;
            case HARD:
                return ModConfig.raids.hardWaves;
            default:
                return 0;
        }
    }

    List<EntityLiving> allRaiders()
    {
        List<EntityLiving> all = new ArrayList<>();

        for (Set<EntityLiving> set : this.raiders.values())
        {
            all.addAll(set);
        }

        // A read-only snapshot; later joins and leaves do not show in it.
        return Collections.unmodifiableList(all);
    }

    /**
     * The state of a raid; unknown saved names read as ongoing.
     */
    enum Status
    {
        ONGOING,
        VICTORY,
        LOSS,
        STOPPED;

        static VillageRaid.Status of(String name)
        {
            for (VillageRaid.Status status : values())
            {
                // A null name matches nothing and falls through to ONGOING.
                if (status.name().equalsIgnoreCase(name))
                {
                    return status;
                }
            }

            return ONGOING;
        }
    }

    /**
     * The kinds of raider and how many of each a wave brings, indexed by wave.
     */
    enum Member
    {
        /**
         * Counts are indexed by wave, with index 0 unused because waves start at 1; there are 8
         * entries, so waves past 7 reuse the last one.
         */
        VINDICATOR(0, 0, 2, 0, 1, 4, 2, 5),
        EVOKER(0, 0, 0, 0, 0, 1, 1, 2),
        PILLAGER(0, 4, 3, 3, 4, 4, 4, 2),
        WITCH(0, 0, 0, 0, 3, 0, 0, 1),
        RAVAGER(0, 0, 0, 1, 0, 1, 0, 2);

        /**
         * Shared with the enum constant and never changed after construction.
         */
        final int[] counts;

        Member(int... counts)
        {
            this.counts = counts;
        }
    }
}
