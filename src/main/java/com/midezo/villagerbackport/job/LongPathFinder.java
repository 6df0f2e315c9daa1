package com.midezo.villagerbackport.job;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.NodeProcessor;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathHeap;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.ChunkCache;

/**
 * Job-site reach: runs the entity's own node processor with a node budget
 * that grows with the requested range instead of a fixed node cap.
 */
public final class LongPathFinder {

    /** Node budget per block of requested range. */
    private static final int NODES_PER_BLOCK = 16;
    /** Minimum node budget. */
    private static final int VANILLA_NODES = 200;

    private LongPathFinder() {
    }

    /** A path to {@code target}, or to the reached node nearest to it; null
     *  when the entity can't navigate or no node beyond the start is found. */
    @Nullable
    public static Path find(EntityLiving entity, BlockPos target, float maxDistance) {
        if (!canNavigate(entity)) {
            return null; // not on ground, riding or in liquid
        }
        NodeProcessor nodeProcessor = entity.func_70661_as().func_189566_q();
        if (nodeProcessor == null) {
            return null; // navigator has no node processor
        }
        BlockPos from = new BlockPos(entity);
        // The cache reaches 8 blocks past the range on every side; a range of 48 gives a margin of
        // 56.
        int margin = (int) (maxDistance + 8f);
        ChunkCache chunkCache = new ChunkCache(entity.field_70170_p,
                from.func_177982_a(-margin, -margin, -margin),
                from.func_177982_a(margin, margin, margin), 0);
        // The budget is 16 nodes per block with a floor of 200. A range of 48 gives 768 nodes, and
        // a range of 10 gives 200.
        int maxNodes = Math.max(VANILLA_NODES, MathHelper.func_76141_d(maxDistance * NODES_PER_BLOCK));
        entity.field_70170_p.field_72984_F.func_76320_a("villagerbackport_pathfind");
        try {
            // The finally block always resets the processor and closes the profiler section opened
            // above, even if the search throws.
            nodeProcessor.func_186315_a(chunkCache, entity);
            PathPoint start = nodeProcessor.func_186318_b();
            PathPoint end = nodeProcessor.func_186325_a(target.func_177958_n() + 0.5,
                    target.func_177956_o() + 0.5, target.func_177952_p() + 0.5);
            return search(entity, nodeProcessor, start, end, maxDistance, maxNodes);
        } finally {
            nodeProcessor.func_176163_a();
            entity.field_70170_p.field_72984_F.func_76319_b();
        }
    }

    /** True when the entity is on the ground, riding, or in water or lava. */
    private static boolean canNavigate(EntityLiving entity) {
        return entity.field_70122_E || entity.func_184218_aH() || entity.func_70090_H()
                || entity.func_180799_ab();
    }

