// Stand-in for Minecraft 1.12.2's GlStateManager: GL state calls, no-ops here.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179147_l() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }
}
