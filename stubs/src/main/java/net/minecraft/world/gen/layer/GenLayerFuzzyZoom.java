// Stand-in for Minecraft 1.12.2's GenLayerFuzzyZoom: a zoom whose in-between cells pick at random.
package net.minecraft.world.gen.layer;

public class GenLayerFuzzyZoom extends GenLayerZoom {
    public GenLayerFuzzyZoom(long salt, GenLayer parent) {
        super(salt, parent);
    }
}
