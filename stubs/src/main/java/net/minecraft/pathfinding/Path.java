// Stand-in for Minecraft 1.12.2's Path: the points a mob walks through, and how far along it is.
package net.minecraft.pathfinding;

public class Path {
    private final PathPoint[] points;
    private int currentPathIndex;

    public Path(PathPoint[] points) {
        this.points = points;
    }

    public int func_75874_d() {
        return points.length;
    }

    public PathPoint func_75877_a(int index) {
        return points[index];
    }

    public PathPoint func_75870_c() {
        return points.length > 0 ? points[points.length - 1] : null;
    }

    public int func_75873_e() {
        return currentPathIndex;
    }

    public void setCurrentPathIndex(int index) {
        currentPathIndex = index;
    }

    public boolean func_75879_b() {
        return currentPathIndex >= points.length;
    }
}
