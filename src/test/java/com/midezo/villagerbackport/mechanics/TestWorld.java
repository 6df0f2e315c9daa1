/*
 * Shared helpers for the mechanics tests that act in one server world. start() boots the server
 * side through ModHost and stores its overworld in the static field that every other helper reads,
 * so it must run before floor, spawn, tickUntil or near. The helpers lay a flat layer at y 63, add
 * persistent entities, tick the world until a condition holds and find entities around a position.
 */
package com.midezo.villagerbackport.mechanics;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;

import standin.ModHost;

/** The started server's overworld and the ways the mechanics' tests act in it. */
final class TestWorld {
    /**
     * Null until start runs; every helper acts on whatever world start last stored.
     */
    static WorldServer world;

    private TestWorld() {
    }

    static WorldServer start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        return world;
    }

    /**
     * Covers the square of side 2 * radius + 1 centred on x, z at y 63, so radius 2 gives 5 by 5
     * blocks and entities then stand on it at y 64.
     */
    static void floor(int x, int z, int radius) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - radius, 63, z - radius), new BlockPos(x + radius, 63, z + radius))) {
            world.func_180501_a(pos, Blocks.field_150349_c.func_176223_P(), 3);
        }
    }

    /** Spawned kept: no player stands near enough to keep a mob from despawning. */
    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.func_70012_b(x, y, z, 0, 0);
        if (entity instanceof EntityLiving) ((EntityLiving) entity).func_110163_bv();
        world.func_72838_d(entity);
        return entity;
    }

    /**
     * The condition is checked before each tick and once more at the end, so it returns true
     * without ticking when done already holds, and false only after max ticks with done still
     * false.
     */
    static boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) world.tick();
        return done.getAsBoolean();
    }

    /**
     * The box is the block at pos grown by range on every side, so range 8 spans 17 blocks along
     * each axis.
     */
    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos, double range) {
        return world.func_72872_a(type, new AxisAlignedBB(pos).func_186662_g(range));
    }
}
