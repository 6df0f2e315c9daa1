// Stand-in for Minecraft 1.12.2's Biomes: the vanilla biomes the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomePlains;
import net.minecraft.world.biome.BiomeSwamp;
import net.minecraft.world.biome.BiomeTaiga;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
    public static final Biome field_76772_c = register("plains",
            new BiomePlains(new Biome.BiomeProperties("Plains").func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76769_d = register("desert",
            new BiomeDesert(new Biome.BiomeProperties("Desert").func_185410_a(2.0F).func_185395_b(0.0F)));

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

    public static final Biome field_76780_h = register("swampland",
            new BiomeSwamp(new Biome.BiomeProperties("Swampland").func_185410_a(0.8F).func_185395_b(0.9F)));

    private static Biome register(String name, Biome biome) {
        biome.setRegistryName(name);
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }
}
