// Stand-in for Minecraft 1.12.2's GenLayerRareBiome: mutates rare plains in the game; here the map passes on unchanged.
package net.minecraft.world.gen.layer;

public class GenLayerRareBiome extends GenLayer {
    public GenLayerRareBiome(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }
}
