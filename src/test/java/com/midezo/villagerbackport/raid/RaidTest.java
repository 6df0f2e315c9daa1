/*
 * Runs the mod's own raids end to end in the world from Scenes.start: bad omen turning into raid
 * omen and then a raid, the raid command, captains raising bad omen, what counts as a village, a
 * config-listed modded raider, raiders marching, a recruited witch healing, bed visits and banner
 * pickup, the raid gamerule, and a lost raid. Each test places its village at its own x, far from
 * the others, and Scenes.clear runs after every test. Most tests that change ModConfig put the old
 * value back in a finally block.
 */
package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.home.PanicWatch;
import com.midezo.villagerbackport.illager.EntityPillager;

import java.lang.reflect.Field;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Blocks;
import net.minecraft.init.PotionTypes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** This mod's own raids in the started host; each village far from the others along x. */
class RaidTest {

    static WorldServer world;

    @BeforeAll
    static void start() {
        world = Scenes.start();
        // Registers Marauder as othermod:marauder with id 7, so config lists can name it by that
        // id.
        ForgeRegistries.ENTITIES.register(EntityEntryBuilder.create().entity(Marauder.class)
                .id(new ResourceLocation("othermod", "marauder"), 7).name("marauder").build());
    }

    @AfterEach
    void clear() {
        Scenes.clear();
    }

    /**
     * Reads the private bossInfo field by reflection to reach the boss bar's players and title;
     * getDeclaredField throws if the field is not found.
     */
    static BossInfoServer bar(VillageRaid raid) throws ReflectiveOperationException {
        Field field = VillageRaid.class.getDeclaredField("bossInfo");
        field.setAccessible(true);
        return (BossInfoServer) field.get(raid);
    }

    @Test
    void badOmenInAVillageGivesRaidOmenThenARaidWhoseWavesAreBeatenForTheHeroEffect() throws Exception {
        // Two waves keep the raid short; the old value goes back in finally.
        int waves = ModConfig.raids.normalWaves;
        ModConfig.raids.normalWaves = 2;
        try {
            assertTrue(Raids.usingOwnRaids());
            assertFalse(Raids.usingRaidsBackport());
            BlockPos bell = Scenes.village(2000, 0, 72, 2);
            EntityPlayerMP player = Scenes.player("Omen", 2000, 3);
            // Bad omen at amplifier 0 for 2000 ticks; after 20 ticks in the village it is gone and
            // raid omen has taken its place.
            player.func_70690_d(new PotionEffect(ModEffects.badOmen, 2000, 0));
            Scenes.ticks(20);
            assertNull(ModEffects.badOmenOn(player));
            assertNotNull(player.func_70660_b(ModEffects.raidOmen));
            // 600 ticks let raid omen start the raid at the bell; its level 1 is amplifier 0 plus
            // one.
            Scenes.ticks(600);
            VillageRaid raid = RaidManager.get(world).findRaid(bell);
            assertNotNull(raid);
            assertEquals(1, raid.getBadOmenLevel());
            assertEquals(2, raid.getNumGroups());
            for (int wave = 1; wave <= 2; wave++) {
                // Waits up to 400 ticks for each wave's raiders, and the groups spawned must then
                // equal the wave number.
                for (int i = 0; i < 400 && raid.getRaiderCount() == 0; i++) world.tick();
                assertEquals(wave, raid.getGroupsSpawned());
                assertTrue(raid.getRaiderCount() >= 4);
                Scenes.ticks(20);
                assertTrue(bar(raid).func_186757_c().contains(player));
                // Killing every raider but the first leaves one alive, so the bar title becomes
                // the raiders-remaining text; Scenes.killAll then ends the wave.
                raid.allRaiders().stream().skip(1).forEach(r -> r.func_70097_a(DamageSource.func_76358_a(player), 1000));
                Scenes.ticks(20);
                assertTrue(bar(raid).func_186744_e().func_150260_c().endsWith("raid.raiders_remaining"));
                Scenes.killAll(raid, player);
            }
            // The raid horn must have reached the player at some point across both waves.
            assertTrue(player.field_71135_a.sent.stream().anyMatch(p -> p instanceof SPacketSoundEffect
                    && ((SPacketSoundEffect) p).sound == ModSounds.raidHorn));
            Scenes.ticks(60);
            assertTrue(raid.isVictory());
            // The victory effect is checked at amplifier 0, one below the raid's level 1.
            assertEquals(0, player.func_70660_b(ModEffects.heroOfTheVillage).func_76458_c());
        } finally {
            ModConfig.raids.normalWaves = waves;
        }
    }

