// Stand-in for Minecraft 1.12.2's EnumFacing: the six directions, with axis, opposite and horizontal index.
package net.minecraft.util;

import java.util.Iterator;
import java.util.function.Predicate;

import com.google.common.collect.Iterators;

public enum EnumFacing implements IStringSerializable {
    DOWN(1, -1, "down", Axis.Y, 0, -1, 0),
    UP(0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", Axis.X, -1, 0, 0),
    EAST(4, 3, "east", Axis.X, 1, 0, 0);

    private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int opposite;
    private final int horizontalIndex;
    private final String name;
    private final Axis axis;
    private final int x;
    private final int y;
    private final int z;

    EnumFacing(int opposite, int horizontalIndex, String name, Axis axis, int x, int y, int z) {
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.axis = axis;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_176745_a() {
        return ordinal();
    }

    public int func_176736_b() {
        return horizontalIndex;
    }

    public EnumFacing func_176734_d() {
        return values()[opposite];
    }

    public Axis func_176740_k() {
        return axis;
    }

    public int func_82601_c() {
        return x;
    }

    public int func_96559_d() {
        return y;
    }

    public int func_82599_e() {
        return z;
    }

    /** The horizontal facing of an index, south 0, west 1, north 2, east 3. */
    public static EnumFacing func_176739_a(String name) {
        // Names are matched case-sensitively in this stub, so "UP" gives null; Minecraft
        // lower-cases the name first.
        for (EnumFacing facing : values()) {
            if (facing.func_176610_l().equals(name)) return facing;
        }
        return null;
    }

    public static EnumFacing func_176731_b(int index) {
        return HORIZONTALS[Math.abs(index % HORIZONTALS.length)];
    }

    @Override
    public String func_176610_l() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis implements IStringSerializable {
        X, Y, Z;

        public boolean func_176722_c() {
            return this != Y;
        }

        @Override
        public String func_176610_l() {
            return name().toLowerCase();
        }
    }

    public enum Plane implements Predicate<EnumFacing>, com.google.common.base.Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL, VERTICAL;

        public EnumFacing func_179518_a(java.util.Random random) {
            return facings()[random.nextInt(facings().length)];
        }

        public EnumFacing[] facings() {
            return this == HORIZONTAL ? new EnumFacing[] {NORTH, EAST, SOUTH, WEST} : new EnumFacing[] {UP, DOWN};
        }

        @Override
        public boolean test(EnumFacing facing) {
            return facing != null && (facing.axis == Axis.Y) == (this == VERTICAL);
        }

        @Override
        public boolean apply(EnumFacing facing) {
            return test(facing);
        }

        @Override
        public Iterator<EnumFacing> iterator() {
            return Iterators.forArray(facings());
        }
    }
}
