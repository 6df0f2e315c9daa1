// Stand-in for Minecraft 1.12.2's GenLayer: one layer of the biome map, computing a grid of ids from its parent with a
// random seeded from the world seed, its own salt and each cell's position. A layer that only passes its parent's
// ids on needs no getInts of its own.
package net.minecraft.world.gen.layer;

import net.minecraft.world.WorldType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.WorldTypeEvent;

public abstract class GenLayer {
    private long worldGenSeed;
    protected GenLayer field_75909_a;
    private long chunkSeed;
    protected long baseSeed;

    public GenLayer(long salt) {
        baseSeed = mix(mix(mix(salt, salt), salt), salt);
    }

    /** One step of the layers' seed scrambling: a 64-bit LCG step on the seed, then the value added. */
    private static long mix(long seed, long add) {
        return seed * (seed * 6364136223846793005L + 1442695040888963407L) + add;
    }

    /** The layers a world type's map is built from: the river-mixed map, its block-scale zoom, and the first again. */
    public static GenLayer[] initializeAllBiomeGenerators(long seed, WorldType type) {
        GenLayer land = GenLayerZoom.func_75915_a(1000L, new GenLayerFuzzyZoom(2000L, new GenLayerIsland(1L)), 2);
        int biomeSize = getModdedBiomeSize(type, type == WorldType.field_77135_d ? 6 : 4);
        GenLayer biomes = GenLayerZoom.func_75915_a(1000L, new GenLayerBiome(200L, land, type, null), biomeSize);
        GenLayer rivers = new GenLayerRiver(1L, GenLayerZoom.func_75915_a(1000L, new GenLayerRiverInit(100L, land), biomeSize));
        GenLayer mixed = new GenLayerRiverMix(100L, biomes, rivers);
        GenLayer blocks = new GenLayerVoronoiZoom(10L, mixed);
        mixed.func_75905_a(seed);
        blocks.func_75905_a(seed);
        return new GenLayer[] {mixed, blocks, mixed};
    }

    /** Forge: the biome zoom count, as mods answer WorldTypeEvent.BiomeSize. */
    public static int getModdedBiomeSize(WorldType type, int original) {
        WorldTypeEvent.BiomeSize event = new WorldTypeEvent.BiomeSize(type, original);
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        return event.getNewSize();
    }

    public void func_75905_a(long seed) {
        if (field_75909_a != null) field_75909_a.func_75905_a(seed);
        worldGenSeed = mix(mix(mix(seed, baseSeed), baseSeed), baseSeed);
    }

    public void func_75903_a(long x, long z) {
        chunkSeed = mix(mix(mix(mix(worldGenSeed, x), z), x), z);
    }

    protected int func_75902_a(int bound) {
        int value = (int) ((chunkSeed >> 24) % (long) bound);
        if (value < 0) value += bound;
        chunkSeed = mix(chunkSeed, worldGenSeed);
        return value;
    }

    /** The ids of the area; a layer of its own kind overrides this, one that changes nothing passes its parent's. */
    public int[] func_75904_a(int x, int z, int width, int depth) {
        return field_75909_a.func_75904_a(x, z, width, depth);
    }

    protected static boolean func_151616_a(int a, int b) {
        return a == b;
    }
}
