// Stand-in for Minecraft 1.12.2's FontRenderer: text drawing only keeps the text drawn and the colour last drawn in;
// the width is six pixels a character.
package net.minecraft.client.gui;

public class FontRenderer {
    public int lastColor;
    /** The text drawn since the frame began. */
    public final java.util.List<String> drawn = new java.util.ArrayList<>();

    public int func_78276_b(String text, int x, int y, int color) {
        lastColor = color;
        drawn.add(text);
        return x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int func_78263_a(char c) {
        return 6;
    }

    /** The longest start of the text that fits the width. */
    public String func_78269_a(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / 6));
    }

    public void func_78279_b(String text, int x, int y, int wrapWidth, int color) {
    }
}
