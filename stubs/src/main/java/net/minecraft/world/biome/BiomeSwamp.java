// Stand-in for Minecraft 1.12.2's BiomeSwamp: a plain biome of that kind.
package net.minecraft.world.biome;

public class BiomeSwamp extends Biome {
    public BiomeSwamp(BiomeProperties properties) {
        super(properties);
    }
}
