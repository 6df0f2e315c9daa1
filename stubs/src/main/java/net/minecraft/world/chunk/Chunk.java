// Stand-in for Minecraft 1.12.2's Chunk: a 16-wide column of the world in sixteen 16-high sections; a section holding
// no block is the empty marker.
package net.minecraft.world.chunk;

import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class Chunk {
    public static final ExtendedBlockStorage field_186036_a = null;

    private final World world;
    public final int field_76635_g;
    public final int field_76647_h;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
    }

    public ExtendedBlockStorage[] func_76587_i() {
        ExtendedBlockStorage[] sections = new ExtendedBlockStorage[16];
        for (int i = 0; i < sections.length; i++) {
            if (world.blocksInSection(field_76635_g, i, field_76647_h) > 0) sections[i] = new ExtendedBlockStorage(i << 4);
        }
        return sections;
    }
}
