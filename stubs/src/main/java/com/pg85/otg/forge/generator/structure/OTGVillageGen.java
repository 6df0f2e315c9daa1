// Stand-in for Open Terrain Generator's OTGVillageGen: villages every `distance` chunks in the biomes whose settings
// build them, 1.12.2's village start.
package com.pg85.otg.forge.generator.structure;

import java.util.ArrayList;
import java.util.List;

import com.pg85.otg.forge.biomes.ForgeBiome;
import com.pg85.otg.forge.world.ForgeWorld;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraft.world.gen.structure.StructureStart;

/**
 * Starts a size-0 vanilla village only in a chunk that the candidate call picks for its
 * distance-wide region and whose centre lies in a biome whose settings build villages.
 */
public class OTGVillageGen extends OTGMapGenStructure {
    private final int distance;
    public final List<Biome> villageSpawnBiomes = new ArrayList<>();

    public OTGVillageGen(ForgeWorld world, int distance) {
        super(world);
        this.distance = distance;
        for (ForgeBiome biome : world.getConfigs().getBiomeArrayByOTGId()) {
            if (biome != null && !"disabled".equals(biome.getBiomeConfig().villageType)) villageSpawnBiomes.add(biome.getHandle());
        }
    }

    @Override
    public String func_143025_a() {
        return "OTGVillage";
    }

    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        return candidate(field_75039_c, Math.floorDiv(chunkX, distance), Math.floorDiv(chunkZ, distance), distance, 8, 10387312)
                .equals(new ChunkPos(chunkX, chunkZ))
                && field_75039_c.func_72959_q().func_76940_a(chunkX * 16 + 8, chunkZ * 16 + 8, 0, villageSpawnBiomes);
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        return new MapGenVillage.Start(field_75039_c, field_75038_b, chunkX, chunkZ, 0);
    }

    @Override
    public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
        field_75039_c = world;
        return func_191069_a(world, this, pos, distance, 8, 10387312, false, 100, findUnexplored);
    }
}
