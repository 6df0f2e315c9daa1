/*
 * Checks that village layout and terrain heights work when the overworld is made by another mod's
 * chunk generator, with one test each for four such generators. Each test builds a WorldServer on
 * the server from ModHost and swaps the generator held by the world's chunk provider. It then
 * reads heights through TerrainHeights.forWorld and the village generator through
 * MapGenModernVillage.of. ModHost.start has to run before any world is built.
 */
package com.midezo.villagerbackport.village.modern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biomesoplenty.common.world.ChunkGeneratorOverworldBOP;
import com.pg85.otg.configuration.biome.BiomeConfig;
import com.pg85.otg.forge.biomes.ForgeBiome;
import com.pg85.otg.forge.generator.OTGChunkGenerator;
import com.pg85.otg.forge.world.ForgeWorld;
import com.pg85.otg.network.ConfigProvider;
import rtg.world.gen.ChunkGeneratorRTG;
import xy177.farmersfuturedelight.common.world.ChunkGeneratorExtended;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Villages laid out on other mods' terrain, read from their generators. */
class OtherGeneratorsTest {

    /**
     * Runs once before every test, because each test builds its worlds on ModHost.server().
     */
    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
    }

    /**
     * Builds the world before the generator, so the function can pass the world into a generator
     * that needs it, as the Biomes O' Plenty test does.
     */
    static WorldServer worldWith(java.util.function.Function<WorldServer, IChunkGenerator> generator) {
        WorldServer world = new WorldServer(ModHost.server());
        world.func_72863_F().field_186029_c = generator.apply(world);
        return world;
    }

    @Test
    void openTerrainGeneratorsVillagesAreStoodInForOnItsTerrain() {
        // Three OTG ids are listed, with an empty slot at index 1, so the biome lookup has to step
        // over a null entry.
        ConfigProvider configs = new ConfigProvider() {
            public ForgeBiome[] getBiomeArrayByOTGId() {
                return new ForgeBiome[] {new ForgeBiome(new BiomeConfig("sandstone"), Biomes.field_76772_c), null,
                    new ForgeBiome(new BiomeConfig("disabled"), Biomes.field_76768_g)};
            }

            // The test expects a height of 76 at any column, one above this ground level of 75.
            public int groundLevel() {
                return 75;
            }
        };
        WorldServer world = new WorldServer(ModHost.server());
        ForgeWorld otg = new ForgeWorld(world, configs);
        // The 20 passed here is expected back as the village spacing.
        world.func_72863_F().field_186029_c = new OTGChunkGenerator(otg, 20);
        // The cast only works if building the OTG generator put a MapGenModernVillage into the
        // ForgeWorld's villageGen.
        MapGenModernVillage villages = (MapGenModernVillage) otg.villageGen;
        assertEquals(20, villages.spacing());
        assertEquals(ModernVillageStart.Type.DESERT, villages.typeAt(Biomes.field_76772_c));
        assertEquals(ModernVillageStart.Type.TAIGA, villages.typeAt(Biomes.field_76768_g));
        // of(world) must give this same instance and not build a second one.
        assertSame(villages, MapGenModernVillage.of(world));
        assertEquals(76, TerrainHeights.forWorld(world).height(-7, 300));
        assertNotNull(villages.findNearest(world, BlockPos.field_177992_a, ModernVillageStart.Type.DESERT, 10));
    }

    @Test
    void realisticTerrainGenerationsLandscapeGivesTheHeights() {
        WorldServer world = worldWith(w -> new ChunkGeneratorRTG(70));
        assertEquals(73, TerrainHeights.forWorld(world).height(40, 0));
        // With the landscape at 40, below the sea, the height is expected to be 63 and the column
        // to count as water.
        TerrainHeights underSea = TerrainHeights.forWorld(worldWith(w -> new ChunkGeneratorRTG(40)));
        assertEquals(63, underSea.height(0, 0));
        assertTrue(underSea.isWater(0, 0));
        assertNotNull(MapGenModernVillage.of(world));
    }

    @Test
    void farmersFutureDelightsEstimateGivesTheHeights() {
        WorldServer world = worldWith(w -> new ChunkGeneratorExtended(90));
        assertEquals(89, TerrainHeights.forWorld(world).height(5, 16));
        // Far from the origin the estimate is expected to drop to 63.
        assertEquals(63, TerrainHeights.forWorld(world).height(5, 800));
        // No village generator is expected for this generator, so of gives null.
        assertNull(MapGenModernVillage.of(world));
    }

    @Test
    void biomesOPlentysGeneratorIsCopiedAndItsVillagesFound() {
        // This generator keeps its own village generator field, and a village generator is still
        // expected to be found for the world.
        WorldServer world = worldWith(w -> new ChunkGeneratorOverworldBOP(w, 0L, true, ""));
        assertEquals(64, TerrainHeights.forWorld(world).height(100, -100));
        assertNotNull(MapGenModernVillage.of(world));
    }
}
