// Stand-in for Minecraft 1.12.2's BiomePlains: a plain biome of that kind.
package net.minecraft.world.biome;

public class BiomePlains extends Biome {
    public BiomePlains(BiomeProperties properties) {
        super(properties);
    }
}
