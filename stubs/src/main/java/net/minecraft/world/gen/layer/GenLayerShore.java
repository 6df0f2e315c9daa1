// Stand-in for Minecraft 1.12.2's GenLayerShore: puts beaches along coasts in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerShore extends GenLayer {
    public GenLayerShore(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
