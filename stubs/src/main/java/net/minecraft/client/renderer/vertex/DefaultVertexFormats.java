// Stand-in for Minecraft 1.12.2's DefaultVertexFormats: the vertex formats the mod draws with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat field_181705_e = new VertexFormat(3);
}
