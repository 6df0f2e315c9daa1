package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.block.state.IBlockState;
import net.minecraft.world.gen.IChunkGenerator;

/**
 * Reads the height of Farmer's Future Delight's land the way that mod itself
 * reads it.
 *
 * <p>The terrain sample, the surface rules and the methods asked of them are
 * private to Farmer's Future Delight, so they are found once and called through
 * reflection. If that fails, its public surface estimate is used instead.</p>
 */
final class FfdTerrain implements ColumnTerrain {

    static final String GENERATOR =
            "xy177.farmersfuturedelight.common.world.ChunkGeneratorExtended";

    /** How many blocks of liquid above the surface are read at most. */
    private static final int MAX_WATER_DEPTH = 96;

    static boolean handles(IChunkGenerator generator) {
        // Compares the exact class name without referring to the class itself, so subclasses are
        // not handled.
        return generator != null && GENERATOR.equals(generator.getClass().getName());
    }

    private final Object generator;
    /** The generator's {@code terrainSample(int, int)}, taking chunk x and z. */
    private Method terrainSample;
    private Object surfaceRules;
    /** The sample's {@code surfaceY(int, int, rules)}. */
    private Method surfaceY;
    /** The sample's {@code baseStateAt(int, int, int, int, int, rules)}. */
    private Method baseStateAt;
    /** {@code estimateModernSurfaceHeight(int, int)}, the public estimate. */
    private Method estimate;
    private boolean exact;

    FfdTerrain(IChunkGenerator generator) {
        this.generator = generator;
        Class<?> cls = generator.getClass();
        // Looked up in its own try, so a failure of the private lookups below still leaves the
        // estimate.
        try {
            estimate = cls.getMethod("estimateModernSurfaceHeight", int.class, int.class);
        } catch (Exception e) {
            estimate = null;
        }
        try {
            terrainSample = cls.getDeclaredMethod("terrainSample", int.class, int.class);
            terrainSample.setAccessible(true);
            Field rules = cls.getDeclaredField("surfaceRules");
            rules.setAccessible(true);
            surfaceRules = rules.get(generator);
            Class<?> sample = terrainSample.getReturnType();
            surfaceY = sample.getDeclaredMethod("surfaceY", int.class, int.class,
                    rules.getType());
            surfaceY.setAccessible(true);
            baseStateAt = sample.getDeclaredMethod("baseStateAt", int.class, int.class,
                    int.class, int.class, int.class, rules.getType());
            baseStateAt.setAccessible(true);
            // Set only once all four private members are found.
            exact = true;
            VillagerBackport.LOGGER.info("Laying out 1.14 villages on Farmer's"
                    + " Future Delight's terrain.");
        } catch (Exception e) {
            exact = false;
            VillagerBackport.LOGGER.warn("Farmer's Future Delight's terrain sample"
                    + " could not be read, so 1.14 villages use its surface estimate"
                    + " instead. Houses may sit a little off the ground.", e);
        }
    }

    boolean usable() {
        return exact || estimate != null;
    }

    /**
     * The surface a house is built on: the first block above the generator's
     * surface that is not liquid, or the estimate when the sample cannot be read.
     */
    @Override
    public int height(int x, int z) {
        if (exact) {
            try {
                Object sample = terrainSample.invoke(generator, x >> 4, z >> 4);
                int top = (int) surfaceY.invoke(sample, x & 15, z & 15, surfaceRules);
                // surfaceY gives the surface block itself, so the first candidate is the block
                // above it.
                int y = top + 1;
                // Climb through any liquid standing on the surface.
                for (int dug = 0; dug < MAX_WATER_DEPTH; dug++) {
                    IBlockState state = (IBlockState) baseStateAt.invoke(sample,
                            x & 15, y, z & 15, x, z, surfaceRules);
                    // A missing state counts as not liquid and ends the climb.
                    if (state == null || !state.func_185904_a().func_76224_d()) {
                        return y;
                    }
                    y++;
                }
                // Too deep under liquid, or as far as was looked.
                return y;
            } catch (Exception e) {
                // After one failure this instance never tries the exact path again; every later
                // call uses the estimate.
                exact = false;
                VillagerBackport.LOGGER.warn("Reading Farmer's Future Delight's terrain"
                        + " failed; using its surface estimate.", e);
            }
        }
        try {
            // Floors one above the estimate at 63: an estimate of 50 gives 63, one of 70 gives 71.
            // With no estimate method the call on null throws and 64 is returned.
            return Math.max((int) estimate.invoke(generator, x, z) + 1, 63);
        } catch (Exception e) {
            return 64;
        }
    }
}
