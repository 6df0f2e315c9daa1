// Stand-in for Minecraft 1.12.2's BiomeSavanna: a plain biome of that kind.
package net.minecraft.world.biome;

public class BiomeSavanna extends Biome {
    public BiomeSavanna(BiomeProperties properties) {
        super(properties);
    }
}
