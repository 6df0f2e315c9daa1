// Stand-in for Minecraft 1.12.2's RenderGlobal: the world's drawing; drawing a box outline keeps the box, as the last one outlined.
package net.minecraft.client.renderer;

import net.minecraft.util.math.AxisAlignedBB;

public class RenderGlobal {
    public static AxisAlignedBB lastOutlined;

    public static void func_189697_a(AxisAlignedBB box, float red, float green, float blue, float alpha) {
        lastOutlined = box;
    }
}
