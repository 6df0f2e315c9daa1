package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkGeneratorFlat;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Superflat worlds.
 *
 * <p>A superflat world's ground is one height everywhere, read once from the
 * generator's layers. {@code ChunkGeneratorFlat} is vanilla's, so its private
 * fields are read by their known names.</p>
 */
final class FlatTerrain implements ColumnTerrain {

    /** The y just above the top layer of ground. */
    private final int height;
    private final boolean wet;

    private FlatTerrain(int height, boolean wet) {
        this.height = height;
        this.wet = wet;
    }

    /**
     * @return true for vanilla's superflat generator exactly, not for subclasses.
     */
    static boolean handles(@Nullable IChunkGenerator generator) {
        return generator != null && generator.getClass() == ChunkGeneratorFlat.class;
    }

    /**
     * Reads the layers, or reports why it could not.
     *
     * @return the terrain, or {@code null}: the village stays 1.12.2's in the
     *         worlds this cannot read.
     */
    @Nullable
    static FlatTerrain of(IChunkGenerator generator) {
        try {
            Field field = ReflectionHelper.findField(ChunkGeneratorFlat.class,
                    "cachedBlockIDs", "field_82700_c");
            field.setAccessible(true);
            IBlockState[] layers = (IBlockState[]) field.get(generator);
            // From the top layer down, the first that is not air and not a
            // replaceable block (liquids count) is the ground.
            for (int y = layers.length - 1; y >= 0; y--) {
                IBlockState state = layers[y];
                // Skips missing, air and replaceable layers, but a liquid, though replaceable,
                // stops the scan, so water on top gives wet ground.
                if (state == null || state.func_185904_a() == Material.field_151579_a
                        || (state.func_185904_a().func_76222_j()
                            && !state.func_185904_a().func_76224_d())) {
                    continue;
                }
                VillagerBackport.LOGGER.info("Laying out 1.14 villages on a"
                        + " superflat world's ground, at y {}.", y + 1);
                // The index is taken as the layer's y, so the ground's top is y + 1: stone at 0 to
                // 3 and water at 4 gives height 5, wet.
                return new FlatTerrain(y + 1, state.func_185904_a().func_76224_d());
            }
            // Every layer was skipped, as in a world of only air: there is no ground, so null.
            return null;
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("A superflat world's layers could not be"
                    + " read, so its villages stay 1.12.2's.", e);
            return null;
        }
    }

    @Override
    public int height(int x, int z) {
        return height;
    }

    @Override
    public boolean wet(int x, int z) {
        return wet;
    }

    /**
     * @return the village generator a superflat world's structure map holds, or
     *         {@code null} when there is none or the map cannot be read.
     */
    @Nullable
    static Object villageGenerator(IChunkGenerator generator) {
        Map<String, MapGenStructure> structures = structures(generator);
        return structures == null ? null : structures.get("Village");
    }

    @Nullable
    static Map<String, MapGenStructure> structures(IChunkGenerator generator) {
        try {
            Field field = ReflectionHelper.findField(ChunkGeneratorFlat.class,
                    "structureGenerators", "field_82696_f");
            field.setAccessible(true);
            return (Map<String, MapGenStructure>) field.get(generator);
        } catch (Exception e) {
            // Silent here; swap logs the failure, and villageGenerator just returns null.
            return null;
        }
    }

    /**
     * Swaps a superflat world's village generator for this mod's when its spawn
     * position is created and when the world loads.
     */
    public static final class Swap {

        @SubscribeEvent
        public void onCreateSpawn(WorldEvent.CreateSpawnPosition event) {
            swap(event.getWorld());
        }

        @SubscribeEvent
        public void onWorldLoad(WorldEvent.Load event) {
            swap(event.getWorld());
        }

        private static void swap(World world) {
            // Only server worlds hold a chunk generator to swap.
            if (!(world instanceof WorldServer)) {
                return;
            }
            IChunkGenerator generator = ((WorldServer) world).func_72863_F()
                    .field_186029_c;
            if (!FlatTerrain.handles(generator)) {
                return;
            }
            Map<String, MapGenStructure> structures = structures(generator);
            if (structures == null) {
                VillagerBackport.LOGGER.warn("A superflat world's structures could"
                        + " not be read, so its villages stay 1.12.2's.");
                return;
            }
            MapGenStructure villages = structures.get("Village");
            // Only vanilla's own village generator is replaced.
            if (villages == null || villages.getClass() != MapGenVillage.class) {
                return;
            }
            structures.put("Village", new MapGenModernVillage((MapGenVillage) villages));
            VillagerBackport.LOGGER.info("Superflat world: building this mod's"
                    + " villages.");
        }
    }
}
