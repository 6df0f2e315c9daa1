// Stand-in for Minecraft 1.12.2's BiomeMesa: a plain mesa biome.
package net.minecraft.world.biome;

public class BiomeMesa extends Biome {
    public BiomeMesa(boolean brycePillars, boolean hasForest, BiomeProperties properties) {
        super(properties);
    }
}
