// Stand-in for Open Terrain Generator's ChunkCoordinate: a chunk's x and z.
package com.pg85.otg.util;

public class ChunkCoordinate {
    public final int x;
    public final int z;

    private ChunkCoordinate(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static ChunkCoordinate fromChunkCoords(int x, int z) {
        return new ChunkCoordinate(x, z);
    }
}
