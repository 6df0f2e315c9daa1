// Stand-in for Minecraft 1.12.2's VertexFormat: how many ints one vertex takes.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    private final int integerSize;

    public VertexFormat(int integerSize) {
        this.integerSize = integerSize;
    }

    public int func_181719_f() {
        return integerSize;
    }
}
