// Stand-in for Minecraft 1.12.2's Rotation: a quarter-turn count about the vertical axis.
package net.minecraft.util;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public EnumFacing func_185831_a(EnumFacing facing) {
        if (facing.func_176740_k() == EnumFacing.Axis.Y) return facing;
        return EnumFacing.func_176731_b(facing.func_176736_b() + ordinal());
    }
}
