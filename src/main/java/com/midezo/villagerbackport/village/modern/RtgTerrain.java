/*
 * Gives column heights and wetness for worlds made by Realistic Terrain Generation, taken from the
 * float noise of its chunk landscapes, which are fetched by reflection. `height` and `wet` both go
 * through `ground`, which keeps only the most recent chunk's noise. Heights are clamped to the
 * world's sea level, which is read once when the object is built.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.IChunkGenerator;

/**
 * Realistic Terrain Generation's terrain, read by reflection from the noise of its
 * chunk landscapes.
 *
 * <p>The last chunk's noise is kept, because the layout reads neighbouring columns in
 * turn.
 */
final class RtgTerrain implements ColumnTerrain {

    private static final String GENERATOR = "rtg.world.gen.ChunkGeneratorRTG";

    private final World world;
    private final Object generator;
    private final Method landscape;
    private final Field noise;
    private final int seaLevel;

    private float[] lastNoise;
    /**
     * Starting at Long.MIN_VALUE makes the first read fetch a landscape for any ordinary chunk.
     */
    private long lastKey = Long.MIN_VALUE;

    private RtgTerrain(World world, Object generator, Method landscape, Field noise) {
        this.world = world;
        this.generator = generator;
        this.landscape = landscape;
        this.noise = noise;
        seaLevel = world.func_181545_F();
    }

    static boolean handles(@Nullable IChunkGenerator generator) {
        return generator != null && GENERATOR.equals(generator.getClass().getName());
    }

    /** The terrain of this world, or null when it cannot be read. */
    @Nullable
    static RtgTerrain of(World world, IChunkGenerator generator) {
        try {
            Method landscape = generator.getClass().getMethod("getLandscape", BiomeProvider.class, ChunkPos.class);
            // `getField` finds only public fields, so the landscape type must expose the noise
            // array publicly.
            Field noise = landscape.getReturnType().getField("noise");

            VillagerBackport.LOGGER.info("Laying out 1.14 villages on Realistic Terrain Generation's terrain.");
            return new RtgTerrain(world, generator, landscape, noise);
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Realistic Terrain Generation's landscape could not be read, so villages"
                    + " in its worlds stay 1.12.2's.", e);
            return null;
        }
    }

    private int ground(int x, int z) throws Exception {
        long key = (((long) (x >> 4)) << 32) ^ ((z >> 4) & 0xFFFFFFFFL);
        if (key != lastKey) {
            Object chunk = landscape.invoke(generator, world.func_72959_q(), new ChunkPos(x >> 4, z >> 4));
            lastNoise = (float[]) noise.get(chunk);
            lastKey = key;
        }
        // This noise is laid out x-major (x*16+z), unlike the z-major layout of the chunk buffer
        // in OtgTerrain. The cast truncates toward zero.
        return (int) lastNoise[((x & 15) * 16) + (z & 15)];
    }

    @Override
    public int height(int x, int z) {
        try {
            // Ground below the sea surface reports the water surface instead. With sea level 63,
            // ground 40 gives max(40, 62)+1 = 63, and ground 70 gives 71.
            return Math.max(ground(x, z), seaLevel - 1) + 1;
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Reading Realistic Terrain Generation's landscape failed at {}, {}.", x, z, e);
            // On failure, height falls back to sea level, the same value a flooded column reports.
            return seaLevel;
        }
    }

    @Override
    public boolean wet(int x, int z) {
        try {
            // Ground below sea level is under water.
            return ground(x, z) < seaLevel - 1;
        } catch (Exception e) {
            // A failed read counts as dry.
            return false;
        }
    }
}
