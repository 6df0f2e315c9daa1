// Stand-in for Realistic Terrain Generation's ChunkLandscape: a chunk's ground heights, x-major.
package rtg.world.gen;

public class ChunkLandscape {
    public final float[] noise = new float[256];
}
