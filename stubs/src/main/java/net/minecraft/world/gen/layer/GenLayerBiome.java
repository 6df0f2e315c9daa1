// Stand-in for Minecraft 1.12.2's GenLayerBiome: ocean stays ocean; each land cell takes one of the land biomes at
// random.
package net.minecraft.world.gen.layer;

import net.minecraft.init.Biomes;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;

public class GenLayerBiome extends GenLayer {
    private final Biome[] land = {Biomes.field_76772_c, Biomes.field_76769_d, Biomes.field_76767_f, Biomes.field_76768_g,
            Biomes.field_76782_w, Biomes.field_76780_h, Biomes.field_150588_X, Biomes.field_76770_e, Biomes.field_150585_R,
            Biomes.field_150583_P};

    /**
     * The world type and settings are ignored, and each land cell draws evenly from one list,
     * while the game picks from weighted lists by climate.
     */
    public GenLayerBiome(long salt, GenLayer parent, WorldType type, Object settings) {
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
                int i = dx + dz * width;
                out[i] = Biome.func_185362_a(in[i] == 0 ? Biomes.field_76771_b : land[func_75902_a(land.length)]);
            }
        }
        return out;
    }
}
