// Stand-in for Minecraft 1.12.2's GenLayerEdge: separates clashing climates in the game, in three modes; here the map
// passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerEdge extends GenLayer {
    public GenLayerEdge(long salt, GenLayer parent, Mode mode) {
        super(salt);
        this.field_75909_a = parent;
    }

    public enum Mode {
        COOL_WARM, HEAT_ICE, SPECIAL
    }
}
