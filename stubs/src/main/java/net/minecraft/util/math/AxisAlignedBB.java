// Stand-in for Minecraft 1.12.2's AxisAlignedBB: a box between two corners; where a segment enters it.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
    }

    public AxisAlignedBB(BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
    }

    public AxisAlignedBB func_186670_a(BlockPos pos) {
        return new AxisAlignedBB(field_72340_a + pos.func_177958_n(), field_72338_b + pos.func_177956_o(),
                field_72339_c + pos.func_177952_p(), field_72336_d + pos.func_177958_n(),
                field_72337_e + pos.func_177956_o(), field_72334_f + pos.func_177952_p());
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x,
                field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_191194_a(Vec3d offset) {
        return func_72317_d(offset.field_72450_a, offset.field_72448_b, offset.field_72449_c);
    }

    public AxisAlignedBB func_186664_h(double value) {
        return func_186662_g(-value);
    }

    public AxisAlignedBB func_186662_g(double value) {
        return new AxisAlignedBB(field_72340_a - value, field_72338_b - value, field_72339_c - value,
                field_72336_d + value, field_72337_e + value, field_72334_f + value);
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x,
                field_72337_e + y, field_72334_f + z);
    }

    /** Stretched by a motion: positive amounts move the max sides, negative ones the min sides. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + Math.min(0, x), field_72338_b + Math.min(0, y), field_72339_c + Math.min(0, z),
                field_72336_d + Math.max(0, x), field_72337_e + Math.max(0, y), field_72334_f + Math.max(0, z));
    }

    /** Where the segment from a to b first crosses the box's surface, with the side crossed; null if it never does. */
    public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        double[] from = {a.field_72450_a, a.field_72448_b, a.field_72449_c};
        double[] d = {b.field_72450_a - from[0], b.field_72448_b - from[1], b.field_72449_c - from[2]};
        double[] min = {field_72340_a, field_72338_b, field_72339_c};
        double[] max = {field_72336_d, field_72337_e, field_72334_f};
        double enter = Double.NEGATIVE_INFINITY, leave = Double.POSITIVE_INFINITY;
        int enterAxis = -1, leaveAxis = -1;
        for (int i = 0; i < 3; i++) {
            // Only an exactly zero step counts as parallel here, whereas Minecraft skips a face
            // when the step along its axis is merely near zero, so a tiny motion can hit here
            // where the game finds no crossing.
            if (d[i] == 0) {
                if (from[i] < min[i] || from[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - from[i]) / d[i], t2 = (max[i] - from[i]) / d[i];
            if (Math.min(t1, t2) > enter) {
                enter = Math.min(t1, t2);
                enterAxis = i;
            }
            if (Math.max(t1, t2) < leave) {
                leave = Math.max(t1, t2);
                leaveAxis = i;
            }
        }
        if (enter > leave) return null;
        // Starting inside, the segment crosses the surface where it leaves.
        boolean inside = enter < 0;
        double t = inside ? leave : enter;
        int axis = inside ? leaveAxis : enterAxis;
        if (t < 0 || t > 1 || axis < 0) return null;
        boolean positive = inside == d[axis] > 0;
        net.minecraft.util.EnumFacing side = axis == 0 ? (positive ? net.minecraft.util.EnumFacing.EAST : net.minecraft.util.EnumFacing.WEST)
                : axis == 1 ? (positive ? net.minecraft.util.EnumFacing.UP : net.minecraft.util.EnumFacing.DOWN)
                : (positive ? net.minecraft.util.EnumFacing.SOUTH : net.minecraft.util.EnumFacing.NORTH);
        return new RayTraceResult(new Vec3d(from[0] + d[0] * t, from[1] + d[1] * t, from[2] + d[2] * t), side);
    }

    public boolean func_72326_a(AxisAlignedBB other) {
        return field_72340_a < other.field_72336_d && field_72336_d > other.field_72340_a
                && field_72338_b < other.field_72337_e && field_72337_e > other.field_72338_b
                && field_72339_c < other.field_72334_f && field_72334_f > other.field_72339_c;
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", "
                + field_72337_e + ", " + field_72334_f + "]";
    }

    public boolean func_72318_a(Vec3d vec) {
        return vec.field_72450_a > field_72340_a && vec.field_72450_a < field_72336_d && vec.field_72448_b > field_72338_b
                && vec.field_72448_b < field_72337_e && vec.field_72449_c > field_72339_c && vec.field_72449_c < field_72334_f;
    }
}
