package com.midezo.villagerbackport;

import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;

import standin.ModHost;

/** What tests do in the started host's one world: lay a floor, put an entity on it, let time pass. */
public final class TestWorld {

    private TestWorld() {
    }

    /** A grass floor at y 63 reaching 12 blocks each way. */
    public static void floor(int x, int z) {
        floor(x, z, 12);
    }

    public static void floor(int x, int z, int reach) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - reach, 63, z - reach), new BlockPos(x + reach, 63, z + reach))) {
            ModHost.world().func_180501_a(pos, Blocks.field_150349_c.func_176223_P(), 3);
        }
    }

    /** The entity on the floor in the middle of the block. */
    public static <T extends Entity> T spawn(T entity, double x, double z) {
        entity.func_70012_b(x + 0.5, 64, z + 0.5, 0, 0);
        ModHost.world().func_72838_d(entity);
        return entity;
    }

    /** Ticks the world until done, at most max times. */
    public static boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max; i++) {
            if (done.getAsBoolean()) return true;
            ModHost.world().tick();
        }
        return done.getAsBoolean();
    }
}
