// Stand-in for Minecraft 1.12.2's Biomes: the vanilla biomes the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomePlains;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
    public static final Biome field_76772_c = register("plains",
            new BiomePlains(new Biome.BiomeProperties("Plains").func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76769_d = register("desert",
            new BiomeDesert(new Biome.BiomeProperties("Desert").func_185410_a(2.0F).func_185395_b(0.0F)));

    private static Biome register(String name, Biome biome) {
        biome.setRegistryName(name);
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }
}
