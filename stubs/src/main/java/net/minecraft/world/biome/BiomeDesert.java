// Stand-in for Minecraft 1.12.2's BiomeDesert: a plain biome of that kind.
package net.minecraft.world.biome;

public class BiomeDesert extends Biome {
    public BiomeDesert(BiomeProperties properties) {
        super(properties);
        field_76752_A = net.minecraft.init.Blocks.field_150354_m.func_176223_P();
        field_76753_B = net.minecraft.init.Blocks.field_150354_m.func_176223_P();
    }
}
