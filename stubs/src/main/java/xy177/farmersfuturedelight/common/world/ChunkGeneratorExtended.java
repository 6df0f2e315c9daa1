// Stand-in for Farmer's Future Delight's ChunkGeneratorExtended: its estimate of the modern surface's height, a
// ridge along z 0 falling one block every 8 blocks away from its top.
package xy177.farmersfuturedelight.common.world;

import net.minecraft.world.gen.IChunkGenerator;

public class ChunkGeneratorExtended implements IChunkGenerator {
    private final int top;

    public ChunkGeneratorExtended(int top) {
        this.top = top;
    }

    public int estimateModernSurfaceHeight(int x, int z) {
        return top - Math.abs(z) / 8;
    }
}
