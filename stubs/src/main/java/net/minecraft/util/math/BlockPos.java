// Stand-in for Minecraft 1.12.2's BlockPos: an immutable block position.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos(Vec3d vec) {
        this(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    public BlockPos(Entity entity) {
        this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public BlockPos func_177982_a(int x, int y, int z) {
        return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public long func_177986_g() {
        return ((long) func_177958_n() & 0x3FFFFFFL) << 38 | ((long) func_177956_o() & 0xFFFL) << 26
                | (long) func_177952_p() & 0x3FFFFFFL;
    }

    public static BlockPos func_177969_a(long value) {
        return new BlockPos((int) (value << 0 >> 38), (int) (value << 26 >> 52), (int) (value << 38 >> 38));
    }

    public BlockPos func_185334_h() {
        return this;
    }

    public double func_177951_i(Vec3i other) {
        double dx = func_177958_n() - other.func_177958_n();
        double dy = func_177956_o() - other.func_177956_o();
        double dz = func_177952_p() - other.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_177957_d(double x, double y, double z) {
        // Measures from the block's corner in this stub, whereas Minecraft adds 0.5 to each
        // coordinate to measure from the block's centre.
        double dx = func_177958_n() - x, dy = func_177956_o() - y, dz = func_177952_p() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position in the box between the two corners. */
    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        java.util.List<BlockPos> all = new java.util.ArrayList<>();
        // Steps x, then z, then y here, while Minecraft steps x, then y, then z, so the order
        // differs when the box spans more than one y and z.
        for (int y = Math.min(from.func_177956_o(), to.func_177956_o()); y <= Math.max(from.func_177956_o(), to.func_177956_o()); y++) {
            for (int z = Math.min(from.func_177952_p(), to.func_177952_p()); z <= Math.max(from.func_177952_p(), to.func_177952_p()); z++) {
                for (int x = Math.min(from.func_177958_n(), to.func_177958_n()); x <= Math.max(from.func_177958_n(), to.func_177958_n()); x++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }

    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177982_a(facing.func_82601_c(), facing.func_96559_d(), facing.func_82599_e());
    }

    public BlockPos func_177971_a(Vec3i other) {
        return func_177982_a(other.func_177958_n(), other.func_177956_o(), other.func_177952_p());
    }

    /**
     * Gives a new immutable position for each block here; Minecraft yields one MutableBlockPos
     * moved in place, so callers there must copy any value they keep.
     */
    public static Iterable<BlockPos> func_177975_b(BlockPos from, BlockPos to) {
        return func_177980_a(from, to);
    }

    public BlockPos func_177984_a() {
        return func_177972_a(EnumFacing.UP);
    }

    public BlockPos func_177977_b() {
        return func_177972_a(EnumFacing.DOWN);
    }

    public double func_177954_c(double x, double y, double z) {
        double dx = func_177958_n() - x, dy = func_177956_o() - y, dz = func_177952_p() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position in the box between the corners (the stand-in gives each as its own position). */
    public static Iterable<BlockPos> func_191531_b(int x1, int y1, int z1, int x2, int y2, int z2) {
        return func_177980_a(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
    }

    public BlockPos func_177981_b(int n) {
        return func_177982_a(0, n, 0);
    }

    public BlockPos func_177979_c(int n) {
        return func_177982_a(0, -n, 0);
    }

    /** A position that can be moved in place; as a key or value it should be copied. */
    public static class MutableBlockPos extends BlockPos {
        private int x, y, z;

        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            func_181079_c(x, y, z);
        }

        public MutableBlockPos(Vec3i pos) {
            super(0, 0, 0);
            func_181079_c(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        public MutableBlockPos func_181079_c(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public void func_185336_p(int y) {
            this.y = y;
        }

        @Override
        public int func_177958_n() {
            return x;
        }

        @Override
        public int func_177956_o() {
            return y;
        }

        @Override
        public int func_177952_p() {
            return z;
        }

        public MutableBlockPos func_189536_c(EnumFacing facing) {
            return func_181079_c(x + facing.func_82601_c(), y + facing.func_96559_d(), z + facing.func_82599_e());
        }

        @Override
        public BlockPos func_185334_h() {
            return new BlockPos(x, y, z);
        }
    }
}