    /** A* open-set search limited by {@code maxDistance} and {@code maxNodes};
     *  falls back to the node nearest the target (or null). */
    @Nullable
    private static Path search(EntityLiving entity, NodeProcessor nodeProcessor,
                               PathPoint start, PathPoint target, float maxDistance, int maxNodes) {
        PathHeap openSet = new PathHeap();
        // Neighbour nodes are written into this buffer, which holds at most 32.
        PathPoint[] reachable = new PathPoint[32];
        start.field_75836_e = 0.0F;
        start.field_75833_f = start.func_75829_a(target);
        start.field_75834_g = start.field_75833_f;
        openSet.func_75849_a(start);
        PathPoint nearest = start;
        float nearestDist = start.func_75829_a(target);
        int searched = 0;
        // The pre-increment allows at most maxNodes - 1 expansions.
        while (!openSet.func_75845_e() && ++searched < maxNodes) {
            PathPoint expanding = openSet.func_75844_c();
            expanding.field_75842_i = true;
            if (expanding.func_186281_c(target) <= 1.0F) {
                nearest = expanding; // reached the target
                break;
            }
            // A node this far out stays closed and is never expanded.
            if (expanding.func_75829_a(start) >= maxDistance) {
                continue; // too far from the start to expand
            }
            int neighbours = fitting(entity, reachable,
                    nodeProcessor.func_186320_a(reachable, expanding, target, Float.MAX_VALUE));
            for (int i = 0; i < neighbours; ++i) {
                PathPoint at = reachable[i];
                float distToNeighbour = expanding.func_75829_a(at);
                // This is the walked length along the path, not the straight-line distance, so
                // detours count against maxDistance.
                at.field_186284_j = expanding.field_186284_j + distToNeighbour;
                float tentativeCost = expanding.field_75836_e + distToNeighbour + at.field_186286_l;
                if (at.field_186284_j < maxDistance
                        && (!at.func_75831_a() || tentativeCost < at.field_75836_e)) {
                    at.field_75841_h = expanding;
                    at.field_75836_e = tentativeCost;
                    float distToTarget = at.func_75829_a(target);
                    if (distToTarget < nearestDist) {
                        nearestDist = distToTarget;
                        nearest = at;
                    }
                    // The heuristic is weighted by 1.5, so the search finds a path quickly rather
                    // than the shortest one.
                    at.field_75833_f = distToTarget * 1.5F;
                    if (at.func_75831_a()) {
                        openSet.func_75850_a(at, at.field_75836_e + at.field_75833_f);
                    } else {
                        at.field_75834_g = at.field_75836_e + at.field_75833_f;
                        openSet.func_75849_a(at);
                    }
                }
            }
        }
        // This is also null when the start is already within 1 of the target.
        if (nearest == start) {
            return null; // no path beyond the start point
        }
        // For a chain of three nodes, the count is 3 and the array is filled at indices 2, 1 and
        // 0, so route[0] is the start.
        int nodeCount = 1;
        for (PathPoint point = nearest; point.field_75841_h != null; point = point.field_75841_h) {
            nodeCount++;
        }
        PathPoint[] route = new PathPoint[nodeCount];
        PathPoint point = nearest;
        route[--nodeCount] = point;
        while (point.field_75841_h != null) {
            point = point.field_75841_h;
            route[--nodeCount] = point;
        }
        return new Path(route);
    }

    /** For entities narrower than one block, keeps only the neighbour nodes the
     *  entity fits into, packed at the front; returns how many were kept. */
    private static int fitting(EntityLiving entity, PathPoint[] out, int count) {
        if (entity.field_70130_N >= 1.0F) {
            return count;
        }
        // Kept nodes are packed in place. Slots after them are nulled so no rejected node is left
        // in the buffer.
        int fit = 0;
        for (int i = 0; i < count; ++i) {
            if (fits(entity, out[i])) {
                out[fit++] = out[i];
            }
        }
        for (int i = fit; i < count; ++i) {
            out[i] = null;
        }
        return fit;
    }

    /** Whether the entity's box, standing on a partial-height block at the
     *  point, is free of collisions. */
    private static boolean fits(EntityLiving entity, PathPoint point) {
        BlockPos pos = new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c);
        IBlockState state = entity.field_70170_p.func_180495_p(pos);
        AxisAlignedBB collision = state.func_185890_d(entity.field_70170_p, pos);
        // Full blocks, empty space and blocks with no collision box need no check.
        if (collision == null || collision.field_72337_e >= 1.0 || collision.field_72337_e <= 0.0) {
            return true; // no partial-height block here
        }
        double halfWidth = entity.field_70130_N / 2.0;
        // For a slab with top 0.5 at y 64, the floor is 64.5. The box is raised 0.001 so it
        // doesn't collide with the surface it stands on.
        double floor = (double) point.field_75837_b + collision.field_72337_e;
        AxisAlignedBB body = new AxisAlignedBB(point.field_75839_a + 0.5 - halfWidth, floor + 0.001,
                point.field_75838_c + 0.5 - halfWidth, point.field_75839_a + 0.5 + halfWidth,
                floor + entity.field_70131_O - 0.002, point.field_75838_c + 0.5 + halfWidth);
        return !entity.field_70170_p.func_184143_b(body);
    }
}
