// Stand-in for Minecraft 1.12.2's TextureManager: textures loaded under their names; binding a texture draws nothing
// here, the last one bound is kept.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;
    private final java.util.Map<ResourceLocation, ITextureObject> textures = new java.util.HashMap<>();

    public void func_110577_a(ResourceLocation resource) {
        bound = resource;
    }

    public ResourceLocation boundTexture() {
        return bound;
    }

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
        textures.put(location, texture);
        return true;
    }

    public ITextureObject func_110581_b(ResourceLocation location) {
        return textures.get(location);
    }

    public void func_147645_c(ResourceLocation location) {
        textures.remove(location);
    }
}
