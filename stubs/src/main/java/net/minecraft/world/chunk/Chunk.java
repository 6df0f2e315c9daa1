// Stand-in for Minecraft 1.12.2's Chunk: a view of a world's 16x16 column; its sixteen storage sections read and write
// the world's blocks, and a section holding no block reports itself empty.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class Chunk {
    public static final ExtendedBlockStorage field_186036_a = null;
    private final World world;
    public final int field_76635_g;
    public final int field_76647_h;
    private final ExtendedBlockStorage[] storage = new ExtendedBlockStorage[16];

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
        for (int i = 0; i < storage.length; i++) storage[i] = new ExtendedBlockStorage(world, x, z, i << 4);
    }

    public ExtendedBlockStorage[] func_76587_i() {
        return storage;
    }

    public IBlockState func_177435_g(BlockPos pos) {
        return world.func_180495_p(pos);
    }

    /** The stand-in saves nothing, so there is nothing to mark. */
    public void func_76630_e() {
    }
}
