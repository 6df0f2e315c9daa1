// Stand-in for Minecraft 1.12.2's EnumDyeColor: the sixteen colours with their metadata, dye damage and RGB.
package net.minecraft.item;

import net.minecraft.util.IStringSerializable;

public enum EnumDyeColor implements IStringSerializable {
    WHITE("white", 0xF9FFFE), ORANGE("orange", 0xF9801D), MAGENTA("magenta", 0xC74EBD), LIGHT_BLUE("light_blue", 0x3AB3DA),
    YELLOW("yellow", 0xFED83D), LIME("lime", 0x80C71F), PINK("pink", 0xF38BAA), GRAY("gray", 0x474F52),
    SILVER("silver", 0x9D9D97), CYAN("cyan", 0x169C9C), PURPLE("purple", 0x8932B8), BLUE("blue", 0x3C44AA),
    BROWN("brown", 0x835432), GREEN("green", 0x5E7C16), RED("red", 0xB02E26), BLACK("black", 0x1D1D21);

    private final String name;
    private final int rgb;

    EnumDyeColor(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }

    public int func_176765_a() {
        return ordinal();
    }

    public int func_176767_b() {
        return 15 - ordinal();
    }

    public static EnumDyeColor func_176766_a(int dyeDamage) {
        return values()[15 - (dyeDamage & 15)];
    }

    public static EnumDyeColor func_176764_b(int meta) {
        return values()[meta & 15];
    }

    /** The red, green and blue parts, each 0 to 1. */
    public float[] func_193349_f() {
        return new float[] {(rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F};
    }

    int rgb() {
        return rgb;
    }

    @Override
    public String func_176610_l() {
        return name;
    }
}
