// Stand-in for Minecraft 1.12.2's ChunkGeneratorFlat: layers of blocks from the superflat options
// ("version;block,N*block,...;biome;feature,..."), with a village generator when the options name "village".
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ChunkGeneratorFlat implements IChunkGenerator {
    private final World world;
    private final Random random;
    private final IBlockState[] field_82700_c;
    private final Map<String, MapGenStructure> field_82696_f = new HashMap<>();

    public ChunkGeneratorFlat(World world, long seed, boolean mapFeatures, String options) {
        this.world = world;
        this.random = new Random(seed);
        String[] parts = options.split(";");
        List<IBlockState> layers = new ArrayList<>();
        if (parts.length > 1) {
            for (String layer : parts[1].split(",")) {
                int star = layer.indexOf('*');
                int count = star < 0 ? 1 : Integer.parseInt(layer.substring(0, star));
                IBlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.substring(star + 1))).func_176223_P();
                for (int i = 0; i < count; i++) layers.add(state);
            }
        }
        field_82700_c = layers.toArray(new IBlockState[0]);
        // Only "village" is read, while vanilla also builds mineshafts, strongholds, temples,
        // monuments, lakes, dungeons and decoration from the options.
        if (mapFeatures && parts.length > 3 && parts[3].contains("village")) field_82696_f.put("Village", new MapGenVillage());
    }

    @Override
    public ChunkPrimer generateChunk(int chunkX, int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();
        for (int y = 0; y < field_82700_c.length; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) primer.func_177855_a(x, y, z, field_82700_c[y]);
            }
        }
        for (MapGenStructure structure : field_82696_f.values()) structure.func_186125_a(world, chunkX, chunkZ, primer);
        return primer;
    }

    @Override
    public void populate(int chunkX, int chunkZ) {
        // The chunk seed is mixed differently from vanilla, which multiplies the chunk coordinates
        // by two odd numbers drawn from the world seed.
        random.setSeed(world.func_72905_C() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);
        for (MapGenStructure structure : field_82696_f.values()) structure.func_175794_a(world, random, new ChunkPos(chunkX, chunkZ));
    }

    @Override
    public BlockPos getNearestStructurePos(World world, String name, BlockPos pos, boolean findUnexplored) {
        MapGenStructure structure = field_82696_f.get(name);
        return structure == null ? null : structure.func_180706_b(world, pos, findUnexplored);
    }
}
