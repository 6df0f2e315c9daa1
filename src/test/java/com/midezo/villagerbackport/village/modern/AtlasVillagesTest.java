/*
 * Starts a server host with "antiqueatlas" reported loaded, then finds the nearest plains village
 * within 10 of the origin and generates only its start chunk. After 200 ticks, the atlas must hold
 * exactly one global tile, "npcVillageWell", and one VILLAGE marker in that tile's chunk. Another
 * 200 ticks must leave a single marker, so a second pass adds no duplicate.
 */
package com.midezo.villagerbackport.village.modern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hunternif.mc.atlas.api.AtlasAPI;
import hunternif.mc.atlas.api.MarkerAPI;
import hunternif.mc.atlas.registry.MarkerTypes;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started with Antique Atlas reported loaded: 1.14 villages are drawn on its atlases. */
class AtlasVillagesTest {

    @Test
    void villageTilesAndMarkerAreDrawnEvery200Ticks() {
        ModHost.start(Side.SERVER, "antiqueatlas");
        WorldServer world = ModHost.world();
        BlockPos start = MapGenModernVillage.of(world).findNearest(world, BlockPos.field_177992_a, ModernVillageStart.Type.PLAINS, 10);
        // Only the start's own chunk is generated, which is all the tile and marker checks need.
        world.func_72863_F().provideChunk(start.func_177958_n() >> 4, start.func_177952_p() >> 4);
        for (int i = 0; i < 200; i++) world.tick();
        assertEquals(1, AtlasAPI.tiles.globalTiles.size());
        ChunkPos tile = AtlasAPI.tiles.globalTiles.keySet().iterator().next();
        assertEquals("npcVillageWell", AtlasAPI.tiles.globalTiles.get(tile));
        assertEquals(1, AtlasAPI.markers.globalMarkers.size());
        MarkerAPI.Marker marker = AtlasAPI.markers.globalMarkers.get(0);
        assertEquals(MarkerTypes.VILLAGE, marker.type);
        // The marker's x and z are turned into a chunk position; y 64 has no effect on it.
        assertEquals(tile, new ChunkPos(new BlockPos(marker.x, 64, marker.z)));
        for (int i = 0; i < 200; i++) world.tick();
        assertEquals(1, AtlasAPI.markers.globalMarkers.size());
    }
}
