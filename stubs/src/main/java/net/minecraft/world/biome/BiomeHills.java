// Stand-in for Minecraft 1.12.2's BiomeHills: a plain biome of that kind, with its variant type.
package net.minecraft.world.biome;

public class BiomeHills extends Biome {
    public enum Type {
        NORMAL, EXTRA_TREES, MUTATED
    }

    public BiomeHills(Type type, BiomeProperties properties) {
        super(properties);
    }
}
