// Stand-in for Minecraft 1.12.2's GenLayerAddIsland: adds land beside land in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerAddIsland extends GenLayer {
    public GenLayerAddIsland(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
