/*
 * A client-side screen collects a book title before signing and hands the entered text to the
 * editor's sign method. Init builds a finalize and a cancel button plus a focused text field that
 * holds the title, cursor and selection, but the field is never drawn itself. Key and mouse
 * handlers edit that field, and drawTitle renders its state centred on the book page with its own
 * cursor and selection band. Finalize or Enter signs and closes all screens; cancel stores the
 * text in titleValue and reopens the editor. The public press methods run the same handlers, so
 * outside callers hit the same enable checks.
 */
package com.midezo.villagerbackport.mechanics.client;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Client-side naming step for {@link GuiBookEditor}: the entered title is handed to the editor's sign callback.
 */
@SideOnly(Side.CLIENT)
public class GuiBookSign extends GuiScreen {

    private static final ResourceLocation BOOK = new ResourceLocation("textures/gui/book.png");
    /**
     * Pixel width of the title area, used for the field's size, click hit testing and centring
     * every line of page text.
     */
    private static final int TEXT_WIDTH = 114;
    /**
     * Character limit for the field; drawTitle also uses it to decide whether the cursor is drawn
     * as an underscore.
     */
    private static final int MAX_TITLE = 15;

    private final GuiBookEditor editor;
    private final String owner;
    private String titleValue = "";
    private GuiTextField titleBox;
    private GuiButton finalizeButton;
    /**
     * Start of the current cursor blink cycle; resetting it keeps the cursor visible right after
     * input.
     */
    private long focusedTime;
    private long lastClick;
    /**
     * Starts at -1 so the first click can never count as the second half of a double-click.
     */
    private int lastClickIndex = -1;

