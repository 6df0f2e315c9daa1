// Stand-in for Minecraft 1.12.2's GenLayerAddMushroomIsland: puts rare mushroom islands in open ocean in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerAddMushroomIsland extends GenLayer {
    public GenLayerAddMushroomIsland(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
