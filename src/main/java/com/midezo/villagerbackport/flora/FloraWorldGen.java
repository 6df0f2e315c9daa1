package com.midezo.villagerbackport.flora;

import com.midezo.backportcore.worldgen.FeatureSource;
import com.midezo.backportcore.worldgen.FlatWorlds;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Natural generation of cornflowers and lilies of the valley.
 *
 * <ul>
 *   <li>A world generator places patches of both flowers in plains-like,
 *       forest-like and flower-forest biomes.</li>
 *   <li>On the first world load the cornflower, and in flower forests the
 *       lily of the valley, is added to the biomes' flower lists, so bone
 *       meal can grow them.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FloraWorldGen implements IWorldGenerator {

    /** Placement tries per patch and their horizontal spread. */
    private static final int TRIES = 64;
    /**
     * Offsets are nextInt(SPREAD) - nextInt(SPREAD), so -7..7 blocks horizontally and -3..3
     * vertically.
     */
    private static final int SPREAD = 8;

    private static final int PLAINS_PATCHES = 4;
    private static final int FOREST_PATCHES = 2;
    private static final int FLOWER_FOREST_PATCHES = 100;

    /**
     * The share of a biome's patch count given to each flower.
     */
    private static final float PLAINS_SHARE = 1.0f / 6.0f;
    private static final float FOREST_SHARE = 1.0f / 6.0f;
    private static final float FLOWER_FOREST_SHARE = 1.0f / 11.0f;

    /**
     * Expected patches per chunk: 4 × 1/6 ≈ 0.667 cornflower patches in plains, and 2 × 1/6 ≈
     * 0.333 lily patches in forests.
     */
    private static final float CORNFLOWER_PLAINS =
            PLAINS_PATCHES * PLAINS_SHARE;
    private static final float LILY_FOREST =
            FOREST_PATCHES * FOREST_SHARE;

    /** Expected patches a chunk in a flower forest, for each flower. */
    private static final float FLOWER_FOREST = 9.090909F;

    /**
     * Per biome: {expected cornflower patches, expected lily patches} a chunk.
     * Memoised so that it is not rebuilt on every chunk.
     */
    private static final Map<Biome, float[]> CHANCES = new HashMap<Biome, float[]>();

    /**
     * Keeps the generator from being registered twice.
     */
    private static boolean registered;

    private FloraWorldGen() {
    }

    /** Registers the world generator once, if flower generation is enabled. */
    static void register() {
        if (registered || !FloraContent.enabled() || !ModConfig.flora.generateFlowers) {
            return;
        }
        registered = true;
        GameRegistry.registerWorldGenerator(new FloraWorldGen(), 10);
    }

    /** Whether the flowers are to be generated at all. */
    static boolean active() {
        return FloraContent.enabled()
                && ModConfig.flora.generateFlowers
                && !FloraFutureMc.oursHidden();
    }

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world,
            IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        // Skips generation when the cornflower block was never created or generation is inactive.
        if (!world.field_73011_w.func_76569_d()
                || FloraContent.cornflower == null || !active()) {
            return;
        }
        if (!FlatWorlds.decoration(world)) {
            return;
        }
        // Another source already places the 1.14 features in this world.
        if (FeatureSource.places(world, "1.14")) {
            return;
        }
        // The 8 offset makes the 16×16 area straddle this chunk and its +x/+z neighbours. For
        // example, chunk 2 gives blockX 40, and columns are picked from 40..55.
        int blockX = chunkX * 16 + 8;
        int blockZ = chunkZ * 16 + 8;
        // Sampled at the centre of that area. For chunk 2, that is x = 48.
        Biome biome = world.func_180494_b(
                new BlockPos(blockX + 8, 0, blockZ + 8));
        float[] chances = chances(biome);

        patches(world, random, blockX, blockZ, FloraContent.cornflower, chances[0]);
        patches(world, random, blockX, blockZ, FloraContent.lilyOfTheValley, chances[1]);
    }

    /** Whole-plus-chance patches, then the patch feature at each. */
    private static void patches(World world, Random random, int blockX,
            int blockZ, Block flower, float expected) {
        // The whole part is always placed, and the fraction is one more patch by chance. For
        // example, 0.667 gives 0 patches, or 1 with probability 0.667; 9.09 gives 9, or 10 with
        // probability 0.09.
        int count = (int) expected;
        if (random.nextFloat() < expected - count) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            patch(world, random, blockX, blockZ, flower);
        }
    }

    /**
     * The feature itself: a patch is a column pick and 64 block placements in
     * a 8/4/8 spread, each needing the flower's own condition to hold.
     */
    private static void patch(World world, Random random, int blockX,
            int blockZ, Block flower) {
        int x = blockX + random.nextInt(16);
        int z = blockZ + random.nextInt(16);
        // The start y is drawn from [0, top). nextInt needs a positive bound, hence the return
        // when top ≤ 0.
        int top = world.func_175645_m(new BlockPos(x, 0, z)).func_177956_o() + 32;
        if (top <= 0) {
            return;
        }
        BlockPos start = new BlockPos(x, random.nextInt(top), z);

        for (int i = 0; i < TRIES; i++) {
            BlockPos pos = start.func_177982_a(
                    random.nextInt(SPREAD) - random.nextInt(SPREAD),
                    random.nextInt(4) - random.nextInt(4),
                    random.nextInt(SPREAD) - random.nextInt(SPREAD));
            // Each try needs air, a y below 255 and the flower's own placement condition. The cast
            // requires a BlockFloraFlower. Flag 2 sends the change to clients without notifying
            // neighbours.
            if (world.func_175623_d(pos)
                    && pos.func_177956_o() < 255
                    && ((BlockFloraFlower) flower).func_180671_f(world, pos, flower.func_176223_P())) {
                world.func_180501_a(pos, flower.func_176223_P(), 2);
            }
        }
    }

    /**
     * Each biome is classified on first use, and the same array is returned from then on.
     */
    private static float[] chances(Biome biome) {
        float[] chances = CHANCES.get(biome);
        if (chances == null) {
            chances = classify(biome);
            CHANCES.put(biome, chances);
        }
        return chances;
    }

    /** Vanilla biomes that get cornflowers: plains and sunflower plains. */
    private static final List<Biome> CORNFLOWER_BIOMES = Arrays.asList(
            Biomes.field_76772_c, Biomes.field_185441_Q);

    /** Vanilla biomes that get lilies: forests, birch forests and dark forests. */
    private static final List<Biome> LILY_BIOMES = Arrays.asList(
            Biomes.field_76767_f, Biomes.field_76785_t,
            Biomes.field_150583_P, Biomes.field_150582_Q,
            Biomes.field_185448_Z, Biomes.field_185429_aa,
            Biomes.field_150585_R, Biomes.field_185430_ab);

    private static float[] classify(Biome biome) {
        // Flower forest is tested first, so it always gets both flowers.
        if (biome == Biomes.field_185444_T) {
            return new float[] { FLOWER_FOREST, FLOWER_FOREST };
        }
        if (CORNFLOWER_BIOMES.contains(biome)) {
            return new float[] { CORNFLOWER_PLAINS, 0.0f };
        }
        if (LILY_BIOMES.contains(biome)) {
            return new float[] { 0.0f, LILY_FOREST };
        }

        // Other mods' biomes are classified by their dictionary types.
        if (biome.getRegistryName() == null
                || "minecraft".equals(biome.getRegistryName().func_110624_b())) {
            return new float[] { 0.0f, 0.0f };
        }
        return new float[] {
                moddedPlains(biome) ? CORNFLOWER_PLAINS : 0.0f,
                moddedForest(biome) ? LILY_FOREST : 0.0f
        };
    }

    /** PLAINS, but not snowy, savanna or dead. */
    private static boolean moddedPlains(Biome biome) {
        return BiomeDictionary.hasType(biome, BiomeDictionary.Type.PLAINS)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.SAVANNA)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.DEAD);
    }

    /** FOREST, without the coniferous, snowy, jungle or dead ones. */
    private static boolean moddedForest(Biome biome) {
        return BiomeDictionary.hasType(biome, BiomeDictionary.Type.FOREST)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.CONIFEROUS)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.JUNGLE)
                && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.DEAD);
    }

    /** Set once the biomes' flower lists have been extended. */
    private static boolean flowersAdded;

    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        // Runs at most once per game run and only on the server. The static flag stops later world
        // loads from adding the flowers a second time.
        if (flowersAdded || event.getWorld().field_72995_K || !active()
                || FloraContent.cornflower == null) {
            return;
        }
        flowersAdded = true;

        // A set, so a biome found both in the list and by type gets one entry.
        Set<Biome> cornflower = new HashSet<Biome>(CORNFLOWER_BIOMES);
        cornflower.add(Biomes.field_185444_T);
        for (Biome biome : ForgeRegistries.BIOMES) {
            if (biome.getRegistryName() != null
                    && !"minecraft".equals(biome.getRegistryName().func_110624_b())
                    && moddedPlains(biome)) {
                cornflower.add(biome);
            }
        }
        for (Biome biome : cornflower) {
            // Flower forests get a lower cornflower weight than the plains.
            biome.addFlower(FloraContent.cornflower.func_176223_P(),
                    (biome == Biomes.field_185444_T) ? 10 : 20);
        }

        // Lilies of the valley go into the flower forest's list only.
        Biomes.field_185444_T.addFlower(FloraContent.lilyOfTheValley.func_176223_P(), 10);

        VillagerBackport.LOGGER.info("Bone meal can now grow cornflowers in {} biomes"
                + " and lilies of the valley in flower forests.", cornflower.size());
    }
}
