// Stand-in for Minecraft 1.12.2's IChunkGenerator: what shapes a world's chunks, populates them, and knows and finds
// its structures.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

public interface IChunkGenerator {
    /** The blocks of a new chunk, structures' starts made for it. */
    default ChunkPrimer generateChunk(int chunkX, int chunkZ) {
        return new ChunkPrimer();
    }

    default void populate(int chunkX, int chunkZ) {
    }

    default BlockPos getNearestStructurePos(World world, String name, BlockPos pos, boolean findUnexplored) {
        return null;
    }

    /** Whether the position is inside a structure of the name; a generator that keeps none has none. */
    default boolean func_193414_a(World world, String structureName, BlockPos pos) {
        return false;
    }
}
