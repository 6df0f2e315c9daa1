// Stand-in for Minecraft 1.12.2's GenLayerRiverInit: river noise, a random value from 2 on each land cell.
package net.minecraft.world.gen.layer;

public class GenLayerRiverInit extends GenLayer {
    public GenLayerRiverInit(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int[] in = field_75909_a.func_75904_a(x, z, width, depth);
        int[] out = IntCache.func_76445_a(width * depth);
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) {
                func_75903_a(x + dx, z + dz);
                out[dx + dz * width] = in[dx + dz * width] > 0 ? func_75902_a(299999) + 2 : 0;
            }
        }
        return out;
    }
}
