package com.midezo.villagerbackport.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

/**
 * Draws a potion-effect icon from its own texture.
 */
public final class EffectIcons {

    private EffectIcons() {}

    /** Draw the 18×18 icon at ({@code x,y}) in GUI space at {@code alpha}
     *  (1.0 = solid), with blending enabled. */
    public static void draw(ResourceLocation icon, int x, int y, float alpha) {
        // The push and pop restore only the matrix. Blending stays enabled after this returns.
        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        // An alpha below 1 only takes effect because blending is on.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(icon);
        // Draws the whole texture from u,v 0, taken as 18×18, onto an 18×18 quad.
        Gui.func_146110_a(x, y, 0, 0, 18, 18, 18, 18);
        // Reset the colour for whatever draws next
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }
}
