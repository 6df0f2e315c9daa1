package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.raid.RaidVillages;
import com.midezo.villagerbackport.raid.Raids;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockLeaves;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Spawns roving pillager patrols near players in the overworld, gated by
 * {@code doMobSpawning} and the {@code doPatrolSpawning} gamerule.
 */
public final class PatrolSpawner {

    public static final String GAME_RULE = "doPatrolSpawning";

    // ticks until the next patrol roll
    private int cooldown;

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        if (!event.getWorld().field_72995_K) {
            // Only a missing rule is added, as true; a saved value, including false, is kept.
            GameRules rules = event.getWorld().func_82736_K();
            // add the rule if the world doesn't have it yet
            if (!rules.func_82765_e(GAME_RULE)) {
                rules.func_180262_a(GAME_RULE, "true", GameRules.ValueType.BOOLEAN_VALUE);
            }
        }
    }

    /** Whether mob spawning is on and patrols aren't switched off; a missing patrol rule counts as on. */
    public static boolean allowedBy(GameRules rules) {
        return rules.func_82766_b("doMobSpawning")
                && (!rules.func_82765_e(GAME_RULE) || rules.func_82766_b(GAME_RULE));
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Runs once per overworld server tick, in the END phase.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof WorldServer)
                || event.world.field_73011_w.getDimension() != 0) {
            return;
        }
        if (!ModConfig.raids.patrols || !Raids.usingOwnRaids()) {
            return;
        }
        WorldServer world = (WorldServer) event.world;
        if (world.func_175659_aa() == EnumDifficulty.PEACEFUL || !allowedBy(world.func_82736_K())) {
            return;
        }
        tick(world);
    }

    private void tick(WorldServer world) {
        Random random = world.field_73012_v;
        // Counts down only on ticks that pass every gate above, so it pauses while peaceful or
        // switched off.
        if (--cooldown > 0) {
            return;
        }
        // Reset before the other checks, so a failed roll still waits: from -1 this gives 11999 to
        // 13198 ticks, about ten minutes.
        cooldown += 12000 + random.nextInt(1200);
        // only after five whole days, by day, one roll in five
        if (world.func_72820_D() / 24000L < 5L || !world.func_72935_r()
                || random.nextInt(5) != 0) {
            return;
        }
        List<EntityPlayer> players = world.field_73010_i;
        if (players.isEmpty()) {
            return;
        }
        EntityPlayer player = players.get(random.nextInt(players.size()));
        // Spectators and players in a village cancel this roll; no other player is tried.
        if (player.func_175149_v() || RaidVillages.isVillage(world, new BlockPos(player))) {
            return;
        }
        spawnNear(world, new BlockPos(player), random);
    }

    /**
     * Tries to spawn a patrol 24 to 47 blocks from {@code around} along each
     * horizontal axis; the first member is the leader, and if it fails no one
     * else spawns.
     *
     * @return how many pillagers spawned
     */
    public static int spawnNear(WorldServer world, BlockPos around, Random random) {
        // Each axis gets its own sign, so neither axis is ever closer than 24 blocks.
        int dx = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
        int dz = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(around.func_177982_a(dx, 0, dz));
        // Needs 10 blocks around the spot loaded.
        if (!world.func_175697_a(pos, 10)) {
            return 0;
        }
        Biome biome = world.func_180494_b(pos);
        if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.MUSHROOM)) {
            return 0;
        }
        int spawned = 0;
        // One more than the rounded-up local additional difficulty: 2.3 gives 4 pillagers.
        int members = (int) Math.ceil(world.func_175649_E(pos).func_180168_b()) + 1;
        for (int i = 0; i < members; ++i) {
            pos.func_185336_p(groundNoLeaves(world, pos));
            if (i == 0) {
                if (!spawn(world, pos, random, true)) {
                    break;
                }
                ++spawned;
            } else if (spawn(world, pos, random, false)) {
                ++spawned;
            }
            // wander a little before the next one
            pos.func_181079_c(pos.func_177958_n() + random.nextInt(5) - random.nextInt(5),
                    pos.func_177956_o(), pos.func_177952_p() + random.nextInt(5) - random.nextInt(5));
        }
        return spawned;
    }

    /**
     * The column's ground height, stepping down through leaves and air below
     * the top block.
     */
    private static int groundNoLeaves(World world, BlockPos pos) {
        BlockPos top = world.func_175645_m(pos);
        // Returns 0 if only air and leaves lie below.
        while (top.func_177956_o() > 0) {
            BlockPos below = top.func_177977_b();
            if (!(world.func_180495_p(below).func_177230_c() instanceof BlockLeaves)
                    && !world.func_175623_d(below)) {
                break;
            }
            top = below;
        }
        return top.func_177956_o();
    }

    private static boolean spawn(World world, BlockPos pos, Random random, boolean leader) {
        EntityPillager pillager = new EntityPillager(world);
        pillager.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        // Both checks run before the entity is added, so a bad spot leaves nothing in the world.
        if (!pillager.func_70601_bi() || !pillager.func_70058_J()) {
            return false;
        }
        pillager.markEventSpawn();
        pillager.func_180482_a(world.func_175649_E(pos), null);
        if (leader) {
            pillager.becomePatrolLeader();
        } else {
            pillager.joinPatrol();
        }
        world.func_72838_d(pillager);
        return true;
    }
}
