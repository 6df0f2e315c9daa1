// Stand-in for Minecraft 1.12.2's MapColor: the colour a block shows on a map, told apart by identity.
package net.minecraft.block.material;

public class MapColor {
    public static final MapColor field_151665_m = new MapColor();
    public static final MapColor field_151658_d = new MapColor();
    public static final MapColor field_151669_i = new MapColor();
    public static final MapColor field_151677_p = new MapColor();
    public static final MapColor field_151676_q = new MapColor();
}
