// Stand-in for Minecraft 1.12.2's GuiButtonImage: a button drawn from a texture.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

public class GuiButtonImage extends GuiButton {
    public GuiButtonImage(int id, int x, int y, int width, int height, int u, int v, int hoverDv,
            ResourceLocation texture) {
        super(id, x, y, width, height, "");
    }

    public void func_191746_c(int newX, int newY) {
        field_146128_h = newX;
        field_146129_i = newY;
    }
}
