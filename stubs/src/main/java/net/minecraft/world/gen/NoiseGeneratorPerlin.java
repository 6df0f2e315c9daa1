// Stand-in for Minecraft 1.12.2's NoiseGeneratorPerlin: smooth 2D noise in about -1..1 from a seeded random, summed
// over its octaves.
package net.minecraft.world.gen;

import java.util.Random;

public class NoiseGeneratorPerlin {
    private final long[] seeds;

    public NoiseGeneratorPerlin(Random rand, int octaves) {
        seeds = new long[octaves];
        for (int i = 0; i < octaves; i++) seeds[i] = rand.nextLong();
    }

    public double func_151601_a(double x, double z) {
        double total = 0.0D;
        double scale = 1.0D;
        for (long seed : seeds) {
            total += smooth(seed, x * scale, z * scale) / scale;
            scale /= 2.0D;
        }
        return total;
    }

    /** Corner values from a hash of the lattice point, blended with a smoothstep. */
    private static double smooth(long seed, double x, double z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double fx = x - x0;
        double fz = z - z0;
        fx = fx * fx * (3 - 2 * fx);
        fz = fz * fz * (3 - 2 * fz);
        double a = corner(seed, x0, z0) + (corner(seed, x0 + 1, z0) - corner(seed, x0, z0)) * fx;
        double b = corner(seed, x0, z0 + 1) + (corner(seed, x0 + 1, z0 + 1) - corner(seed, x0, z0 + 1)) * fx;
        return a + (b - a) * fz;
    }

    private static double corner(long seed, int x, int z) {
        return new Random(seed ^ x * 341873128712L ^ z * 132897987541L).nextDouble() * 2.0D - 1.0D;
    }
}
