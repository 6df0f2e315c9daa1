// Stand-in for Minecraft 1.12.2's IChunkGenerator: what shapes a world's chunks and knows where its structures are.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IChunkGenerator {
    boolean func_193414_a(World world, String structureName, BlockPos pos);
}
