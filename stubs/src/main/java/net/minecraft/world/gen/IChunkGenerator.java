// Stand-in for Minecraft 1.12.2's IChunkGenerator: what shapes a world's chunks.
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
