// Stand-in for Minecraft 1.12.2's Gui: drawing helpers, no-ops here but for the solid rectangles, which are kept.
package net.minecraft.client.gui;

public class Gui {
    /** The solid rectangles drawn since the frame began: left, top, right, bottom, colour. */
    public static final java.util.List<int[]> drawn = new java.util.ArrayList<>();
    protected float field_73735_i;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        drawn.add(new int[] {left, top, right, bottom, color});
    }

    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
    }
}
