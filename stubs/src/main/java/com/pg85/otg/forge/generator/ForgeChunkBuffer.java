// Stand-in for Open Terrain Generator's ForgeChunkBuffer: a chunk buffer writing into a ChunkPrimer.
package com.pg85.otg.forge.generator;

import com.pg85.otg.generator.ChunkBuffer;
import com.pg85.otg.util.ChunkCoordinate;

import net.minecraft.block.state.IBlockState;
import net.minecraft.world.chunk.ChunkPrimer;

public class ForgeChunkBuffer extends ChunkBuffer {
    private final ChunkPrimer primer = new ChunkPrimer();

    ForgeChunkBuffer(ChunkCoordinate coordinate) {
    }

    @Override
    public void setBlock(int x, int y, int z, IBlockState state) {
        primer.func_177855_a(x, y, z, state);
    }

    public ChunkPrimer getChunkPrimer() {
        return primer;
    }
}
