/*
 * Runs /wanderingtrader subcommands as a player in one shared server world and checks their exact
 * replies and what they leave behind. Spawn must place a trader with its llamas near a bell. Spawn
 * at a point with no ground must fail, and timer must set and report the next attempt. spawnRadius
 * is set to 6 once before all tests, and the expected texts rely on it. Each test stands on its
 * own floor at x 0, 300 or 600, so trader searches do not overlap.
 */
package com.midezo.villagerbackport.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** /wanderingtrader as an operator types it. */
class TraderCommandTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        // The "within 6 blocks" reply and the bound 2 * 6 * 6 + 1 below both follow from this
        // value.
        ModConfig.trader.spawnRadius = 6;
    }

    /** A stone floor at y 63 around the centre, and a player standing on it. */
    static EntityPlayerMP playerOnFloor(String name, int x, int z) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - 14, 63, z - 14), new BlockPos(x + 14, 63, z + 14))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityPlayerMP player = ModHost.player(name);
        player.func_70107_b(x + 0.5, 64, z + 0.5);
        return player;
    }

    static String run(EntityPlayerMP player, String command) {
        int before = player.received.size();
        ModHost.server().getCommandManager().executeCommand(player, command);
        StringBuilder replies = new StringBuilder();
        // Every reply line ends with a newline, so the exact-equality checks include a trailing
        // newline.
        for (int i = before; i < player.received.size(); i++) replies.append(player.received.get(i).func_150260_c()).append('\n');
        return replies.toString();
    }

    static List<EntityWanderingTrader> traders(int x, int z) {
        // The box reaches 20 blocks each way from the centre, past the 14-block floor.
        return world.func_72872_a(EntityWanderingTrader.class, new AxisAlignedBB(x - 20, 60, z - 20, x + 20, 70, z + 20));
    }

    @Test
    void spawnPutsATraderWithItsLlamasNearThePlayerHeadingForTheBell() {
        EntityPlayerMP player = playerOnFloor("Summoner", 0, 0);
        BlockPos bell = new BlockPos(3, 64, 0);
        world.func_180501_a(bell, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell")).func_176223_P(), 3);

        String reply = run(player, "wanderingtrader spawn");
        EntityWanderingTrader trader = traders(0, 0).get(0);
        BlockPos at = new BlockPos(trader);
        assertEquals("Wandering trader at " + at.func_177958_n() + " 64 " + at.func_177952_p() + ", heading for 3 64 0.\n", reply);
        assertEquals(bell, trader.getWanderTarget());
        assertEquals(bell, trader.func_180486_cf());
        // 73 = 6 * 6 + 6 * 6 + 1, the most allowed for offsets of up to 6 on x and z plus 1 on y.
        assertTrue(at.func_177951_i(bell) <= 2 * 6 * 6 + 1, "within the radius of the bell");
        assertEquals(ModConfig.trader.despawnTicks, trader.getDespawnDelay());
        // Counts only the llamas within 16 blocks that are tied to this trader, so stray llamas do
        // not count.
        long led = world.func_72872_a(EntityTraderLlama.class, trader.func_174813_aQ().func_186662_g(16))
                .stream().filter(llama -> llama.func_110166_bE() == trader).count();
        assertEquals(ModConfig.trader.llamas, led);

        String status = run(player, "wanderingtrader status");
        assertTrue(status.startsWith("Next attempt in "), status);
        assertTrue(status.contains("doTraderSpawning=true"), status);
        assertTrue(status.contains("Trader " + at.func_177958_n() + " 64 " + at.func_177952_p() + " leaves in "), status);
        // The expected text fixes the configured llama count at 2.
        assertTrue(status.contains(" llamas=2 (targeting: nothing)"), status);
    }

    @Test
    void spawnWithNoGroundInReachSaysSo() {
        EntityPlayerMP player = playerOnFloor("Nowhere", 300, 0);
        // At x 5000 there is no floor within 6 blocks, so the tries all fail and the reply names
        // ten tries.
        assertEquals("No spot within 6 blocks of 5000 64 5000 would do (ten tries).\n",
                run(player, "wanderingtrader spawn 5000 64 5000"));
        assertTrue(traders(5000, 5000).isEmpty());
    }

    @Test
    void timerSetsTheNextAttemptAndRefusesANegativeNumber() {
        EntityPlayerMP player = playerOnFloor("Clockmaker", 600, 0);
        assertEquals("Next spawn attempt in 600 ticks (checked once a minute).\n", run(player, "wanderingtrader timer 600"));
        // The first value status returns is the number of ticks until the next attempt.
        assertEquals(600, TraderSpawner.status((net.minecraft.world.WorldServer) world)[0]);
        // -5 gets the standard too-small message, and the status line afterwards shows the timer
        // still at 600.
        assertEquals("The number you have entered (-5) is too small, it must be at least 0\n",
                run(player, "wanderingtrader timer -5"));
        assertTrue(run(player, "wanderingtrader status").startsWith("Next attempt in 600 ticks at 25%"));
    }
}
