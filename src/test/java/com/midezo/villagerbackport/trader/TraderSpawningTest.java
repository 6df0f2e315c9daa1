package com.midezo.villagerbackport.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.ModHost;

/** The trader coming by itself, one spawner step (1200 ticks) at a time. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TraderSpawningTest {

    static WorldServer world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        ModConfig.trader.spawnRadius = 6;
        player = ModHost.player("Traveller");
        player.func_70107_b(5000.5, 64, 5000.5);
        // the step's clock runs from the start: find where it stands
        TraderSpawner.setDelay(world, 1_000_000);
        while (TraderSpawner.status(world)[0] == 1_000_000) world.tick();
    }

    /** Runs the world to the next step, which decides, its random seeded just before. Returns the chance after it. */
    static int decidingStep(long seed) {
        TraderSpawner.setDelay(world, 1);
        for (int i = 0; i < 1199; i++) world.tick();
        world.field_73012_v.setSeed(seed);
        world.tick();
        assertEquals(ModConfig.trader.spawnDelay, TraderSpawner.status(world)[0], "the step decided");
        return TraderSpawner.status(world)[1];
    }

    static List<EntityWanderingTrader> traders() {
        return world.func_72872_a(EntityWanderingTrader.class, new AxisAlignedBB(4980, 60, 4980, 5020, 70, 5020));
    }

    @Test
    void aTraderComesNearAPlayerAfterFailedAttemptsRaiseTheChanceAndNoSecondComesWhileItLives() {
        // no ground near the player: each attempt fails and the chance rises to its top
        assertEquals(50, decidingStep(1));
        assertEquals(75, decidingStep(2));
        assertEquals(75, decidingStep(3));
        assertTrue(traders().isEmpty());

        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(4986, 63, 4986), new BlockPos(5014, 63, 5014))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        long seed = 100;
        while (traders().isEmpty() && seed < 200) decidingStep(seed++);
        assertEquals(1, traders().size(), "a trader came within 100 steps");
        assertEquals(25, TraderSpawner.status(world)[1], "its coming resets the chance");
        assertTrue(TraderSpawner.previousStillAround(world));

        for (int i = 0; i < 30; i++) decidingStep(seed++);
        assertEquals(1, traders().size());
    }

    @Test
    @Order(1) // before any step has raised the chance or brought a trader
    void withTheGameRuleOffAStepLeavesTheChanceAsItIs() {
        ModHost.server().getCommandManager().executeCommand(ModHost.server(), "gamerule doTraderSpawning false");
        try {
            assertEquals(ModConfig.trader.minSpawnChance, TraderSpawner.status(world)[1]);
            assertTrue(traders().isEmpty());
            assertEquals(ModConfig.trader.minSpawnChance, decidingStep(7));
        } finally {
            world.func_82736_K().func_82764_b(TraderSpawner.GAME_RULE, "true");
        }
    }
}