    /**
     * Clears the player's received messages, runs the command as that player and returns the last
     * message's text; a command that sends nothing makes the get throw.
     */
    static String run(EntityPlayerMP player, String command) {
        player.received.clear();
        ModHost.server().getCommandManager().executeCommand(player, command);
        return player.received.get(player.received.size() - 1).func_150260_c();
    }

    @Test
    void raidCommandStartsListsStopsAndSendsPatrolsButNotOutsideAVillage() {
        // No raid exists at first; raid start 3 with no position starts one at the village centre,
        // 4000 64 0, though the player stands at 4003.
        Scenes.village(4000, 0, 60, 1);
        EntityPlayerMP player = Scenes.player("Op", 4003, 0);
        assertNull(RaidManager.get(world).findRaid(new BlockPos(4000, 64, 0)));
        String started = run(player, "raid start 3");
        assertTrue(started.matches("\\[raid\\] Raid \\d+ at 4000 64 0, level 3"), started);
        // A new raid reports wave 0 of 5, no raiders and the starting state.
        assertTrue(run(player, "raid status").endsWith("at 4000 64 0: level 3, wave 0/5, 0 raiders, starting"));
        assertTrue(run(player, "raid stop").matches("\\[raid\\] Raid \\d+ stopped\\."));
        assertNull(RaidManager.get(world).findRaid(new BlockPos(4000, 64, 0)));

        // patrol reports how many pillagers went out; start at 9000 64 0 fails since nothing was
        // built there, and level 9 is above the cap of 5.
        assertTrue(run(player, "raid patrol").matches("\\[raid\\] A patrol of \\d+ pillager\\(s\\) is out, led by a captain\\."));
        assertEquals("There is no village at 9000 64 0.", run(player, "raid start 2 9000 64 0"));
        assertTrue(run(player, "raid start 9").endsWith("it must be at most 5"));
        // An unknown subcommand, begin, answers with the usage line.
        assertTrue(run(player, "raid begin").contains("/raid start [level 1-5] [x y z] | stop [x y z] | status | patrol [x y z]"));
    }

    /**
     * The pillager is made a captain before it is added to the world.
     */
    static EntityPillager captain(double x, double z) {
        EntityPillager pillager = new EntityPillager(world);
        pillager.func_70107_b(x, 64, z);
        pillager.becomeCaptain();
        world.func_72838_d(pillager);
        return pillager;
    }

