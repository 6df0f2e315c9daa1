// Stand-in for Minecraft 1.12.2's GenLayerIsland: the first layer, land (1) in one cell of ten, else ocean (0); the
// origin is always land.
package net.minecraft.world.gen.layer;

public class GenLayerIsland extends GenLayer {
    public GenLayerIsland(long salt) {
        super(salt);
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int[] out = IntCache.func_76445_a(width * depth);
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) {
                func_75903_a(x + dx, z + dz);
                out[dx + dz * width] = func_75902_a(10) == 0 || (x + dx == 0 && z + dz == 0) ? 1 : 0;
            }
        }
        return out;
    }
}
