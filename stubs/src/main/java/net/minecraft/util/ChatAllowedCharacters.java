// Stand-in for Minecraft 1.12.2's ChatAllowedCharacters: which characters may be typed into text (not the section
// sign, not control characters, not DEL).
package net.minecraft.util;

public class ChatAllowedCharacters {
    public static boolean func_71566_a(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    public static String func_71565_a(String input) {
        StringBuilder out = new StringBuilder();
        for (char c : input.toCharArray()) if (func_71566_a(c)) out.append(c);
        return out.toString();
    }
}
