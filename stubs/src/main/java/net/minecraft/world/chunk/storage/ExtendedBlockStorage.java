// Stand-in for Minecraft 1.12.2's ExtendedBlockStorage: a 16-block-high section of a chunk; one made by a Chunk
// reads and writes its world's blocks directly, without block updates, and is empty when the world counts no block
// in it.
package net.minecraft.world.chunk.storage;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ExtendedBlockStorage {
    private final int yBase;
    private final World world;
    private final int x0;
    private final int z0;
    private final IBlockState[] own;

    public ExtendedBlockStorage(int yBase, boolean skyLight) {
        this.yBase = yBase;
        this.world = null;
        this.x0 = this.z0 = 0;
        this.own = new IBlockState[4096];
    }

    public ExtendedBlockStorage(World world, int chunkX, int chunkZ, int yBase) {
        this.yBase = yBase;
        this.world = world;
        this.x0 = chunkX << 4;
        this.z0 = chunkZ << 4;
        this.own = null;
    }

    public int func_76662_d() {
        return yBase;
    }

    public IBlockState get(int x, int y, int z) {
        IBlockState state = world != null ? world.func_180495_p(new BlockPos(x0 + x, yBase + y, z0 + z)) : own[y << 8 | z << 4 | x];
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public void func_177484_a(int x, int y, int z, IBlockState state) {
        if (world != null) world.setBlockRaw(new BlockPos(x0 + x, yBase + y, z0 + z), state);
        else own[y << 8 | z << 4 | x] = state;
    }

    public boolean func_76663_a() {
        if (world != null) return world.blocksInSection(x0 >> 4, yBase >> 4, z0 >> 4) == 0;
        for (int i = 0; i < 4096; i++) {
            if (get(i & 15, i >> 8, (i >> 4) & 15).func_177230_c() != Blocks.field_150350_a) return false;
        }
        return true;
    }
}
