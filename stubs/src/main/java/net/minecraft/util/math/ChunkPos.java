// Stand-in for Minecraft 1.12.2's ChunkPos: a chunk's x and z.
package net.minecraft.util.math;

public class ChunkPos {
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkPos(int x, int z) {
        this.field_77276_a = x;
        this.field_77275_b = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public static long func_77272_a(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos && ((ChunkPos) other).field_77276_a == field_77276_a
                && ((ChunkPos) other).field_77275_b == field_77275_b;
    }

    @Override
    public int hashCode() {
        // Hashes the packed long in this stub, unlike Minecraft's own mixing of x and z, so
        // hash-based iteration order differs.
        return Long.hashCode(func_77272_a(field_77276_a, field_77275_b));
    }

    @Override
    public String toString() {
        return "[" + field_77276_a + ", " + field_77275_b + "]";
    }

    public BlockPos func_180331_a(int x, int y, int z) {
        return new BlockPos((field_77276_a << 4) + x, y, (field_77275_b << 4) + z);
    }
}
