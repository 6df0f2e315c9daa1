// Stand-in for Minecraft 1.12.2's PathNavigate: a mob's walking. A path is followed in plain straight-line steps from
// point to point; asked to go somewhere directly, it goes in a straight line, block by block.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;

public class PathNavigate {
    private final EntityLiving entity;
    protected NodeProcessor field_179695_a;
    private final PathFinder pathFinder;
    private Path currentPath;
    private double speed;

    public PathNavigate(EntityLiving entity) {
        this.entity = entity;
        this.pathFinder = func_179679_a();
    }

    protected PathFinder func_179679_a() {
        field_179695_a = new WalkNodeProcessor();
        return new PathFinder(field_179695_a);
    }

    public NodeProcessor func_189566_q() {
        return field_179695_a;
    }

    /** A straight path: one point per block along the line to the target. */
    public Path func_179680_a(BlockPos pos) {
        BlockPos from = new BlockPos(entity);
        int dx = pos.func_177958_n() - from.func_177958_n(), dy = pos.func_177956_o() - from.func_177956_o();
        int dz = pos.func_177952_p() - from.func_177952_p();
        int steps = Math.max(Math.max(Math.abs(dx), Math.abs(dz)), 1);
        PathPoint[] points = new PathPoint[steps + 1];
        for (int i = 0; i <= steps; i++) {
            points[i] = new PathPoint(from.func_177958_n() + Math.round((float) dx * i / steps),
                    from.func_177956_o() + Math.round((float) dy * i / steps), from.func_177952_p() + Math.round((float) dz * i / steps));
        }
        return new Path(points);
    }

    public boolean func_75492_a(double x, double y, double z, double speedIn) {
        return func_75484_a(func_179680_a(new BlockPos(x, y, z)), speedIn);
    }

    public boolean func_75497_a(net.minecraft.entity.Entity target, double speedIn) {
        return func_75492_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, speedIn);
    }

    public boolean func_75484_a(Path path, double speedIn) {
        if (path == null || path.func_75874_d() == 0) {
            currentPath = null;
            return false;
        }
        currentPath = path;
        speed = speedIn;
        // A path starting in the block the mob stands in goes on from its next point.
        BlockPos at = new BlockPos(entity);
        PathPoint first = path.func_75877_a(path.func_75873_e());
        if (path.func_75873_e() + 1 < path.func_75874_d() && first.field_75839_a == at.func_177958_n() && first.field_75838_c == at.func_177952_p()) {
            path.setCurrentPathIndex(path.func_75873_e() + 1);
        }
        return true;
    }

    public void func_75489_a(double speedIn) {
        speed = speedIn;
    }

    public Path func_75505_d() {
        return currentPath;
    }

    public boolean func_75500_f() {
        return currentPath == null || currentPath.func_75879_b();
    }

    public void func_75499_g() {
        currentPath = null;
    }

    /** One tick of walking: a step of a quarter block per unit of speed towards the next point; a step into a block
     *  that stops movement (a closed door) and is too high to step onto is not taken, and the mob is stopped against
     *  it. A step down lands on the top of what stands under the mob's box, so it walks off a block's edge before it drops. */
    public void onUpdateNavigation() {
        if (func_75500_f()) return;
        PathPoint next = currentPath.func_75877_a(currentPath.func_75873_e());
        double dx = next.field_75839_a + 0.5 - entity.field_70165_t;
        double dz = next.field_75838_c + 0.5 - entity.field_70161_v;
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = 0.25 * speed;
        entity.func_70605_aq().func_75642_a(next.field_75839_a + 0.5, next.field_75837_b, next.field_75838_c + 0.5, speed);
        double mx = dist <= step ? dx : dx / dist * step, mz = dist <= step ? dz : dz / dist * step;
        net.minecraft.util.math.AxisAlignedBB box = entity.func_174813_aQ();
        entity.field_70123_F = entity.field_70170_p.func_184143_b(box.func_72317_d(mx, 0.01, mz))
                && entity.field_70170_p.func_184143_b(box.func_72317_d(mx, entity.field_70138_W, mz));
        if (entity.field_70123_F) return;
        double y = next.field_75837_b;
        if (y < entity.field_70163_u) {
            for (net.minecraft.util.math.AxisAlignedBB under : entity.field_70170_p.func_184144_a(entity, box.func_72317_d(mx, y - entity.field_70163_u, mz))) {
                y = Math.max(y, under.field_72337_e);
            }
        }
        if (dist <= step) {
            entity.func_70107_b(next.field_75839_a + 0.5, y, next.field_75838_c + 0.5);
            currentPath.setCurrentPathIndex(currentPath.func_75873_e() + 1);
        } else {
            entity.func_70107_b(entity.field_70165_t + dx / dist * step, y, entity.field_70161_v + dz / dist * step);
        }
    }
}
