/*
 * Builds per-column terrain heights and liquid flags for worlds made by Open Terrain Generator,
 * whose classes are reached only through reflection. `handles` tests the chunk generator's exact
 * class name, and `of` looks up the provider, buffer and coordinate members once, returning null
 * on any failure. Each `height` or `wet` call goes through `column`, which samples a whole chunk
 * on a cache miss. Both the sampling provider and its random are shared by every sample, so
 * samples must not run concurrently.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;

/**
 * Open Terrain Generator's terrain, read by reflection.
 *
 * <p>Each chunk's terrain is generated through OTG's {@code generateTerrainA} into a
 * chunk buffer, and the top block of each column is read from it.
 *
 * <p>Chunks are cached whole, because the layout reads the terrain many times per
 * village.
 */
final class OtgTerrain implements ColumnTerrain {

    /**
     * Compared by exact runtime class name, so a subclass of the generator is not handled.
     */
    static final String GENERATOR = "com.pg85.otg.forge.generator.OTGChunkGenerator";
    private static final String PROVIDER = "com.pg85.otg.generator.ChunkProviderOTG";
    private static final String CONFIG_PROVIDER = "com.pg85.otg.network.ConfigProvider";
    private static final String LOCAL_WORLD = "com.pg85.otg.common.LocalWorld";
    private static final String CHUNK_BUFFER = "com.pg85.otg.forge.generator.ForgeChunkBuffer";
    private static final String CHUNK_COORDINATE = "com.pg85.otg.util.ChunkCoordinate";

    /**
     * Each cached chunk holds 256 packed ints, one per column.
     */
    private static final int CACHED_CHUNKS = 400;
    /** Flag bit marking a column whose top block is a liquid. */
    private static final int WET = 0x10000;

    private final Object provider;
    private final Method terrain;
    private final Random random;
    private final Constructor<?> buffer;
    private final Method coordinate;
    private final Method primer;

    /**
     * Built in access order, so eviction drops the chunk read least recently once a 401st chunk is
     * added.
     */
    private final java.util.Map<Long, int[]> chunks = new java.util.LinkedHashMap<Long, int[]>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(java.util.Map.Entry<Long, int[]> eldest) {
            return size() > CACHED_CHUNKS;
        }
    };

    private OtgTerrain(Object provider, Method terrain, Random random, Constructor<?> buffer, Method coordinate, Method primer) {
        this.provider = provider;
        this.terrain = terrain;
        this.random = random;
        this.buffer = buffer;
        this.coordinate = coordinate;
        this.primer = primer;
    }

    static boolean handles(@Nullable IChunkGenerator generator) {
        return generator != null && GENERATOR.equals(generator.getClass().getName());
    }

    /** The terrain of this world, or null when it cannot be read. */
    @Nullable
    static OtgTerrain of(World world, IChunkGenerator generator) {
        try {
            ClassLoader loader = OtgTerrain.class.getClassLoader();

            // Reads the generator's private world field and the configs from that object, then
            // builds a separate provider instance from them for sampling.
            Field worldField = generator.getClass().getDeclaredField("world");
            worldField.setAccessible(true);
            Object forgeWorld = worldField.get(generator);
            Object configs = forgeWorld.getClass().getMethod("getConfigs").invoke(forgeWorld);

            Class<?> providerType = Class.forName(PROVIDER, false, loader);
            Object provider = providerType
                    .getConstructor(Class.forName(CONFIG_PROVIDER, false, loader), Class.forName(LOCAL_WORLD, false, loader))
                    .newInstance(configs, forgeWorld);

            Class<?> bufferType = Class.forName(CHUNK_BUFFER, false, loader);
            // The buffer parameter is declared as the buffer class's superclass, so the lookup
            // must use that type rather than the buffer class itself.
            Method terrain = providerType.getDeclaredMethod("generateTerrainA", int.class, int.class, bufferType.getSuperclass());
            terrain.setAccessible(true);

            // The provider's own random is kept so `sample` can reseed it before each chunk.
            Field randomField = providerType.getDeclaredField("random");
            randomField.setAccessible(true);

            Class<?> coordinateType = Class.forName(CHUNK_COORDINATE, false, loader);
            Constructor<?> buffer = bufferType.getDeclaredConstructor(coordinateType);
            buffer.setAccessible(true);

            Method coordinate = coordinateType.getMethod("fromChunkCoords", int.class, int.class);
            Method primer = bufferType.getMethod("getChunkPrimer");

            VillagerBackport.LOGGER.info("Laying out 1.14 villages on Open Terrain Generator's terrain.");
            return new OtgTerrain(provider, terrain, (Random) randomField.get(provider), buffer, coordinate, primer);
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Open Terrain Generator's terrain could not be read, so villages"
                    + " in its worlds stay its own.", e);
            return null;
        }
    }

    /** The height just above the column's top block. */
    @Override
    public int height(int x, int z) {
        // The low 16 bits hold the height, one above the top block, and bit 16 is the liquid flag.
        // For example, water topping out at y 62 packs to 63 | 0x10000, giving height 63 and wet
        // true.
        return column(x, z) & 0xFFFF;
    }

    @Override
    public boolean wet(int x, int z) {
        return (column(x, z) & WET) != 0;
    }

    private int column(int x, int z) {
        int chunkX = x >> 4, chunkZ = z >> 4;
        // Chunk X fills the high 32 bits and chunk Z the low 32. The mask keeps a negative chunk Z
        // from sign-extending over chunk X, so chunks -1,0 and 0,-1 get different keys.
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
        int[] column = chunks.get(key);
        if (column == null) {
            column = sample(chunkX, chunkZ);
            chunks.put(key, column);
        }
        // Index z*16+x, matching the layout written in `sample`.
        return column[((z & 15) << 4) | (x & 15)];
    }

    private int[] sample(int chunkX, int chunkZ) {
        int[] out = new int[256];
        try {
            Object buffer = this.buffer.newInstance(coordinate.invoke(null, chunkX, chunkZ));

            // Seed per chunk, so the same chunk always samples the same terrain.
            random.setSeed((chunkX * 0x4F9939F508L) + (chunkZ * 0x1EF1565BD5L));
            terrain.invoke(provider, chunkX, chunkZ, buffer);

            ChunkPrimer primer = (ChunkPrimer) this.primer.invoke(buffer);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // Scans down from the top until a non-air block is found. A column that is air
                    // all the way down stops at y 0 and reports height 1.
                    int y = 255;
                    while (y > 0 && primer.func_177856_a(x, y, z).func_185904_a() == Material.field_151579_a) y--;
                    // Wet when the top block is a liquid.
                    boolean wet = primer.func_177856_a(x, y, z).func_185904_a().func_76224_d();
                    out[(z << 4) | x] = (y + 1) | (wet ? WET : 0);
                }
            }
        } catch (Exception e) {
            // A failed sample falls back to height 64 for the whole chunk.
            VillagerBackport.LOGGER.warn("Reading Open Terrain Generator's terrain failed at chunk {}, {}.",
                    chunkX, chunkZ, e);
            // The fallback has no liquid flag, so the whole chunk reads as height 64 and dry.
            // Because `column` caches the result, it stays that way until the chunk is evicted.
            java.util.Arrays.fill(out, 64);
        }
        return out;
    }
}
