// Stand-in for Minecraft 1.12.2's GenLayerVoronoiZoom: the last zoom, from quarter scale to blocks; each block takes
// its quarter cell's id.
package net.minecraft.world.gen.layer;

public class GenLayerVoronoiZoom extends GenLayer {
    public GenLayerVoronoiZoom(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int px = x >> 2;
        int pz = z >> 2;
        int pw = ((x + width - 1) >> 2) - px + 1;
        int pd = ((z + depth - 1) >> 2) - pz + 1;
        int[] in = field_75909_a.func_75904_a(px, pz, pw, pd);
        int[] out = IntCache.func_76445_a(width * depth);
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) {
                out[dx + dz * width] = in[((x + dx) >> 2) - px + (((z + dz) >> 2) - pz) * pw];
            }
        }
        return out;
    }
}
