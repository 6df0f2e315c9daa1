/*
 * Runs raid scenes in one shared host world that Scenes builds. Each test lays stone and a bell,
 * places villagers and players, then steps the world tick by tick and checks where villagers end
 * up or which rockets and items appear. The scenes sit at x 0, 3000 and 6000, and clear() removes
 * every entity after each test. That way mobs, rockets and thrown items from one scene never count
 * in another.
 */
package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.job.Employment;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.item.EntityFireworkRocket;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Villagers around raids and heroes: hiding, gathering, celebrating and gifts; each scene far from the others. */
class RaidVillagersTest {

    /**
     * One start is enough because clear() removes only entities; the floors and blocks a test lays
     * stay in the world.
     */
    @BeforeAll
    static void start() {
        Scenes.start().setWorldTime(1000);
    }

    @AfterEach
    void clear() {
        Scenes.clear();
    }

    @Test
    void villagersWhoHearTheBellHideInABedAndThoseBeyondItsReachDoNot() {
        // A reach of 45 spreads stone from -45 to 45 on both axes, so the far villager at x -40
        // still stands on it; no villagers are added beside the bell.
        BlockPos bell = Scenes.village(0, 0, 45, 0);
        BlockPos bed = Scenes.bed(12, 12);
        EntityVillager near = Scenes.villager(-10, -10);
        EntityVillager far = Scenes.villager(-40, 0);
        EntityPlayerMP player = Scenes.player("Ringer", 0, -2);
        // Ringing is a right-click on the bell; the test needs the villager at (-10, -10) to hear
        // it and the one at (-40, 0) not to.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, bell, EnumFacing.NORTH, 0.5F, 0.5F, 0.5F);
        assertTrue(BellHearing.heardRecently(near));
        assertFalse(BellHearing.heardRecently(far));
        boolean hidden = false;
        // Allows up to 400 ticks and stops at the first tick the villager is within 9 of the bed,
        // so a slow path still passes.
        for (int i = 0; i < 400 && !hidden; i++) {
            Scenes.world.tick();
            hidden = near.func_174831_c(bed) <= 9;
        }
        assertTrue(hidden);
        assertTrue(far.func_174831_c(bed) > 9);
    }

    @Test
    void beforeTheFirstWaveVillagersGatherAtTheBellAndAfterVictoryTheyLaunchFireworks() {
        int waves = ModConfig.raids.normalWaves;
        // The config is static and shared, so it is set to one wave only inside try, and finally
        // restores it for later tests.
        ModConfig.raids.normalWaves = 1;
        try {
            BlockPos bell = Scenes.village(3000, 0, 72, 0);
            // Three villagers at x 3015 to 3017, z 15 start about 15 blocks off the bell, so
            // passing means they walked there.
            for (int i = 0; i < 3; i++) Scenes.villager(3015 + i, 15);
            EntityPlayerMP player = Scenes.player("Defender", 3000, -3);
            VillageRaid raid = RaidManager.get(Scenes.world).startOrExtend(bell, 1);
            Scenes.ticks(200);
            List<EntityVillager> villagers = Scenes.world.func_72872_a(EntityVillager.class, new net.minecraft.util.math.AxisAlignedBB(bell).func_186662_g(30));
            assertTrue(villagers.stream().allMatch(v -> v.func_174818_b(bell) <= 9), "gathered at the bell");
            // Waits up to 200 ticks for a wave to appear, so killAll has raiders to hit.
            for (int i = 0; i < 200 && raid.getRaiderCount() == 0; i++) Scenes.world.tick();
            // Each raider takes 1000 damage sourced from the player.
            Scenes.killAll(raid, player);
            for (int i = 0; i < 600 && !fireworks(); i++) Scenes.world.tick();
            assertTrue(raid.isVictory());
            assertTrue(fireworks());
        } finally {
            ModConfig.raids.normalWaves = waves;
        }
    }

    /**
     * Looks at every loaded entity; clear() empties the world between tests, so a rocket here
     * comes from this scene.
     */
    static boolean fireworks() {
        return Scenes.world.field_72996_f.stream().anyMatch(e -> e instanceof EntityFireworkRocket);
    }

    @Test
    void villagersNearAHeroThrowGiftsAPoppyFromABabySeedsFromTheJoblessTheirTradesTableFromTheEmployed() {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(5990, 63, -10), new BlockPos(6010, 63, 10))) {
            Scenes.world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityPlayerMP hero = Scenes.player("Hero", 6000, 0);
        // The effect lasts 48000 ticks, far longer than the 700 ticks stepped below.
        hero.func_70690_d(new PotionEffect(ModEffects.heroOfTheVillage, 48000, 0));
        EntityVillager baby = Scenes.villager(6002, 0);
        baby.func_70873_a(-24000);
        EntityVillager jobless = Scenes.villager(6000, 2);
        EntityVillager fletcher = Scenes.villager(5998, 0);
        assertTrue(Employment.assign(fletcher, "fletcher", false));
        // x takes 5996 and 6004 and z takes -4, 0 and 4, which makes six butchers; that is why six
        // cooked items are expected.
        for (int x = 5996; x <= 6004; x += 8) {
            for (int z = -4; z <= 4; z += 4) assertTrue(Employment.assign(Scenes.villager(x, z), "butcher", false));
        }
        // A set, because the same item entity is seen on many ticks but must be counted once.
        java.util.Set<EntityItem> thrown = new java.util.HashSet<>();
        for (int i = 0; i < 700; i++) {
            Scenes.world.tick();
            Scenes.world.field_72996_f.stream().filter(e -> e instanceof EntityItem).forEach(e -> thrown.add((EntityItem) e));
        }
        java.util.Set<Item> gifts = thrown.stream().map(e -> e.func_92059_d().func_77973_b()).collect(Collectors.toSet());
        assertTrue(gifts.contains(Item.func_150898_a(Blocks.field_150328_O)), "poppy");
        assertTrue(gifts.contains(Items.field_151014_N), "seeds");
        assertTrue(gifts.contains(Items.field_151032_g), "arrow");
        // Counts item entities, not stack sizes: exactly one whose name starts with cooked_ for
        // each of the six butchers.
        assertEquals(6, thrown.stream().filter(e -> e.func_92059_d().func_77973_b().getRegistryName().func_110623_a().startsWith("cooked_")).count(),
                "a cooked meat from each butcher");
    }
}
