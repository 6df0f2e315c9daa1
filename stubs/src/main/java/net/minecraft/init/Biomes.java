// Stand-in for Minecraft 1.12.2's Biomes: the vanilla biomes the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomePlains;
import net.minecraft.world.biome.BiomeTaiga;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
    public static final Biome field_76772_c = register("plains",
            new BiomePlains(new Biome.BiomeProperties("Plains").func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76769_d = register("desert",
            new BiomeDesert(new Biome.BiomeProperties("Desert").func_185410_a(2.0F).func_185395_b(0.0F)));
    public static final Biome field_185441_Q = register("mutated_plains",
            new BiomePlains(new Biome.BiomeProperties("Sunflower Plains").func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76767_f = register("forest",
            new Biome(new Biome.BiomeProperties("Forest").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_76785_t = register("forest_hills",
            new Biome(new Biome.BiomeProperties("ForestHills").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_150583_P = register("birch_forest",
            new Biome(new Biome.BiomeProperties("Birch Forest").func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_150582_Q = register("birch_forest_hills",
            new Biome(new Biome.BiomeProperties("Birch Forest Hills").func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_150585_R = register("roofed_forest",
            new Biome(new Biome.BiomeProperties("Roofed Forest").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_185444_T = register("mutated_forest",
            new Biome(new Biome.BiomeProperties("Flower Forest").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_185448_Z = register("mutated_birch_forest",
            new Biome(new Biome.BiomeProperties("Birch Forest M").func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_185429_aa = register("mutated_birch_forest_hills",
            new Biome(new Biome.BiomeProperties("Birch Forest Hills M").func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_185430_ab = register("mutated_roofed_forest",
            new Biome(new Biome.BiomeProperties("Roofed Forest M").func_185410_a(0.7F).func_185395_b(0.8F)));

    public static final Biome field_76768_g = register("taiga",
            new BiomeTaiga(BiomeTaiga.Type.NORMAL, new Biome.BiomeProperties("Taiga").func_185410_a(0.25F).func_185395_b(0.8F)));
    public static final Biome field_150584_S = register("taiga_cold",
            new BiomeTaiga(BiomeTaiga.Type.NORMAL, new Biome.BiomeProperties("Cold Taiga").func_185410_a(-0.5F).func_185395_b(0.4F).setSnowEnabled()));
    public static final Biome field_150578_U = register("redwood_taiga",
            new BiomeTaiga(BiomeTaiga.Type.MEGA, new Biome.BiomeProperties("Mega Taiga").func_185410_a(0.3F).func_185395_b(0.8F)));
    public static final Biome field_150581_V = register("redwood_taiga_hills",
            new BiomeTaiga(BiomeTaiga.Type.MEGA, new Biome.BiomeProperties("Mega Taiga Hills").func_185410_a(0.3F).func_185395_b(0.8F)));
    public static final Biome field_185432_ad = register("mutated_redwood_taiga",
            new BiomeTaiga(BiomeTaiga.Type.MEGA_SPRUCE, new Biome.BiomeProperties("Mega Spruce Taiga").func_185410_a(0.25F).func_185395_b(0.8F)));
    public static final Biome field_185433_ae = register("mutated_redwood_taiga_hills",
            new BiomeTaiga(BiomeTaiga.Type.MEGA_SPRUCE, new Biome.BiomeProperties("Redwood Taiga Hills M").func_185410_a(0.25F).func_185395_b(0.8F)));

    private static Biome register(String name, Biome biome) {
        biome.setRegistryName(name);
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }
}
