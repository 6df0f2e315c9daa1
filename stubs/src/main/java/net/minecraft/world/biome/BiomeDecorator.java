// Stand-in for Minecraft 1.12.2's BiomeDecorator: how many features a biome asks for per chunk.
package net.minecraft.world.biome;

public class BiomeDecorator {
    public int field_76832_z;
    public float field_189870_A = 0.1F;
}
