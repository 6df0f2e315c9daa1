// Stand-in for Minecraft 1.12.2's PathHeap: the open set of a path search, cheapest first.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.List;

public class PathHeap {
    private final List<PathPoint> points = new ArrayList<>();

    /**
     * A point that is already queued is added a second time here, whereas Minecraft's heap throws.
     */
    public PathPoint func_75849_a(PathPoint point) {
        points.add(point);
        point.index = 0;
        return point;
    }

    public PathPoint func_75844_c() {
        PathPoint best = points.get(0);
        for (PathPoint point : points) {
            if (point.field_75834_g < best.field_75834_g) best = point;
        }
        points.remove(best);
        best.index = -1;
        return best;
    }

    public void func_75850_a(PathPoint point, float distance) {
        point.field_75834_g = distance;
    }

    public boolean func_75845_e() {
        return points.isEmpty();
    }
}
