// Stand-in for Minecraft 1.12.2's ChunkProviderServer: makes chunks with the world's generator when first asked for
// and populates a chunk once its neighbours to the east and south exist, then lets mods' world generators decorate
// it, as the game does.
package net.minecraft.world.gen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderServer implements IChunkProvider {
    public IChunkGenerator field_186029_c;
    private final WorldServer world;
    private final Set<Long> generated = new HashSet<>();
    private final Set<Long> populated = new HashSet<>();

    public ChunkProviderServer(WorldServer world, IChunkGenerator generator) {
        this.world = world;
        this.field_186029_c = generator;
    }

    public boolean func_193413_a(World world, String structureName, BlockPos pos) {
        return field_186029_c.func_193414_a(world, structureName, pos);
    }

    public boolean isChunkGeneratedAt(int chunkX, int chunkZ) {
        return generated.contains(ChunkPos.func_77272_a(chunkX, chunkZ));
    }

    /** Generates the chunk and its east, south and south-east neighbours if need be, then populates the chunk. */
    public void provideChunk(int chunkX, int chunkZ) {
        for (int dx = 0; dx <= 1; dx++) {
            for (int dz = 0; dz <= 1; dz++) {
                if (!generated.add(ChunkPos.func_77272_a(chunkX + dx, chunkZ + dz))) continue;
                ChunkPrimer primer = field_186029_c.generateChunk(chunkX + dx, chunkZ + dz);
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        for (int y = 0; y < 256; y++) {
                            world.setBlockRaw(new BlockPos(((chunkX + dx) << 4) + x, y, ((chunkZ + dz) << 4) + z), primer.func_177856_a(x, y, z));
                        }
                    }
                }
            }
        }
        if (populated.add(ChunkPos.func_77272_a(chunkX, chunkZ))) {
            field_186029_c.populate(chunkX, chunkZ);
            net.minecraftforge.fml.common.registry.GameRegistry.generateWorld(chunkX, chunkZ, world, field_186029_c, this);
        }
    }
}
