// Stand-in for Minecraft 1.12.2's Village: a door village's centre, radius and number of doors.
package net.minecraft.village;

import net.minecraft.util.math.BlockPos;

public class Village {
    private final BlockPos center;
    private final int radius;

    private final int doors;

    public Village(BlockPos center, int radius) {
        this(center, radius, 0);
    }

    public Village(BlockPos center, int radius, int doors) {
        this.center = center;
        this.radius = radius;
        this.doors = doors;
    }

    public int func_75567_c() {
        // A fixed count set at construction, while Minecraft's Village counts the door records it
        // tracks.
        return doors;
    }

    public BlockPos func_180608_a() {
        return center;
    }

    public int func_75568_b() {
        return radius;
    }

    public boolean func_179866_a(BlockPos pos) {
        return center.func_177951_i(pos) < (double) (radius * radius);
    }
}
