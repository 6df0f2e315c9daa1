// Stand-in for Minecraft 1.12.2's GenLayerRiver: a river (1) runs where the river noise's parity changes between a
// cell and one of its four neighbours; elsewhere -1.
package net.minecraft.world.gen.layer;

public class GenLayerRiver extends GenLayer {
    public GenLayerRiver(long salt, GenLayer parent) {
        super(salt);
        this.field_75909_a = parent;
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int w = width + 2;
        int[] in = field_75909_a.func_75904_a(x - 1, z - 1, w, depth + 2);
        int[] out = IntCache.func_76445_a(width * depth);
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) {
                int c = parity(in[dx + 1 + (dz + 1) * w]);
                boolean edge = c != parity(in[dx + (dz + 1) * w]) || c != parity(in[dx + 2 + (dz + 1) * w])
                        || c != parity(in[dx + 1 + dz * w]) || c != parity(in[dx + 1 + (dz + 2) * w]);
                out[dx + dz * width] = edge ? 1 : -1;
            }
        }
        return out;
    }

    private static int parity(int value) {
        return value >= 2 ? 2 + (value & 1) : value;
    }
}
