// Stand-in for Minecraft 1.12.2's IntCache: int arrays for the biome layers; the stand-in makes a new one each time.
package net.minecraft.world.gen.layer;

public class IntCache {
    public static int[] func_76445_a(int size) {
        return new int[size];
    }
}
