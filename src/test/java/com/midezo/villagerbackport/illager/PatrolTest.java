/*
 * Runs the patrol spawner through ordinary world ticks around one player standing in the middle of
 * a 121 by 121 stone floor. It first checks that no patrol appears on day four and that one does
 * from day five. It then checks the patrol's make-up and what happens to the patrol once the only
 * player is moved far away.
 */
package com.midezo.villagerbackport.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.raid.OminousBanner;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Patrols spawned by the world's own ticking, alone in a JVM so the spawner's timer starts fresh. */
class PatrolTest {

    @Test
    void fromDayFiveAPatrolWithABanneredLeaderSpawnsNearAPlayerAfterTheTimer() {
        ModHost.start(Side.SERVER);
        World world = ModHost.world();
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(-60, 63, -60), new BlockPos(60, 63, 60))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityPlayerMP player = ModHost.player("Walker");
        player.func_70107_b(0.5, 64, 0.5);
        // A fixed seed for the world's random makes the spawn rolls repeat from run to run.
        world.field_73012_v.setSeed(5);
        assertTrue(world.func_82736_K().func_82766_b(PatrolSpawner.GAME_RULE));

        // 4 * 24000 + 1000 = 97000 is morning of day four; 13300 ticks from there must spawn
        // nothing.
        world.setWorldTime(4 * 24000L + 1000);
        for (int i = 0; i < 13300; i++) world.tick();
        assertTrue(pillagers(world).isEmpty());

        world.setWorldTime(5 * 24000L + 1000);
        // From 121000 the loop runs for up to 40 * 13300 = 532000 ticks and stops as soon as any
        // pillager exists.
        for (int i = 0; i < 40 * 13300 && pillagers(world).isEmpty(); i++) world.tick();
        List<EntityPillager> patrol = pillagers(world);
        assertTrue(patrol.size() >= 2);
        // Exactly one member leads and wears the ominous banner in its head slot.
        assertEquals(1, patrol.stream().filter(p -> p.isPatrolLeader()
                && OminousBanner.isOminous(p.func_184582_a(EntityEquipmentSlot.HEAD))).count());
        // 2 * 24 * 24 = 1152 is compared with func_70068_e to the player, so every member must
        // have spawned away from it.
        assertTrue(patrol.stream().allMatch(p -> p.isPatrolling() && p.func_70068_e(player) >= 2 * 24 * 24));

        // With no player within 128 blocks the patrol leaves, but a name-tagged patroller stays.
        EntityPillager named = patrol.get(0);
        named.func_110163_bv();
        player.func_70107_b(1000.5, 64, 1000.5);
        world.tick();
        // One tick after the move, only the named pillager is left.
        assertEquals(1, pillagers(world).size());
        assertTrue(named.func_70089_S());
    }

    static List<EntityPillager> pillagers(World world) {
        return world.field_72996_f.stream().filter(e -> e instanceof EntityPillager).map(e -> (EntityPillager) e)
                .collect(Collectors.toList());
    }
}
