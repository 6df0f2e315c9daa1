// Stand-in for Minecraft 1.12.2's BiomeJungle: a plain jungle biome, edge or not.
package net.minecraft.world.biome;

public class BiomeJungle extends Biome {
    public BiomeJungle(boolean isEdge, BiomeProperties properties) {
        super(properties);
    }
}
