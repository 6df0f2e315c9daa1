// Stand-in for Minecraft 1.12.2's GenLayerDeepOcean: deepens open ocean in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerDeepOcean extends GenLayer {
    public GenLayerDeepOcean(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
