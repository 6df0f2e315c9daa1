// Stand-in for Minecraft 1.12.2's GenLayerSmooth: smooths ragged borders in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerSmooth extends GenLayer {
    public GenLayerSmooth(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
