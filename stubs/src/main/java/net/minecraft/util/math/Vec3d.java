// Stand-in for Minecraft 1.12.2's Vec3d: an immutable point or direction.
package net.minecraft.util.math;

public class Vec3d {
    public static final Vec3d field_186680_a = new Vec3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(Vec3i pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public Vec3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public Vec3d func_178787_e(Vec3d other) {
        return func_72441_c(other.field_72450_a, other.field_72448_b, other.field_72449_c);
    }

    public Vec3d func_178788_d(Vec3d other) {
        return func_72441_c(-other.field_72450_a, -other.field_72448_b, -other.field_72449_c);
    }

    public Vec3d func_186678_a(double factor) {
        return new Vec3d(field_72450_a * factor, field_72448_b * factor, field_72449_c * factor);
    }

    public double func_72430_b(Vec3d other) {
        return field_72450_a * other.field_72450_a + field_72448_b * other.field_72448_b + field_72449_c * other.field_72449_c;
    }

    public Vec3d func_72431_c(Vec3d other) {
        return new Vec3d(field_72448_b * other.field_72449_c - field_72449_c * other.field_72448_b,
                field_72449_c * other.field_72450_a - field_72450_a * other.field_72449_c,
                field_72450_a * other.field_72448_b - field_72448_b * other.field_72450_a);
    }

    public double func_72433_c() {
        return Math.sqrt(func_72430_b(this));
    }

    /** The unit vector along this one; the zero vector stays zero. */
    public Vec3d func_72432_b() {
        double length = func_72433_c();
        return length < 1.0E-4 ? new Vec3d(0, 0, 0) : func_186678_a(1.0 / length);
    }

    public double func_186679_c(double x, double y, double z) {
        double dx = x - field_72450_a, dy = y - field_72448_b, dz = z - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_72436_e(Vec3d other) {
        return func_186679_c(other.field_72450_a, other.field_72448_b, other.field_72449_c);
    }

    /** Turned about the x axis by the angle in radians. */
    public Vec3d func_178789_a(float pitch) {
        double cos = Math.cos(pitch), sin = Math.sin(pitch);
        return new Vec3d(field_72450_a, field_72448_b * cos + field_72449_c * sin, field_72449_c * cos - field_72448_b * sin);
    }

    /** Turned about the y axis by the angle in radians. */
    public Vec3d func_178785_b(float yaw) {
        double cos = Math.cos(yaw), sin = Math.sin(yaw);
        return new Vec3d(field_72450_a * cos + field_72449_c * sin, field_72448_b, field_72449_c * cos - field_72450_a * sin);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
