// Stand-in for Minecraft 1.12.2's GenLayerBiomeEdge: puts edge biomes between clashing biomes in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerBiomeEdge extends GenLayer {
    public GenLayerBiomeEdge(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
