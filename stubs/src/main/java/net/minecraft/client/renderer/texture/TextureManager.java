// Stand-in for Minecraft 1.12.2's TextureManager: binding a texture draws nothing here; the last one bound is kept.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    public void func_110577_a(ResourceLocation resource) {
        bound = resource;
    }

    public ResourceLocation boundTexture() {
        return bound;
    }
}
