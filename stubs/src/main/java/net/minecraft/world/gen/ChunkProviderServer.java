// Stand-in for Minecraft 1.12.2's ChunkProviderServer: the server's chunks, shaped by its chunk generator.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ChunkProviderServer {
    public final IChunkGenerator field_186029_c;

    public ChunkProviderServer(IChunkGenerator generator) {
        this.field_186029_c = generator;
    }

    public boolean func_193413_a(World world, String structureName, BlockPos pos) {
        return field_186029_c.func_193414_a(world, structureName, pos);
    }
}
