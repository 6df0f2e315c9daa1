// Stand-in for Minecraft 1.12.2's BiomeSnow: a plain snowy biome.
package net.minecraft.world.biome;

public class BiomeSnow extends Biome {
    public BiomeSnow(boolean superIcy, BiomeProperties properties) {
        super(properties);
    }
}
