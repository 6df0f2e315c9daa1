// Stand-in for Minecraft 1.12.2's Biomes: the vanilla biomes the mod names, and the river the stand-in's layers lay,
// registered under minecraft:.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomeHills;
import net.minecraft.world.biome.BiomeJungle;
import net.minecraft.world.biome.BiomeMesa;
import net.minecraft.world.biome.BiomePlains;
import net.minecraft.world.biome.BiomeSavanna;
import net.minecraft.world.biome.BiomeSnow;
import net.minecraft.world.biome.BiomeSwamp;
import net.minecraft.world.biome.BiomeTaiga;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
    /**
     * Oceans, the river, the forests and the void are plain Biome here, not Minecraft's
     * BiomeOcean, BiomeRiver, BiomeForest and BiomeVoid.
     */
    public static final Biome field_76771_b = register("ocean", new Biome(props("Ocean", 0.5F, 0.5F)));
    public static final Biome field_76772_c = register("plains", new BiomePlains(props("Plains", 0.8F, 0.4F)));
    /**
     * Rain is not disabled here, unlike Minecraft, where deserts, savannas, mesas and the void
     * never get rain.
     */
    public static final Biome field_76769_d = register("desert", new BiomeDesert(props("Desert", 2.0F, 0.0F)));
    public static final Biome field_76770_e = register("extreme_hills", new BiomeHills(BiomeHills.Type.NORMAL, props("Extreme Hills", 0.2F, 0.3F)));
    public static final Biome field_76767_f = register("forest", new Biome(props("Forest", 0.7F, 0.8F)));
    public static final Biome field_76780_h = register("swampland", new BiomeSwamp(props("Swampland", 0.8F, 0.9F)));
    public static final Biome RIVER = register("river", new Biome(props("River", 0.5F, 0.5F)));
    /**
     * Unlike Minecraft, Ice Plains and Ice Mountains are not made snowy here, though Cold Taiga
     * is.
     */
    public static final Biome field_76774_n = register("ice_flats", new BiomeSnow(false, props("Ice Plains", 0.0F, 0.5F)));
    public static final Biome field_76775_o = register("ice_mountains", new BiomeSnow(false, props("Ice Mountains", 0.0F, 0.5F)));
    public static final Biome field_76786_s = register("desert_hills", new BiomeDesert(props("DesertHills", 2.0F, 0.0F)));
    public static final Biome field_76785_t = register("forest_hills", new Biome(props("ForestHills", 0.7F, 0.8F)));
    public static final Biome field_76784_u = register("taiga_hills", new BiomeTaiga(BiomeTaiga.Type.NORMAL, props("TaigaHills", 0.25F, 0.8F)));
    public static final Biome field_76782_w = register("jungle", new BiomeJungle(false, props("Jungle", 0.95F, 0.9F)));
    public static final Biome field_76792_x = register("jungle_hills", new BiomeJungle(false, props("JungleHills", 0.95F, 0.9F)));
    public static final Biome field_150574_L = register("jungle_edge", new BiomeJungle(true, props("JungleEdge", 0.95F, 0.8F)));
    public static final Biome field_150575_M = register("deep_ocean", new Biome(props("Deep Ocean", 0.5F, 0.5F)));
    public static final Biome field_150583_P = register("birch_forest", new Biome(props("Birch Forest", 0.6F, 0.6F)));
    public static final Biome field_150582_Q = register("birch_forest_hills", new Biome(props("Birch Forest Hills", 0.6F, 0.6F)));
    public static final Biome field_150585_R = register("roofed_forest", new Biome(props("Roofed Forest", 0.7F, 0.8F)));
    public static final Biome field_150579_T = register("taiga_cold_hills", new BiomeTaiga(BiomeTaiga.Type.NORMAL, props("Cold Taiga Hills", -0.5F, 0.4F).setSnowEnabled()));
    public static final Biome field_150580_W = register("extreme_hills_with_trees", new BiomeHills(BiomeHills.Type.EXTRA_TREES, props("Extreme Hills+", 0.2F, 0.3F)));
    public static final Biome field_150588_X = register("savanna", new BiomeSavanna(props("Savanna", 1.2F, 0.0F)));
    public static final Biome field_150587_Y = register("savanna_rock", new BiomeSavanna(props("Savanna Plateau", 1.0F, 0.0F)));
    public static final Biome field_150589_Z = register("mesa", new BiomeMesa(false, false, props("Mesa", 2.0F, 0.0F)));
    public static final Biome field_150607_aa = register("mesa_clear_rock", new BiomeMesa(false, false, props("Mesa Plateau", 2.0F, 0.0F)));
    /**
     * The mutated biomes name no base biome here, unlike Minecraft, which links each to its
     * unmutated biome through setBaseBiome.
     */
    public static final Biome field_185441_Q = register("mutated_plains", new BiomePlains(props("Sunflower Plains", 0.8F, 0.4F)));
    public static final Biome field_185444_T = register("mutated_forest", new Biome(props("Flower Forest", 0.7F, 0.8F)));
    public static final Biome field_185448_Z = register("mutated_birch_forest", new Biome(props("Birch Forest M", 0.6F, 0.6F)));
    public static final Biome field_185429_aa = register("mutated_birch_forest_hills", new Biome(props("Birch Forest Hills M", 0.6F, 0.6F)));
    public static final Biome field_185430_ab = register("mutated_roofed_forest", new Biome(props("Roofed Forest M", 0.7F, 0.8F)));

    private static Biome.BiomeProperties props(String name, float temperature, float rainfall) {
        // No base height or height variation is set, unlike Minecraft, whose biomes set both (an
        // ocean's base height is -1.0).
        return new Biome.BiomeProperties(name).func_185410_a(temperature).func_185395_b(rainfall);
    }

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
    public static final Biome field_185440_P = register("void",
            new Biome(new Biome.BiomeProperties("The Void").func_185410_a(0.5F).func_185395_b(0.5F)));

    private static Biome register(String name, Biome biome) {
        biome.setRegistryName(name);
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }
}
