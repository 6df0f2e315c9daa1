package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The surface of whatever terrain a world is generating with, sampled one column at a time.
 *
 * <p>Generators with a known external reader are read through it; anything else that is an
 * overworld generator is given a copy of the world's own generator and asked for blocks.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class TerrainHeights
{
    /** One sampler per world, kept for as long as the world is. The key dies with the world. */
    private static final Map<World, TerrainHeights> SAMPLERS = new WeakHashMap<>();
    /** Worlds no sampler could be made for, so there is no point asking twice. */
    private static final Map<World, Boolean> UNSUPPORTED = new WeakHashMap<>();

    /** The copy of the world's generator, used when no external reader handles the world. */
    @Nullable
    private final ChunkGeneratorOverworld generator;
    /** A reader for a generator a copy cannot stand in for. */
    @Nullable
    private final ColumnTerrain external;
    /** One reading of the copied generator per chunk, keyed by chunk coordinates. */
    private final Map<Long, int[]> heights = new HashMap<>();
    /** Heights read from the external reader, keyed by block column. */
    private final Map<Long, Integer> columns = new HashMap<>();

    /** Set when the surface block of the column is liquid. */
    private static final int WET = 0x10000;
    /**
     * The low 16 bits hold the height and WET sits just above them. A surface of 64 over water is
     * stored as 0x10040, and masking gives back 64.
     */
    private static final int HEIGHT_MASK = 0xffff;

    private TerrainHeights(@Nullable ChunkGeneratorOverworld generator,
                           @Nullable ColumnTerrain external)
    {
        this.generator = generator;
        this.external = external;
    }

    /** An unloaded world's sampler goes with it: the sampler's generator holds the world, so its key never clears. */
    @SubscribeEvent
    public static synchronized void onWorldUnload(WorldEvent.Unload event)
    {
        SAMPLERS.remove(event.getWorld());
    }

    /**
     * The sampler for {@code world}, or {@code null} when none can be made for it.
     */
    @Nullable
    public static synchronized TerrainHeights forWorld(World world)
    {
        TerrainHeights sampler = SAMPLERS.get(world);

        if (sampler != null) {
            // Cached readings do not outlive one request.
            sampler.heights.clear();
            sampler.columns.clear();
            return sampler;
        }

        // Worlds that are not WorldServer are refused here without being recorded, so the check
        // runs again on every call.
        if (UNSUPPORTED.containsKey(world) || !(world instanceof WorldServer)) {
            return null;
        }

        // The generator the world actually runs.
        IChunkGenerator live = ((WorldServer) world).func_72863_F().field_186029_c;

        // Order matters: the first reader that claims the world wins, and every external reader is
        // tried before a copy of the live generator.
        CncTerrain cnc = CncTerrain.of(world);
        if (cnc != null) {
            sampler = new TerrainHeights(null, cnc);
            SAMPLERS.put(world, sampler);
            return sampler;
        }

        // Once a reader claims the generator but cannot be built, the world is marked unsupported
        // rather than falling through to a copy.
        if (OtgTerrain.handles(live)) {
            OtgTerrain terrain = OtgTerrain.of(world, live);
            if (terrain != null) {
                sampler = new TerrainHeights(null, terrain);
                SAMPLERS.put(world, sampler);
                return sampler;
            }
            UNSUPPORTED.put(world, Boolean.TRUE);
            return null;
        }

        if (RtgTerrain.handles(live)) {
            RtgTerrain terrain = RtgTerrain.of(world, live);
            if (terrain != null) {
                sampler = new TerrainHeights(null, terrain);
                SAMPLERS.put(world, sampler);
                return sampler;
            }
            UNSUPPORTED.put(world, Boolean.TRUE);
            return null;
        }

        if (FlatTerrain.handles(live)) {
            FlatTerrain terrain = FlatTerrain.of(live);
            if (terrain != null) {
                sampler = new TerrainHeights(null, terrain);
                SAMPLERS.put(world, sampler);
                return sampler;
            }
            UNSUPPORTED.put(world, Boolean.TRUE);
            return null;
        }

        if (FfdTerrain.handles(live)) {
            FfdTerrain terrain = new FfdTerrain(live);
            if (terrain.usable()) {
                sampler = new TerrainHeights(null, terrain);
                SAMPLERS.put(world, sampler);
                return sampler;
            }
            UNSUPPORTED.put(world, Boolean.TRUE);
            return null;
        }

        ChunkGeneratorOverworld copy = null;
        if (live instanceof ChunkGeneratorOverworld
                && reshapesTerrain(live.getClass()))
        {
            // It makes its chunks without the vanilla noise step, so a copy would not show
            // the surface it really builds.
            VillagerBackport.LOGGER.info("World generator {} builds its own terrain, so 1.14"
                            + " villages cannot be laid out in it. Villages there stay 1.12.2's.",
                    live.getClass().getName());
        } else if (live instanceof ChunkGeneratorOverworld) {
            // Only a public constructor taking World, long, boolean and String is looked up; a
            // generator without one is caught below and the world ends up unsupported.
            try {
                Constructor<? extends IChunkGenerator> ctor =
                        live.getClass().getConstructor(World.class, long.class,
                                boolean.class, String.class);
                copy = (ChunkGeneratorOverworld)
                        ctor.newInstance(world, world.func_72905_C(), false,
                                world.func_72912_H().func_82571_y());
            } catch (Exception e) {
                VillagerBackport.LOGGER.warn("Could not copy the world generator {} to lay out"
                        + " 1.14 villages; villages in this world stay 1.12.2's.",
                        live.getClass().getName(), e);
            }
        } else {
            VillagerBackport.LOGGER.info("World generator {} is not the overworld generator,"
                            + " so 1.14 villages cannot be laid out in it. Villages there stay"
                            + " 1.12.2's.",
                    live == null ? "none" : live.getClass().getName());
        }

        // All three branches above reach here, so every way of failing to make a copy is
        // remembered.
        if (copy == null) {
            // Said once rather than on every village in an already-loaded world.
            UNSUPPORTED.put(world, Boolean.TRUE);
            return null;
        }

        sampler = new TerrainHeights(copy, null);
        SAMPLERS.put(world, sampler);
        return sampler;
    }

    /** The surface height at block column {@code x,z}. */
    public int height(int x, int z)
    {
        if (external != null) {
            return externalHeight(x, z);
        }

        // The packed column carries the WET flag, which has to be masked off.
        return column(x, z) & HEIGHT_MASK;
    }

    /** Whether the ground of block column {@code x,z} is water. */
    public boolean isWater(int x, int z)
    {
        if (external != null) {
            return external.wet(x, z);
        }

        return (column(x, z) & WET) != 0;
    }

    /**
     * A reading supplied by the external reader, asked once per block column.
     */
    private int externalHeight(int x, int z)
    {
        // The high 32 bits hold x and the low 32 bits hold z. The mask stops a negative z from
        // sign-extending over x: x=1, z=-1 gives 0x00000001FFFFFFFF.
        long key = ((long) x << 32) ^ (z & 0xffffffffL);
        Integer known = columns.get(key);

        if (known == null) {
            // Each column is asked once until the next forWorld clears the cache; wet() is not
            // cached and is asked on every call.
            known = external.height(x, z);
            columns.put(key, known);
        }

        return known;
    }

    private int column(int x, int z)
    {
        // An arithmetic shift floors negative coordinates: x=-1 lands in chunk -1 at local x 15.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
        int[] column = heights.get(key);

        if (column == null) {
            column = sample(chunkX, chunkZ);
            heights.put(key, column);
        }

        // Same z*16+x layout that sample() writes.
        return column[((z & 15) << 4) | (x & 15)];
    }

    /**
     * Whether {@code type}, below {@link ChunkGeneratorOverworld}, generates chunks itself
     * without declaring its own {@code setBlocksInChunk}, so it shapes its terrain another way.
     */
    private static boolean reshapesTerrain(Class<?> type)
    {
        // Walks from the class up to, but not including, ChunkGeneratorOverworld. Each method is
        // matched under both of its names, and parameter counts tell the two methods apart.
        boolean makesChunks = false;
        boolean shapesNoise = false;
        for (Class<?> c = type; c != null && c != ChunkGeneratorOverworld.class;
                c = c.getSuperclass())
        {
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName();
                if (("generateChunk".equals(name) || "func_185932_a".equals(name))
                        && m.getParameterTypes().length == 2) {
                    makesChunks = true;
                }
                if (("setBlocksInChunk".equals(name) || "func_185976_a".equals(name))
                        && m.getParameterTypes().length == 3) {
                    shapesNoise = true;
                }
            }
        }

        // A class in between that declares its own setBlocksInChunk still counts as shaping
        // vanilla-style noise, so it is copied.
        return makesChunks && !shapesNoise;
    }

    /**
     * The surface of one chunk as the copied generator shapes it: one above the top non-air
     * block of each column, flagged {@link #WET} when that block is liquid.
     */
    private int[] sample(int chunkX, int chunkZ)
    {
        // A fresh primer per chunk, and only this one generator step is run.
        ChunkPrimer primer = new ChunkPrimer();
        generator.func_185976_a(chunkX, chunkZ, primer);

        int[] out = new int[256];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Scans down from the top. It stops at y=0 even if that block is air, so a column
                // of only air reads as height 1.
                int y = 255;
                while (y > 0 && primer.func_177856_a(x, y, z).func_185904_a()
                        == Material.field_151579_a) {
                    --y;
                }

                boolean wet = primer.func_177856_a(x, y, z).func_185904_a().func_76224_d();
                // y+1 is at most 256, which fits under HEIGHT_MASK without touching WET.
                out[(z << 4) | x] = (y + 1) | (wet ? WET : 0);
            }
        }

        return out;
    }
}
