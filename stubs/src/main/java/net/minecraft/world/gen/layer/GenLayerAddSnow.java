// Stand-in for Minecraft 1.12.2's GenLayerAddSnow: marks climates in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerAddSnow extends GenLayer {
    public GenLayerAddSnow(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
