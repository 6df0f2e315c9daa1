package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.job.PoiTickets;
import com.midezo.villagerbackport.job.WorkstationIndex;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Finding a free bed nearby: for the villager's own home, or for another (its child). */
public final class HomeClaims {

    private static final int RANGE = 48;

    private HomeClaims() {}

    /**
     * The nearest reachable bed within range that nobody holds; for the villager itself its own
     * bed counts as free too, for another it never does. Null when there is none.
     */
    @Nullable
    public static BlockPos freeBedFor(EntityVillager villager, boolean forAnother) {
        World world = villager.field_70170_p;
        BlockPos origin = new BlockPos(villager);
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (int cx = (origin.func_177958_n() - RANGE) >> 4; cx <= (origin.func_177958_n() + RANGE) >> 4; cx++) {
            for (int cz = (origin.func_177952_p() - RANGE) >> 4; cz <= (origin.func_177952_p() + RANGE) >> 4; cz++) {
                for (BlockPos bed : WorkstationIndex.bedsIn(world, cx, cz)) {
                    double dist = origin.func_177951_i(bed);
                    if (dist > RANGE * RANGE || dist >= bestDist) continue;
                    boolean free = forAnother ? PoiTickets.holder(PoiTickets.Kind.HOME, world, bed) == null
                            : PoiTickets.isFreeFor(PoiTickets.Kind.HOME, world, bed, villager);
                    if (free && reaches(villager, bed)) {
                        best = bed;
                        bestDist = dist;
                    }
                }
            }
        }
        return best;
    }

    /** A homeless villager takes the nearest free bed as its home. */
    public static void claimNearby(EntityVillager villager) {
        if (HomeSite.validated(villager) != null) return;
        BlockPos bed = freeBedFor(villager, false);
        if (bed != null) HomeSite.set(villager, bed);
    }

    private static boolean reaches(EntityVillager villager, BlockPos bed) {
        Path path = villager.func_70661_as().func_179680_a(bed);
        PathPoint end = path == null ? null : path.func_75870_c();
        return end != null && Math.abs(end.field_75839_a - bed.func_177958_n()) <= 1
                && Math.abs(end.field_75837_b - bed.func_177956_o()) <= 1
                && Math.abs(end.field_75838_c - bed.func_177952_p()) <= 1;
    }
}
