// Stand-in for Minecraft 1.12.2's GenLayerZoom: doubles the map's scale; a cell between parent cells takes one of its
// neighbours at random.
package net.minecraft.world.gen.layer;

public class GenLayerZoom extends GenLayer {
    public GenLayerZoom(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }

    public static GenLayer func_75915_a(long salt, GenLayer parent, int times) {
        GenLayer layer = parent;
        for (int i = 0; i < times; i++) layer = new GenLayerZoom(salt + i, layer);
        return layer;
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int px = x >> 1;
        int pz = z >> 1;
        int pw = ((x + width - 1) >> 1) - px + 2;
        int pd = ((z + depth - 1) >> 1) - pz + 2;
        int[] in = field_75909_a.func_75904_a(px, pz, pw, pd);
        int[] out = IntCache.func_76445_a(width * depth);
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) {
                int cx = x + dx;
                int cz = z + dz;
                int ix = (cx >> 1) - px;
                int iz = (cz >> 1) - pz;
                func_75903_a(cx & ~1, cz & ~1);
                // Here the cell between four parent cells takes one of them at random, while the
                // game takes the most common of the four ids and picks at random only on a tie.
                int ox = (cx & 1) == 1 && func_75902_a(2) == 0 ? 1 : 0;
                int oz = (cz & 1) == 1 && func_75902_a(2) == 0 ? 1 : 0;
                out[dx + dz * width] = in[ix + ox + (iz + oz) * pw];
            }
        }
        return out;
    }
}