    @Test
    void killingCaptainsAwayFromRaidsRaisesBadOmenByOneUpToFive() {
        EntityPlayerMP player = Scenes.player("Slayer", 6000, 0);
        // Neither a plain pillager killed by the player nor a captain killed by another mob gives
        // the player bad omen.
        EntityPillager plain = new EntityPillager(world);
        plain.func_70107_b(6002, 64, 0);
        world.func_72838_d(plain);
        plain.func_70097_a(DamageSource.func_76358_a(player), 1000);
        assertNull(ModEffects.badOmenOn(player));
        captain(6002, 0).func_70097_a(DamageSource.func_76358_a(plain), 1000);
        assertNull(ModEffects.badOmenOn(player));

        // Six captain kills by the player: the amplifier goes 0, 1, 2, 3, 4 and stays 4 on the
        // sixth, since min(kill, 4) caps it at level 5.
        for (int kill = 0; kill < 6; kill++) {
            captain(6002, 0).func_70097_a(DamageSource.func_76358_a(player), 1000);
            assertEquals(Math.min(kill, 4), ModEffects.badOmenOn(player).func_76458_c());
        }
        // The bad omen sound must have played somewhere in the world.
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.badOmen));
    }

    @Test
    void villageIsWhereVillagersClaimedSitesOrServeABellAndNotInOpenCountry() {
        // A 21 by 21 floor from x 7990 to 8010 and z -10 to 10 at y 63.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(7990, 63, -10), new BlockPos(8010, 63, 10))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos composter = new BlockPos(8000, 64, 0);
        // The composter is placed before the villager appears, so JobSite can pair them within 20
        // ticks.
        world.func_180501_a(composter, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:composter"))
                .func_176223_P(), 3);
        EntityVillager farmer = Scenes.villager(8003, 3);
        Scenes.ticks(20);
        assertEquals(composter, com.midezo.villagerbackport.job.JobSite.get(farmer));
        // A point 30 blocks east and 20 south of the composter still counts as village with the
        // composter as centre; at 8200 nothing is claimed, so centreFor returns the point itself.
        assertTrue(RaidVillages.isVillage(world, new BlockPos(8030, 64, 20)));
        assertEquals(composter, RaidVillages.centreFor(world, new BlockPos(8030, 64, 20)));
        assertFalse(RaidVillages.isVillage(world, new BlockPos(8200, 64, 0)));
        assertEquals(new BlockPos(8200, 64, 0), RaidVillages.centreFor(world, new BlockPos(8200, 64, 0)));

        // The scene from Scenes.village here is not a village until a villager 40 blocks east has
        // had 41 ticks.
        Scenes.village(8400, 0, 4, 0);
        assertFalse(RaidVillages.isVillage(world, new BlockPos(8400, 64, 0)));
        Scenes.villager(8440, 0);
        Scenes.ticks(41);
        assertTrue(RaidVillages.isVillage(world, new BlockPos(8400, 64, 0)));
    }

    /** Another mod's raider. */
    public static class Marauder extends EntityCreature {
        public Marauder(World world) {
            super(world);
        }
    }

    @Test
    void listedModdedMobCountsAsARaiderAndFrightensVillagers() {
        Marauder marauder = new Marauder(world);
        marauder.func_70107_b(10005.5, 64, 0.5);
        // Before the config lists it, the marauder is not a raider.
        assertFalse(Raids.isRaider(marauder));
        String[] was = ModConfig.raids.extraRaiders;
        // The entry has spaces around it and an empty entry follows; after reloadConfig the
        // marauder must still match.
        ModConfig.raids.extraRaiders = new String[] {" othermod:marauder ", ""};
        Raids.reloadConfig();
        try {
            assertTrue(Raids.isRaider(marauder));
            // A listed mob gets fright range 10, against 15 for a pillager and 0 for a villager.
            assertEquals(10, Raids.frightRange(marauder));
            EntityVillager villager = Scenes.villager(10000, 0);
            Scenes.player("Watcher", 10000, 10);
            world.func_72838_d(marauder);
            // 21 ticks after the marauder is added 5.5 blocks away, the villager must be
            // panicking.
            Scenes.ticks(21);
            assertTrue(PanicWatch.isPanicking(villager));
        } finally {
            ModConfig.raids.extraRaiders = was;
            Raids.reloadConfig();
        }
        EntityPillager pillager = new EntityPillager(world);
        assertTrue(Raids.isRaider(pillager));
        assertEquals(15, Raids.frightRange(pillager));
        assertEquals(0, Raids.frightRange(new EntityVillager(world)));
    }

    /**
     * Mean straight-line distance from each raider to the position, from the squared distance; 0
     * when the raid has no raiders.
     */
    static double meanDistance(VillageRaid raid, BlockPos to) {
        return raid.allRaiders().stream().mapToDouble(r -> Math.sqrt(r.func_174831_c(to))).average().orElse(0);
    }

    static VillageRaid raidWithFirstWave(BlockPos bell) {
        // Starts or extends a level-1 raid at the bell, then waits up to 400 ticks for the first
        // wave and fails the test if none arrive.
        VillageRaid raid = RaidManager.get(world).startOrExtend(bell, 1);
        for (int i = 0; i < 400 && raid.getRaiderCount() == 0; i++) world.tick();
        assertTrue(raid.getRaiderCount() > 0);
        return raid;
    }

    @Test
    void raidersMarchOnTheVillageAndAWitchTheyRecruitHealsAHurtRaider() {
        // No iron golem comes to kill the hurt raiders before the witch can heal them.
        ModConfig.homes.golemSpawning = false;
        BlockPos bell = Scenes.village(14000, 0, 80, 4);
        // The village's villagers can't be killed, so the raid goes on while the witch heals.
        for (net.minecraft.entity.passive.EntityVillager villager : world.func_72872_a(net.minecraft.entity.passive.EntityVillager.class,
                new net.minecraft.util.math.AxisAlignedBB(bell).func_186662_g(8))) {
            villager.func_184224_h(true);
        }
        Scenes.player("Onlooker", 14000, -3);
        VillageRaid raid = raidWithFirstWave(bell);
        // Marching counts once the mean distance falls more than 5 blocks below its first value
        // within 400 ticks.
        double far = meanDistance(raid, bell);
        boolean closer = false;
        for (int i = 0; i < 400 && !closer; i++) {
            world.tick();
            closer = meanDistance(raid, bell) < far - 5;
        }
        assertTrue(closer, "the raiders march in");

        // The raiders are hurt before the witch comes, so any potion it throws is for a hurt one. The
        // healing is watched alone: the raiders put their crossbows away, so no arrow kills the village's villager
        // (ending the raid) or a hurt raider.
        for (EntityLiving raider : raid.allRaiders()) {
            raider.func_184201_a(EntityEquipmentSlot.MAINHAND, net.minecraft.item.ItemStack.field_190927_a);
        }
        for (EntityLiving raider : raid.allRaiders()) {
            // Every raider at health 3, so any raider the witch targets is a hurt one.
            raider.func_70606_j(3);
        }
        EntityLiving marcher = raid.allRaiders().get(0);
        EntityWitch witch = new EntityWitch(world);
        // The witch appears one block east of the first raider, close enough to be recruited
        // within 21 ticks.
        witch.func_70107_b(marcher.field_70165_t + 1, marcher.field_70163_u, marcher.field_70161_v);
        world.func_72838_d(witch);
        Scenes.ticks(21);
        assertEquals(raid, RaidManager.get(world).raidOf(witch));
        EntityPotion thrown = null;
        // Up to 8000 ticks, each moving the witch beside its target or a living raider, until a
        // potion it threw is found.
        for (int i = 0; i < 8000 && thrown == null; i++) {
            world.tick();
            // The witch keeps beside a living raider, as its ranged attack would bring it within reach.
            EntityLiving beside = witch.func_70638_az() instanceof EntityLiving && witch.func_70638_az().func_70089_S()
                    ? (EntityLiving) witch.func_70638_az()
                    : raid.allRaiders().stream().filter(r -> r != witch && r.func_70089_S()).findFirst().orElse(marcher);
            witch.func_70107_b(beside.field_70165_t + 1, beside.field_70163_u, beside.field_70161_v);
            thrown = world.field_72996_f.stream().filter(e -> e instanceof EntityPotion && ((EntityPotion) e).func_85052_h() == witch)
                    .map(e -> (EntityPotion) e).findFirst().orElse(null);
        }
        assertNotNull(thrown);
        // The thrown potion's type must equal PotionTypes.field_185250_v.
        assertEquals(PotionTypes.field_185250_v, PotionUtils.func_185191_c(thrown.func_184543_l()));
        // Stops the raid and turns golem spawning back on for later tests.
        RaidManager.get(world).findRaid(bell).stop();
        ModConfig.homes.golemSpawning = true;
    }

    @Test
    void raidersVisitBedsAndAnotherTakesUpTheDroppedBannerOfTheirLeader() {
        BlockPos bell = Scenes.village(16000, 0, 80, 1);
        EntityPlayerMP player = Scenes.player("Sleeper", 16000, -3);
        // The bed stands 6 blocks east and 6 south of the bell.
        BlockPos bed = Scenes.bed(16006, 6);
        String[] was = ModConfig.raids.pillagers;
        // With only othermod:marauder listed as pillagers, the first wave must contain a Marauder.
        ModConfig.raids.pillagers = new String[] {"othermod:marauder"};
        try {
            VillageRaid raid = raidWithFirstWave(bell);
            assertTrue(raid.allRaiders().stream().anyMatch(r -> r instanceof Marauder));
            boolean visited = false;
            // A visit is any raider within squared distance 1.0 of the bed, inside 3000 ticks.
            for (int i = 0; i < 3000 && !visited; i++) {
                world.tick();
                visited = raid.allRaiders().stream().anyMatch(r -> r.func_174831_c(bed) <= 1.0);
            }
            assertTrue(visited);

            // Wave 1's leader wears the ominous banner on its head.
            EntityLiving leader = raid.leaderOf(1);
            assertTrue(OminousBanner.isOminous(leader.func_184582_a(EntityEquipmentSlot.HEAD)));
            // Waits up to 3000 ticks until another raider is within 8 blocks of the leader,
            // squared distance under 64.
            for (int i = 0; i < 3000 && raid.allRaiders().stream().noneMatch(r -> r != leader && r.func_70068_e(leader) < 64); i++) {
                world.tick();
            }
            leader.func_70097_a(DamageSource.func_76358_a(player), 1000);
            world.tick();
            // One raider stands by the dropped banner, so it is the one that takes it up.
            for (net.minecraft.entity.item.EntityItem dropped : world.func_72872_a(net.minecraft.entity.item.EntityItem.class,
                    leader.func_174813_aQ().func_186662_g(4))) {
                // Only ominous banners dropped within 4 blocks of the leader's box are used.
                if (!OminousBanner.isOminous(dropped.func_92059_d())) continue;
                raid.allRaiders().stream().filter(r -> r != leader && r.func_70089_S()).findFirst()
                        .ifPresent(r -> r.func_70107_b(dropped.field_70165_t + 1, dropped.field_70163_u, dropped.field_70161_v));
            }
            EntityLiving bearer = null;
            // Up to 600 ticks for leaderOf(1) to name a raider again, the one that took up the
            // banner.
            for (int i = 0; i < 600 && bearer == null; i++) {
                world.tick();
                bearer = raid.leaderOf(1);
            }
            assertNotNull(bearer);
            assertTrue(OminousBanner.isOminous(bearer.func_184582_a(EntityEquipmentSlot.HEAD)));
            raid.stop();
        } finally {
            ModConfig.raids.pillagers = was;
        }
    }

    @Test
    void withoutRaidOmenBadOmenStartsARaidAtOnceButNotWhileTheGameruleDisablesRaids() {
        boolean omen = ModConfig.raids.raidOmen;
        // With raid omen off, bad omen starts a raid directly; the old value goes back in finally.
        ModConfig.raids.raidOmen = false;
        try {
            BlockPos bell = Scenes.village(18000, 0, 20, 1);
            EntityPlayerMP player = Scenes.player("Hasty", 18000, 3);
            // While the DISABLE_RAIDS gamerule is true, bad omen stays on the player and no raid
            // starts.
            world.func_82736_K().func_82764_b(RaidManager.DISABLE_RAIDS, "true");
            player.func_70690_d(new PotionEffect(ModEffects.badOmen, 2000, 2));
            Scenes.ticks(20);
            assertNotNull(ModEffects.badOmenOn(player));
            assertNull(RaidManager.get(world).findRaid(bell));

            // Once the rule is false, 20 ticks use up bad omen without giving raid omen, and the
            // raid's level is 3, from amplifier 2 plus one.
            world.func_82736_K().func_82764_b(RaidManager.DISABLE_RAIDS, "false");
            Scenes.ticks(20);
            assertNull(ModEffects.badOmenOn(player));
            assertNull(player.func_70660_b(ModEffects.raidOmen));
            assertEquals(3, RaidManager.get(world).findRaid(bell).getBadOmenLevel());
            RaidManager.get(world).findRaid(bell).stop();
        } finally {
            ModConfig.raids.raidOmen = omen;
        }
    }

    @Test
    void raidWhoseVillageIsGoneAfterItsFirstWaveIsLostAndEndsWithItsRaidersCelebrating() {
        BlockPos bell = Scenes.village(20000, 0, 72, 0);
        EntityVillager villager = Scenes.villager(20002, 2);
        Scenes.player("Witness", 20000, -3);
        VillageRaid raid = raidWithFirstWave(bell);
        // Removing the only villager and clearing the bell block leaves no village after the first
        // wave.
        villager.func_70106_y();
        world.func_175698_g(bell);
        // 60 ticks mark the raid lost; 600 more let the raiders celebrate until the raid stops.
        Scenes.ticks(60);
        assertTrue(raid.isLoss());
        Scenes.ticks(600);
        assertTrue(raid.isStopped());
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.pillagerCelebrate));
    }
}
