// Stand-in for Minecraft 1.12.2's BiomeDesert: a plain biome of that kind.
package net.minecraft.world.biome;

public class BiomeDesert extends Biome {
    public BiomeDesert(BiomeProperties properties) {
        super(properties);
    }
}
