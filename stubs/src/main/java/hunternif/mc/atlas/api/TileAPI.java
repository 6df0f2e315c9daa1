// Stand-in for Antique Atlas's TileAPI: custom tiles put on every atlas of a world, by chunk.
package hunternif.mc.atlas.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class TileAPI {
    /** The global tiles put so far, by chunk. */
    public final Map<ChunkPos, String> globalTiles = new HashMap<>();

    public void putCustomGlobalTile(World world, String tileName, int chunkX, int chunkZ) {
        globalTiles.put(new ChunkPos(chunkX, chunkZ), tileName);
    }
}
