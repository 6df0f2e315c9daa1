// Stand-in for Open Terrain Generator's OTGChunkGenerator: an OTG world's generator; its village generator is made
// through InitMapGenEvent, so mods may put theirs in its place.
package com.pg85.otg.forge.generator;

import com.pg85.otg.forge.generator.structure.OTGVillageGen;
import com.pg85.otg.forge.world.ForgeWorld;

import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;

public class OTGChunkGenerator implements IChunkGenerator {
    private final ForgeWorld world;

    public OTGChunkGenerator(ForgeWorld world, int villageDistance) {
        this.world = world;
        InitMapGenEvent event = new InitMapGenEvent(InitMapGenEvent.EventType.VILLAGE, new OTGVillageGen(world, villageDistance));
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        world.villageGen = (MapGenStructure) event.getNewGen();
    }
}
