// Stand-in for Minecraft 1.12.2's PathPoint: a block on a path, with the costs a path search keeps on it.
package net.minecraft.pathfinding;

public class PathPoint {
    public final int field_75839_a;
    public final int field_75837_b;
    public final int field_75838_c;
    int index = -1;
    public float field_75836_e;
    public float field_75833_f;
    public float field_75834_g;
    public PathPoint field_75841_h;
    public boolean field_75842_i;
    public float field_186284_j;
    public float field_186286_l;

    public PathPoint(int x, int y, int z) {
        this.field_75839_a = x;
        this.field_75837_b = y;
        this.field_75838_c = z;
    }

    public float func_75829_a(PathPoint other) {
        float dx = other.field_75839_a - field_75839_a;
        float dy = other.field_75837_b - field_75837_b;
        float dz = other.field_75838_c - field_75838_c;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float func_186281_c(PathPoint other) {
        return Math.abs(other.field_75839_a - field_75839_a) + Math.abs(other.field_75837_b - field_75837_b)
                + Math.abs(other.field_75838_c - field_75838_c);
    }

    public boolean func_75831_a() {
        return index >= 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PathPoint && ((PathPoint) other).field_75839_a == field_75839_a
                && ((PathPoint) other).field_75837_b == field_75837_b && ((PathPoint) other).field_75838_c == field_75838_c;
    }

    @Override
    public int hashCode() {
        // The game's hash also adds a bit each for negative x and z; here x of 1 and of -32767
        // both keep 1, so they share a hash.
        return field_75837_b & 255 | (field_75839_a & 32767) << 8 | (field_75838_c & 32767) << 24;
    }
}
