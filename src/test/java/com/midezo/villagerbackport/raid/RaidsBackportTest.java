package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.smileycorp.raids.common.raid.Raid;
import net.smileycorp.raids.common.raid.WorldDataRaids;
import standin.ModHost;

/** Started beside Raids Backport with compat.raids=AUTO: its raids are the ones villagers live through. */
class RaidsBackportTest {

    static WorldServer world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER, RaidsBackportRaids.MOD_ID);
        world = ModHost.world();
    }

    @Test
    void villagersGatherAtTheBellBeforeARaidBackportRaidsFirstWave() {
        assertTrue(Raids.usingRaidsBackport());
        assertFalse(Raids.usingOwnRaids());
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(500, 63, 500), new BlockPos(520, 63, 504))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos bell = new BlockPos(518, 64, 502);
        world.func_180501_a(bell, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell")).func_176223_P(), 3);
        EntityVillager villager = new EntityVillager(world, 0);
        villager.func_70107_b(502.5, 64, 502.5);
        world.func_72838_d(villager);
        WorldDataRaids.getData(world).createRaid(new BlockPos(505, 64, 502));
        for (int i = 0; i < 200; i++) world.tick();
        assertTrue(villager.func_174831_c(bell) < 16, "at the bell");
    }

    @Test
    void aRaidBackportRaiderCountsAsARaiderWhileItsRaidGoesOn() {
        EntityZombie zombie = new EntityZombie(world);
        assertFalse(Raids.isRaider(zombie));
        Raid raid = WorldDataRaids.getData(world).createRaid(new BlockPos(-500, 64, -500));
        raid.spawnWave(zombie);
        assertTrue(Raids.isRaider(zombie));
        raid.setStatus(Raid.Status.LOSS);
        assertFalse(Raids.isRaider(zombie));
    }
}
