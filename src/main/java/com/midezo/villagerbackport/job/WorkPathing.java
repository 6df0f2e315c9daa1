package com.midezo.villagerbackport.job;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;

/** Walking villagers to places further than the game's own path finder reaches, with the long path finder. */
public final class WorkPathing {

    /** How far a path may wander from the villager. */
    private static final float MAX_DISTANCE = 64.0F;
    /** A path ending this close to the target reaches it. */
    private static final double ARRIVE = 2.0;

    private WorkPathing() {}

    /** Starts walking to the place; false when no path reaches it. */
    public static boolean walkTo(EntityVillager villager, BlockPos target, double speed) {
        Path path = pathTo(villager, target);
        if (path == null) return false;
        PathPoint end = path.func_75870_c();
        double dx = end.field_75839_a - target.func_177958_n();
        double dy = end.field_75837_b - target.func_177956_o();
        double dz = end.field_75838_c - target.func_177952_p();
        return dx * dx + dy * dy + dz * dz <= ARRIVE * ARRIVE && follow(villager, path, speed);
    }

    /** The path towards the place, ending at the reachable point nearest to it; null when there is none. */
    @Nullable
    public static Path pathTo(EntityVillager villager, BlockPos target) {
        return LongPathFinder.find(villager, target, MAX_DISTANCE);
    }

    public static boolean follow(EntityVillager villager, @Nullable Path path, double speed) {
        return path != null && villager.func_70661_as().func_75484_a(path, speed);
    }
}
