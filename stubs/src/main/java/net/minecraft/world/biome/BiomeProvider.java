// Stand-in for Minecraft 1.12.2's BiomeProvider: a world's biomes by block column.
package net.minecraft.world.biome;

import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BiomeProvider {
    private final World world;

    public BiomeProvider(World world) {
        this.world = world;
    }

    public Biome func_180631_a(BlockPos pos) {
        return world.func_180494_b(pos);
    }

    /** Whether every column within the radius of x, z stands in one of the allowed biomes. */
    public boolean func_76940_a(int x, int z, int radius, List<Biome> allowed) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (!allowed.contains(world.func_180494_b(new BlockPos(x + dx, 0, z + dz)))) return false;
            }
        }
        return true;
    }
}
