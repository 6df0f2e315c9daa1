// Stand-in for Minecraft 1.12.2's TextureAtlasSprite: a texture's place in the atlas; no art is loaded.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
