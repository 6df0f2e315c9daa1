package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.ModSounds;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** This mod's own raids in the started host; each village far from the others along x. */
class RaidTest {

    static WorldServer world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    /** A stone floor of the given reach around a bell with villagers beside it: a village. */
    static BlockPos village(int x, int z, int reach, int villagers) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - reach, 63, z - reach), new BlockPos(x + reach, 63, z + reach))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos bell = new BlockPos(x, 64, z);
        world.func_180501_a(bell, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell")).func_176223_P(), 3);
        for (int i = 0; i < villagers; i++) villager(x + 2 + i, z + 2);
        return bell;
    }

    static EntityVillager villager(double x, double z) {
        EntityVillager villager = new EntityVillager(world);
        villager.func_70107_b(x + 0.5, 64, z + 0.5);
        world.func_72838_d(villager);
        return villager;
    }

    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = ModHost.player(name);
        player.func_70107_b(x + 0.5, 64, z + 0.5);
        player.field_71075_bZ.field_75098_d = true; // creative: raiders leave it be
        return player;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    static BossInfoServer bar(VillageRaid raid) throws ReflectiveOperationException {
        Field field = VillageRaid.class.getDeclaredField("bossInfo");
        field.setAccessible(true);
        return (BossInfoServer) field.get(raid);
    }

    static void killAll(VillageRaid raid, EntityPlayerMP by) {
        for (EntityLiving raider : raid.allRaiders()) raider.func_70097_a(DamageSource.func_76358_a(by), 1000);
    }

    @Test
    void badOmenInAVillageGivesRaidOmenThenARaidWhoseWavesAreBeatenForTheHeroEffect() throws Exception {
        int waves = ModConfig.raids.normalWaves;
        ModConfig.raids.normalWaves = 2;
        try {
            BlockPos bell = village(2000, 0, 72, 2);
            EntityPlayerMP player = player("Omen", 2000, 3);
            player.func_70690_d(new PotionEffect(ModEffects.badOmen, 2000, 0));
            ticks(20);
            assertNull(ModEffects.badOmenOn(player));
            assertNotNull(player.func_70660_b(ModEffects.raidOmen));
            ticks(600);
            VillageRaid raid = RaidManager.get(world).findRaid(bell);
            assertNotNull(raid);
            assertEquals(1, raid.getBadOmenLevel());
            assertEquals(2, raid.getNumGroups());
            for (int wave = 1; wave <= 2; wave++) {
                for (int i = 0; i < 400 && raid.getRaiderCount() == 0; i++) world.tick();
                assertEquals(wave, raid.getGroupsSpawned());
                assertTrue(raid.getRaiderCount() >= 4);
                ticks(20);
                assertTrue(bar(raid).func_186757_c().contains(player));
                killAll(raid, player);
            }
            assertTrue(player.field_71135_a.sent.stream().anyMatch(p -> p instanceof SPacketSoundEffect
                    && ((SPacketSoundEffect) p).sound == ModSounds.raidHorn));
            ticks(60);
            assertTrue(raid.isVictory());
            assertEquals(0, player.func_70660_b(ModEffects.heroOfTheVillage).func_76458_c());
        } finally {
            ModConfig.raids.normalWaves = waves;
        }
    }
}
