// Stand-in for Minecraft 1.12.2's GenLayerRemoveTooMuchOcean: turns lone ocean cells to land in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerRemoveTooMuchOcean extends GenLayer {
    public GenLayerRemoveTooMuchOcean(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
