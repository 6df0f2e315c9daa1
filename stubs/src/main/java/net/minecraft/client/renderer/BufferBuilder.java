// Stand-in for Minecraft 1.12.2's BufferBuilder: vertices are taken and dropped; drawing is a no-op.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    public void func_181668_a(int mode, VertexFormat format) {
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        return this;
    }

    public void func_181675_d() {
    }
}
