// Stand-in for Minecraft 1.12.2's ExtendedBlockStorage: a 16-high section of a chunk that holds blocks.
package net.minecraft.world.chunk.storage;

public class ExtendedBlockStorage {
    private final int yBase;

    public ExtendedBlockStorage(int yBase) {
        this.yBase = yBase;
    }

    public int func_76662_d() {
        return yBase;
    }

    public boolean func_76663_a() {
        return false;
    }
}
