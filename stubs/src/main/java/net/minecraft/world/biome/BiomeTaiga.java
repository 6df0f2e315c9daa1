// Stand-in for Minecraft 1.12.2's BiomeTaiga: a plain biome of that kind, with its variant type.
package net.minecraft.world.biome;

public class BiomeTaiga extends Biome {
    public enum Type {
        NORMAL, MEGA, MEGA_SPRUCE, EXTRA_TREES
    }

    public BiomeTaiga(Type type, BiomeProperties properties) {
        super(properties);
    }
}
