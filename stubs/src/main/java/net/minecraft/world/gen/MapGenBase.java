// Stand-in for Minecraft 1.12.2's MapGenBase: a generator that looks at the chunks within its range of the one
// being made, with a random seeded from the world seed and each chunk.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

public class MapGenBase {
    protected int field_75040_a = 8;
    protected Random field_75038_b = new Random();
    protected World field_75039_c;

    public void func_186125_a(World world, int chunkX, int chunkZ, ChunkPrimer primer) {
        field_75039_c = world;
        field_75038_b.setSeed(world.func_72905_C());
        long a = field_75038_b.nextLong();
        long b = field_75038_b.nextLong();
        for (int x = chunkX - field_75040_a; x <= chunkX + field_75040_a; x++) {
            for (int z = chunkZ - field_75040_a; z <= chunkZ + field_75040_a; z++) {
                field_75038_b.setSeed(x * a ^ z * b ^ world.func_72905_C());
                recursiveGenerate(world, x, z, chunkX, chunkZ, primer);
            }
        }
    }

    protected void recursiveGenerate(World world, int x, int z, int originX, int originZ, ChunkPrimer primer) {
    }
}
