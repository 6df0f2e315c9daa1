// Stand-in for Minecraft 1.12.2's MapDecoration: the types of marker on a map.
package net.minecraft.world.storage;

public class MapDecoration {
    /** A kind of marker; the vanilla ones, and those made for more structures. */
    public static class Type {
        public static final Type RED_MARKER = new Type("red_marker", 0xFF0000);
        public static final Type MANSION = new Type("mansion", 0x3C3C3C);
        public static final Type MONUMENT = new Type("monument", 0x3AA1B0);

        public final String name;
        public final int color;

        public Type(String name, int color) {
            this.name = name;
            this.color = color;
        }
    }
}
