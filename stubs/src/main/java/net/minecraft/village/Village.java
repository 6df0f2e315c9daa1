// Stand-in for Minecraft 1.12.2's Village: a door village's centre and radius.
package net.minecraft.village;

import net.minecraft.util.math.BlockPos;

public class Village {
    private final BlockPos center;
    private final int radius;

    public Village(BlockPos center, int radius) {
        this.center = center;
        this.radius = radius;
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
