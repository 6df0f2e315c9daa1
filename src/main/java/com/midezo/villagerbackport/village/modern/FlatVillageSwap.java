/*
 * Swaps a superflat world's village generator for a MapGenModernVillage built around the existing
 * MapGenVillage, on both world load and spawn creation. Only server worlds whose chunk generator
 * FlatTerrain.handles accepts are changed, and only when the "Village" entry is exactly
 * MapGenVillage. A generator that is already swapped, or a subclass, is left alone, so a second
 * event on the same world changes nothing.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.util.Map;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Replaces the vanilla village generator of superflat worlds with this mod's villages when a world
 * loads or its spawn is created.
 */
public final class FlatVillageSwap {

    @SubscribeEvent
    public void onCreateSpawn(WorldEvent.CreateSpawnPosition event) {
        swap(event.getWorld());
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        swap(event.getWorld());
    }

    private static void swap(World world) {

        if (!(world instanceof WorldServer)) {
            return;
        }

        // Only generators that FlatTerrain can handle.
        IChunkGenerator generator = ((WorldServer) world).func_72863_F().field_186029_c;
        if (!FlatTerrain.handles(generator)) {
            return;
        }

        Map<String, MapGenStructure> structures = FlatTerrain.structures(generator);
        if (structures == null) {
            // A null map means the structures could not be read; the world keeps the vanilla
            // villages and only a warning is logged.
            VillagerBackport.LOGGER.warn("A superflat world's structures could not be read, so its villages stay 1.12.2's.");
            return;
        }

        MapGenStructure villages = structures.get("Village");
        // The exact class check rejects subclasses as well as a generator this method has already
        // replaced.
        if (villages == null || villages.getClass() != MapGenVillage.class) {
            return;
        }

        // The existing generator is handed to the new one, which takes its place under the same
        // key.
        structures.put("Village", new MapGenModernVillage((MapGenVillage) villages));
        VillagerBackport.LOGGER.info("Superflat world: building this mod's villages.");
    }
}
