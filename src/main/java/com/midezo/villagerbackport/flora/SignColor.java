package com.midezo.villagerbackport.flora;

import javax.annotation.Nullable;

import net.minecraft.item.EnumDyeColor;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * The dye a sign's text is drawn in, stored by name in the tile entity's data
 * tag. Absence is black.
 */
public final class SignColor {
    /**
     * Kept in the tile entity's Forge data tag.
     */
    private static final String KEY = "villagerbackport:Color";

    // Text colors by dye metadata.
    private static final int[] TEXT_COLORS = {
            0xFFFFFF, 0xFF681F, 0xFF00FF, 0x9AC0CD, 0xFFFF00, 0xBFFF00, 0xFF69B4, 0x808080,
            0xD3D3D3, 0x00FFFF, 0xA020F0, 0x0000FF, 0x8B4513, 0x00FF00, 0xFF0000, 0x000000
    };

    private SignColor() {}

    /** Black when never set. */
    public static EnumDyeColor get(TileEntity sign) {
        // A missing key reads as an empty string, which parses to null and so gives black.
        EnumDyeColor color = parse(sign.getTileData().func_74779_i(KEY));
        return color == null ? EnumDyeColor.BLACK : color;
    }

    /**
     * Black wipes the tag; everything else is written. Returns whether
     * anything changed at all.
     */
    public static boolean set(TileEntity sign, EnumDyeColor color) {
        // Returns false for an unchanged color, so callers spend no dye and send no update.
        if (get(sign) == color) return false;
        NBTTagCompound data = sign.getTileData();
        if (color == EnumDyeColor.BLACK) data.func_82580_o(KEY);
        else data.func_74778_a(KEY, color == EnumDyeColor.SILVER ? "light_gray" : color.func_176610_l());
        return true;
    }

    /** The dye's text color darkened to 40 %; black stays black. */
    public static int textColor(TileEntity sign) {
        EnumDyeColor color = get(sign);
        if (color == EnumDyeColor.BLACK) return 0x000000;
        int rgb = TEXT_COLORS[color.func_176765_a()];
        // Each channel is scaled by 0.4 and truncated. For 0xFF681F: 255 gives 102, 104 gives 41
        // and 31 gives 12, so the result is 0x66290C.
        int r = (int) (((rgb >> 16) & 0xFF) * 0.4);
        int g = (int) (((rgb >> 8) & 0xFF) * 0.4);
        int b = (int) ((rgb & 0xFF) * 0.4);
        return (r << 16) | (g << 8) | b;
    }

    private static @Nullable EnumDyeColor parse(String name) {
        if (name.isEmpty()) return null;
        if ("light_gray".equals(name)) return EnumDyeColor.SILVER; // stored under its modern name
        for (EnumDyeColor color : EnumDyeColor.values())
            if (color.func_176610_l().equals(name)) return color;
        // An unknown name gives null, which reads as black.
        return null;
    }
}
