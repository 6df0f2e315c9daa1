// Stand-in for Minecraft 1.12.2's ItemDye: the dye colours' RGB, by dye damage.
package net.minecraft.item;

public class ItemDye extends Item {
    public static final int[] field_150922_c = new int[16];

    static {
        for (EnumDyeColor color : EnumDyeColor.values()) field_150922_c[color.func_176767_b()] = color.rgb();
    }
}