    GuiBookSign(GuiBookEditor editor, String owner) {
        this.editor = editor;
        this.owner = owner;
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Init runs again on every resize, so the list is cleared to avoid stacking duplicate
        // buttons.
        field_146292_n.clear();
        finalizeButton = func_189646_b(new GuiButton(0, field_146294_l / 2 - 100, 196, 98, 20,
                I18n.func_135052_a("book.finalizeButton")));
        func_189646_b(new GuiButton(1, field_146294_l / 2 + 2, 196, 98, 20, I18n.func_135052_a("gui.cancel")));

        // A non-null box means init is running again on the same screen, so its text is saved
        // before the box is replaced.
        if (titleBox != null) {
            titleValue = titleBox.func_146179_b();
        }
        titleBox = new GuiTextField(2, field_146289_q, (field_146294_l - TEXT_WIDTH) / 2 - 3, 50, TEXT_WIDTH, 20);
        titleBox.func_146203_f(MAX_TITLE);
        titleBox.func_146185_a(false);
        titleBox.func_146195_b(true);
        // Restores a title kept from an earlier cancel or from the box before a resize. The box
        // starts empty on first open.
        titleBox.func_146180_a(titleValue);
        focusedTime = Minecraft.func_71386_F();
        updateButtons();
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    private void updateButtons() {
        // Finalize is enabled only for a title with non-whitespace content; "   " trims to empty
        // and leaves it disabled.
        finalizeButton.field_146124_l = !titleBox.func_146179_b().trim().isEmpty();
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Ignoring disabled buttons also stops pressFinalize from signing an empty title.
        if (!button.field_146124_l) {
            return;
        }
        if (button.field_146127_k == 0) {
            editor.sign(titleBox.func_146179_b());
            field_146297_k.func_147108_a(null);
        } else if (button.field_146127_k == 1) {
            // Keeping the text lets a later init restore it when this screen is shown again.
            titleValue = titleBox.func_146179_b();
            field_146297_k.func_147108_a(editor);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Return or numpad Enter signs and closes the screen outright.
        if ((keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) && !titleBox.func_146179_b().trim().isEmpty()) {
            editor.sign(titleBox.func_146179_b());
            field_146297_k.func_147108_a(null);
            return;
        }
        // Escape goes to the base handler, which closes the screen without signing and without
        // saving titleValue.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            super.func_73869_a(typedChar, keyCode);
            return;
        }
        // The blink restarts only when the field actually used the key.
        if (titleBox.func_146201_a(typedChar, keyCode)) {
            focusedTime = Minecraft.func_71386_F();
        }
        updateButtons();
    }

    private int textX() {
        // Centres the current text inside the title width, e.g. text 40 pixels wide starts at box
        // x + 37.
        return titleBox.field_146209_f + (TEXT_WIDTH - field_146289_q.func_78256_a(titleBox.func_146179_b())) / 2;
    }

    private boolean overBox(int mouseX, int mouseY) {
        return mouseX >= titleBox.field_146209_f && mouseX < titleBox.field_146209_f + TEXT_WIDTH
                && mouseY >= titleBox.field_146210_g && mouseY < titleBox.field_146210_g + 20;
    }

    private int indexAt(int mouseX) {
        // The longest prefix that fits within the pixel offset from the text's start gives the
        // character index; clicks left of the text clamp to index 0.
        return field_146289_q.func_78269_a(titleBox.func_146179_b(), Math.max(0, mouseX - textX())).length();
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (mouseButton != 0 || !overBox(mouseX, mouseY)) {
            return;
        }
        int index = indexAt(mouseX);
        long now = Minecraft.func_71386_F();
        // A second left click at the same character index within 250 ms counts as a double-click.
        if (index == lastClickIndex && now - lastClick < 250L) {
            // Double-click selects the word.
            String text = titleBox.func_146179_b();
            int from = index;
            int to = index;
            // Expands both ways to the nearest spaces, e.g. in "ab cd" index 4 gives from 3 and to
            // 5, selecting "cd".
            while (from > 0 && text.charAt(from - 1) != ' ') {
                from--;
            }
            while (to < text.length() && text.charAt(to) != ' ') {
                to++;
            }
            titleBox.func_146190_e(from);
            titleBox.func_146199_i(to);
        } else if (func_146272_n()) {
            titleBox.func_146199_i(index);
        } else {
            titleBox.func_146190_e(index);
        }
        lastClick = now;
        lastClickIndex = index;
        focusedTime = now;
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        // Dragging with the left button moves the selection end while the cursor stays where the
        // press put it.
        if (clickedMouseButton == 0 && overBox(mouseX, mouseY)) {
            titleBox.func_146199_i(indexAt(mouseX));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(BOOK);
        int left = (field_146294_l - 192) / 2;
        func_73729_b(left, 2, 0, 0, 192, 192);

        String edit = I18n.func_135052_a("book.editTitle");
        // left + 36 equals the title box's x, so this heading, the title and the author line share
        // one centring column.
        field_146289_q.func_78276_b(edit, left + 36 + (TEXT_WIDTH - field_146289_q.func_78256_a(edit)) / 2, 34, 0);
        drawTitle();
        String by = TextFormatting.DARK_GRAY + I18n.func_135052_a("book.byAuthor", owner);
        field_146289_q.func_78276_b(by, left + 36 + (TEXT_WIDTH - field_146289_q.func_78256_a(by)) / 2, 60, 0);
        field_146289_q.func_78279_b(I18n.func_135052_a("book.finalizeWarning"), left + 36, 82, TEXT_WIDTH, 0);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Draws the centred title with its blinking cursor and the inverted selection band.
     */
    private void drawTitle() {
        String text = titleBox.func_146179_b();
        int x = textX();
        int y = titleBox.field_146210_g;
        int cursor = titleBox.func_146186_n();
        int anchor = titleBox.func_146198_h();
        field_146289_q.func_78276_b(text, x, y, 0);
        // At the end of a title with room left the cursor is an underscore; anywhere else it is a
        // one-pixel bar.
        boolean append = cursor >= text.length() && text.length() < MAX_TITLE;
        // The extra pixel leaves a gap between the last character and the underscore.
        int cx = x + field_146289_q.func_78256_a(text.substring(0, cursor)) + (append && !text.isEmpty() ? 1 : 0);
        if (anchor != cursor) {
            int ax = x + field_146289_q.func_78256_a(text.substring(0, anchor));
            int bx = x + field_146289_q.func_78256_a(text.substring(0, cursor));
            // The band spans from anchor to cursor in either order, one pixel above the text to
            // one below its 9-pixel height.
            invert(Math.min(ax, bx), y - 1, Math.max(ax, bx), y + 1 + 9);
        }
        // Visible for 300 ms, then hidden for 300 ms; e.g. 450 ms after input gives 1, so the
        // cursor is hidden.
        if ((Minecraft.func_71386_F() - focusedTime) / 300L % 2L == 0L) {
            if (append) {
                field_146289_q.func_78276_b("_", cx, y, 0);
            } else {
                func_73734_a(cx, y - 1, cx + 1, y + 9, 0xFF000000);
            }
        }
    }

    /**
     * Draws a quad with texturing off and an OR_REVERSE colour logic op, so the text beneath shows
     * inverted instead of being covered.
     */
    private static void invert(int x0, int y0, int x1, int y1) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179131_c(0.0F, 0.0F, 255.0F, 255.0F);
        GlStateManager.func_179090_x();
        GlStateManager.func_179115_u();
        GlStateManager.func_187422_a(GlStateManager.LogicOp.OR_REVERSE);
        buffer.func_181668_a(7, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(x0, y1, 0.0D).func_181675_d();
        buffer.func_181662_b(x1, y1, 0.0D).func_181675_d();
        buffer.func_181662_b(x1, y0, 0.0D).func_181675_d();
        buffer.func_181662_b(x0, y0, 0.0D).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179134_v();
        GlStateManager.func_179098_w();
        // Resets the colour to white so later drawing is not tinted by the band's colour.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** The title box's current text. */
    public String titleText() {
        return titleBox.func_146179_b();
    }

    /** Whether the finalize button is enabled. */
    public boolean canFinalize() {
        return finalizeButton.field_146124_l;
    }

    /** Types into the title box from outside, the counterpart of physical key input. */
    public void press(char typedChar, int keyCode) throws IOException {
        // Uses the full key handler, so Enter here signs and closes just as a real key press does.
        func_73869_a(typedChar, keyCode);
    }

    /** Presses finalize from outside, the counterpart of clicking the button. */
    public void pressFinalize() {
        func_146284_a(finalizeButton);
    }

    /** Presses cancel from outside, the counterpart of clicking the button. */
    public void pressCancel() {
        // Index 1 is the cancel button because init adds it second.
        func_146284_a(field_146292_n.get(1));
    }

    @Override
    public boolean func_73868_f() {
        // Keeps the game running while this screen is open.
        return false;
    }
}
