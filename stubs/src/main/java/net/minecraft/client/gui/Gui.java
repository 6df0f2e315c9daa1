// Stand-in for Minecraft 1.12.2's Gui: drawing helpers, no-ops here.
package net.minecraft.client.gui;

public class Gui {
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
    }
}
