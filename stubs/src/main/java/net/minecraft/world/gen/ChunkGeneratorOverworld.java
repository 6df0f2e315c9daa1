// Stand-in for Minecraft 1.12.2's ChunkGeneratorOverworld: plain level ground (stone from y 48 to 63, topped with the
// biome's blocks), with the village generator Forge's InitMapGenEvent lets mods replace; populating a chunk places its
// structures, then its biome decorates it; it keeps the corners of the structures placed in the world by name
// ("Temple", "Village"...).
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;

public class ChunkGeneratorOverworld implements IChunkGenerator {
    private static final int GROUND = 63;
    private final World world;
    private final boolean mapFeatures;
    private final Random random;
    protected MapGenVillage field_186005_x;
    private final Map<String, List<BlockPos[]>> structures = new HashMap<>();

    public ChunkGeneratorOverworld(World world, long seed, boolean mapFeatures, String options) {
        this.world = world;
        this.mapFeatures = mapFeatures;
        this.random = new Random(seed);
        // Vanilla also passes its cave, ravine, stronghold, mineshaft, temple, monument and
        // mansion generators through InitMapGenEvent, but here only the village generator goes
        // through it.
        InitMapGenEvent event = new InitMapGenEvent(InitMapGenEvent.EventType.VILLAGE, new MapGenVillage());
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        this.field_186005_x = (MapGenVillage) event.getNewGen();
    }

    /** The chunk's shape: stone up to the ground level, one chunk section deep (the stand-in keeps no deeper rock). */
    public void func_185976_a(int chunkX, int chunkZ, ChunkPrimer primer) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = GROUND - 15; y <= GROUND; y++) {
                    primer.func_177855_a(x, y, z, Blocks.field_150348_b.func_176223_P());
                }
            }
        }
    }

    @Override
    public ChunkPrimer generateChunk(int chunkX, int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();
        func_185976_a(chunkX, chunkZ, primer);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                Biome biome = world.func_180494_b(new BlockPos((chunkX << 4) + x, 0, (chunkZ << 4) + z));
                for (int y = GROUND - 3; y < GROUND; y++) primer.func_177855_a(x, y, z, biome.field_76753_B);
                primer.func_177855_a(x, GROUND, z, biome.field_76752_A);
            }
        }
        if (mapFeatures) field_186005_x.func_186125_a(world, chunkX, chunkZ, primer);
        return primer;
    }

    @Override
    public void populate(int chunkX, int chunkZ) {
        random.setSeed(world.func_72905_C());
        random.setSeed(chunkX * (random.nextLong() / 2L * 2L + 1L) + chunkZ * (random.nextLong() / 2L * 2L + 1L) ^ world.func_72905_C());
        // Vanilla also posts PopulateChunkEvent and adds other structures, lakes, dungeons,
        // animals, snow and ice, but here only villages and the biome's decoration run.
        if (mapFeatures) field_186005_x.func_175794_a(world, random, new ChunkPos(chunkX, chunkZ));
        BlockPos corner = new BlockPos(chunkX * 16, 0, chunkZ * 16);
        world.func_180494_b(corner.func_177982_a(16, 0, 16)).func_180624_a(world, random, corner);
    }

    /** Records a structure generated between the two corners. */
    public void addStructure(String structureName, BlockPos min, BlockPos max) {
        structures.computeIfAbsent(structureName, name -> new ArrayList<>()).add(new BlockPos[] {min, max});
    }

    @Override
    public boolean func_193414_a(World world, String structureName, BlockPos pos) {
        // Answers only from the boxes given to addStructure, a method vanilla lacks, while vanilla
        // asks the named structure's generator.
        for (BlockPos[] box : structures.getOrDefault(structureName, new ArrayList<>())) {
            if (pos.func_177958_n() >= box[0].func_177958_n() && pos.func_177958_n() <= box[1].func_177958_n()
                    && pos.func_177956_o() >= box[0].func_177956_o() && pos.func_177956_o() <= box[1].func_177956_o()
                    && pos.func_177952_p() >= box[0].func_177952_p() && pos.func_177952_p() <= box[1].func_177952_p()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BlockPos getNearestStructurePos(World world, String name, BlockPos pos, boolean findUnexplored) {
        // Only villages are found here, while vanilla also locates strongholds, mansions,
        // monuments, mineshafts and temples.
        return mapFeatures && "Village".equals(name) ? field_186005_x.func_180706_b(world, pos, findUnexplored) : null;
    }
}
