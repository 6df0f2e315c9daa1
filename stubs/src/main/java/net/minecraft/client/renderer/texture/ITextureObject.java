// Stand-in for Minecraft 1.12.2's ITextureObject: a texture the texture manager holds.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
}
