// Stand-in for Minecraft 1.12.2's GuiTextField: a one-line text box with a length cap, a cursor and a selection end;
// typed characters replace the selection, backspace deletes it or the character before the cursor, arrows move.
package net.minecraft.client.gui;

import net.minecraft.util.ChatAllowedCharacters;

public class GuiTextField extends Gui {
    public int field_146209_f;
    public int field_146210_g;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int selectionEnd;
    private boolean focused;

    /**
     * The id, font, width and height are ignored here, unlike Minecraft, which keeps them.
     */
    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.field_146209_f = x;
        this.field_146210_g = y;
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) func_146180_a(text);
    }

    public void func_146185_a(boolean drawBackground) {
    }

    public void func_146195_b(boolean value) {
        focused = value;
    }

    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = selectionEnd = text.length();
    }

    public String func_146179_b() {
        return text;
    }

    public int func_146186_n() {
        return cursor;
    }

    public int func_146198_h() {
        return selectionEnd;
    }

    public void func_146190_e(int pos) {
        cursor = selectionEnd = Math.max(0, Math.min(text.length(), pos));
    }

    public void func_146199_i(int pos) {
        selectionEnd = Math.max(0, Math.min(text.length(), pos));
    }

    private void write(String typed) {
        int from = Math.min(cursor, selectionEnd), to = Math.max(cursor, selectionEnd);
        String filtered = ChatAllowedCharacters.func_71565_a(typed);
        int room = maxLength - (text.length() - (to - from));
        if (filtered.length() > room) filtered = filtered.substring(0, Math.max(0, room));
        text = text.substring(0, from) + filtered + text.substring(to);
        func_146190_e(from + filtered.length());
    }

    /** A key typed into the box; true if the box took it. */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        // Only backspace and the left and right arrows are handled here; Minecraft also handles
        // delete, home, end, shift selection and the Ctrl copy, cut, paste and select-all keys.
        switch (keyCode) {
            case 14:
                if (cursor != selectionEnd) write("");
                else if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    func_146190_e(cursor - 1);
                }
                return true;
            case 203:
                func_146190_e(cursor - 1);
                return true;
            case 205:
                func_146190_e(cursor + 1);
                return true;
            default:
                if (!ChatAllowedCharacters.func_71566_a(typedChar)) return false;
                write(Character.toString(typedChar));
                return true;
        }
    }
}
