// Stand-in for Open Terrain Generator's ChunkBuffer: the blocks of a chunk being generated.
package com.pg85.otg.generator;

import net.minecraft.block.state.IBlockState;

public abstract class ChunkBuffer {
    public abstract void setBlock(int x, int y, int z, IBlockState state);
}
