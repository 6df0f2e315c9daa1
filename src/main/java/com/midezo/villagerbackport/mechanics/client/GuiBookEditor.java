/*
 * Edits a book's pages on the client. The constructor copies the page strings out of the stack's
 * tag into a list. Key and mouse handlers then change a cursor/anchor pair and the current page's
 * text. Each frame re-wraps that text with lines(), the same routine that drives caret movement,
 * mouse hit-testing and the fits() capacity check. Done sends the pages, while Sign either
 * switches to an inline title page or opens a separate signing screen that calls back sign().
 * Cursor and anchor index only the current page, so both page-turn methods reset them to that
 * page's end.
 */
package com.midezo.villagerbackport.mechanics.client;

import com.midezo.backportcore.presentation.LookArea;
import com.midezo.backportcore.presentation.Presentation;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CPacketCustomPayload;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Book editor drawn with the classic book texture, with selection highlight,
 * line-aware up/down movement, word-wise ctrl navigation and double-click
 * word selection.
 */
@SideOnly(Side.CLIENT)
public class GuiBookEditor extends GuiScreen {
    private static final ResourceLocation BOOK = new ResourceLocation("textures/gui/book.png");
    /**
     * Caps both the pages read from the tag and the pages nextPage can append.
     */
    private static final int MAX_PAGES = 100;

    // Text frame of a page.
    private static final int TEXT_WIDTH = 116;
    private static final int TEXT_TOP = 34;
    /**
     * With LINE_HEIGHT 9, fits() allows at most 14 wrapped lines, because 14 * 9 = 126 fits within
     * 128 but 15 * 9 = 135 does not.
     */
    private static final int TEXT_HEIGHT = 128;
    private static final int LINE_HEIGHT = 9;

    private final EntityPlayer player;
    private final ItemStack book;
    private final List<String> pages = new ArrayList<String>();
    /**
     * Index into pages, kept within 0 to size - 1 by nextPage and previousPage.
     */
    private int page;

    // Cursor and anchor are character indices into the current page; anchor !=
    // cursor means a selection.
    private int cursor;
    private int anchor;
    /**
     * Set by setText, by nextPage appending a page and by typing a title character; send(false)
     * does nothing while it is false.
     */
    private boolean modified;
    /**
     * Inline title mode: routes keys to keyInTitle, swaps the visible buttons and ignores text
     * clicks and drags.
     */
    private boolean signing;
    private String title = "";
    /**
     * Advanced once per update; drawing uses frameTick / 6 % 2, so the caret shows for 6 ticks and
     * hides for 6.
     */
    private int frameTick;
    private long lastClick;
    /**
     * Starts at -1, so the first click can never count as a repeat click.
     */
    private int lastClickIndex = -1;

    // Whether Sign opens the separate signing screen instead of the inline
    // title page.
    private final boolean signScreen;
    /**
     * Created on the first Sign press and reused, so later presses show the same signing screen.
     */
    private GuiBookSign signer;

    private GuiButton signButton;
    private GuiButton doneButton;
    private GuiButton finalizeButton;
    private GuiButton cancelButton;
    private PageButton nextButton;
    private PageButton previousButton;

    /** Uses the separate signing screen when menus present as 1.21.6 or later. */
    public GuiBookEditor(EntityPlayer player, ItemStack book) {
        this(player, book, Presentation.isAtLeast(LookArea.MENUS, "1.21.6"));
    }

    /**
     * Reads at most MAX_PAGES strings from the "pages" list of the stack's tag and never leaves
     * the list empty, so text() on page 0 is always valid.
     */
    public GuiBookEditor(EntityPlayer player, ItemStack book, boolean signScreen) {
        this.player = player;
        this.book = book;
        this.signScreen = signScreen;

        NBTTagCompound tag = book.func_77978_p();
        if (tag != null) {
            NBTTagList list = tag.func_150295_c("pages", 8);
            for (int i = 0; i < list.func_74745_c() && i < MAX_PAGES; ++i) {
                this.pages.add(list.func_150307_f(i));
            }
        }
        if (this.pages.isEmpty()) {
            this.pages.add("");
        }
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Clearing first keeps a repeated init from stacking duplicate buttons.
        this.field_146292_n.clear();
        int half = this.field_146294_l / 2;
        // Sign and Finalize share one position, and so do Done and Cancel; updateButtons shows
        // only one of each pair depending on signing.
        this.signButton = this.func_189646_b(new GuiButton(3, half - 100, 196, 98, 20,
                I18n.func_135052_a("book.signButton", new Object[0])));
        this.doneButton = this.func_189646_b(new GuiButton(0, half + 2, 196, 98, 20,
                I18n.func_135052_a("gui.done", new Object[0])));
        this.finalizeButton = this.func_189646_b(new GuiButton(5, half - 100, 196, 98, 20,
                I18n.func_135052_a("book.finalizeButton", new Object[0])));
        this.cancelButton = this.func_189646_b(new GuiButton(4, half + 2, 196, 98, 20,
                I18n.func_135052_a("gui.cancel", new Object[0])));

        // Left edge of the 192-pixel book, centered horizontally; the arrows sit 38 and 120 pixels
        // in from it.
        int left = (this.field_146294_l - 192) / 2;
        this.nextButton = this.func_189646_b(new PageButton(1, left + 120, 156, true));
        this.previousButton = this.func_189646_b(new PageButton(2, left + 38, 156, false));
        // Runs last because it reads the buttons created just above.
        this.updateButtons();
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        this.frameTick++;
    }

    private void updateButtons() {
        this.previousButton.field_146125_m = !this.signing && this.page > 0;
        // Next stays visible on the last page while under the cap, because pressing it there
        // appends a blank page.
        this.nextButton.field_146125_m = !this.signing && (this.page < this.pages.size() - 1
                || this.pages.size() < MAX_PAGES);
        this.doneButton.field_146125_m = !this.signing;
        this.signButton.field_146125_m = !this.signing;
        this.cancelButton.field_146125_m = this.signing;
        this.finalizeButton.field_146125_m = this.signing;
        // Finalize is enabled only when the title has a non-whitespace character, and the handler
        // below ignores disabled buttons.
        this.finalizeButton.field_146124_l = !this.title.trim().isEmpty();
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // pressSign also passes through here, so a disabled button does nothing for it either.
        if (!button.field_146124_l) {
            return;
        }
        switch (button.field_146127_k) {
            case 0:
                // Closes the screen, then sends the pages without signing; send returns early if
                // nothing changed.
                this.field_146297_k.func_147108_a(null);
                this.send(false);
                break;
            case 1:
                this.nextPage();
                break;
            case 2:
                this.previousPage();
                break;
            case 3:
                if (this.signScreen) {
                    if (this.signer == null) {
                        this.signer = new GuiBookSign(this, this.owner());
                    }
                    this.field_146297_k.func_147108_a(this.signer);
                    // Leaves signing false and skips updateButtons; the signing screen later
                    // reports back through sign().
                    return;
                }
                this.signing = true;
                break;
            case 4:
                this.signing = false;
                break;
            case 5:
                // Sends the signed book before closing the screen.
                this.send(true);
                this.field_146297_k.func_147108_a(null);
                break;
            default:
                break;
        }
        this.updateButtons();
    }

    private void nextPage() {
        // Moves to an existing next page, or otherwise appends a blank page while under the cap.
        // On the last page at the cap, it only resets the caret.
        if (this.page < this.pages.size() - 1) {
            ++this.page;
        } else if (this.pages.size() < MAX_PAGES) {
            this.pages.add("");
            ++this.page;
            this.modified = true;
        }
        // The old page's indices can exceed the new page's length, so caret and anchor move to the
        // new page's end and any selection is cleared.
        this.cursor = this.anchor = this.text().length();
        this.updateButtons();
    }

    private void previousPage() {
        if (this.page > 0) {
            --this.page;
        }
        this.cursor = this.anchor = this.text().length();
        this.updateButtons();
    }

    /** Called by the signing screen with the title to finalize. */
    void sign(String title) {
        // Stores the title and sends the signed book; closing the screen is left to the caller.
        this.title = title;
        this.send(true);
    }

    private String owner() {
        // Uses the player's name, falling back to the name from the client session when no player
        // was given.
        return this.player != null ? this.player.func_70005_c_()
                : this.field_146297_k.func_110432_I().func_111285_a();
    }

    /**
     * Writes the pages back into the book and sends it as CPacketCustomPayload
     * "MC|BEdit" (pages only) or "MC|BSign" (pages plus author and title).
     */
    private void send(boolean sign) {
        // An unchanged book sends no edit packet, but signing always sends.
        if (!this.modified && !sign) {
            return;
        }
        // Trailing blank pages are trimmed.
        while (this.pages.size() > 1 && this.pages.get(this.pages.size() - 1).isEmpty()) {
            this.pages.remove(this.pages.size() - 1);
        }
        NBTTagList list = new NBTTagList();
        for (String p : this.pages) {
            list.func_74742_a(new NBTTagString(p));
        }
        // The pages are written into the stack itself, which is then serialized whole into the
        // packet.
        this.book.func_77983_a("pages", list);
        if (sign) {
            this.book.func_77983_a("author", new NBTTagString(this.owner()));
            // The stored title is trimmed, so "  Tale " is sent as "Tale".
            this.book.func_77983_a("title", new NBTTagString(this.title.trim()));
        }
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.func_150788_a(this.book);
        // Without a handler the packet is not sent, though the stack's tag has already been
        // changed.
        if (this.field_146297_k.func_147114_u() != null) {
            this.field_146297_k.func_147114_u().func_147297_a(
                    new CPacketCustomPayload(sign ? "MC|BSign" : "MC|BEdit", buffer));
        }
    }

    // ---- Text editing ----

    private String text() {
        return this.pages.get(this.page);
    }

    private void setText(String text) {
        this.pages.set(this.page, text);
        this.modified = true;
    }

    /** Whether text fits one page's real frame: wrapped lines and character cap. */
    private boolean fits(String text) {
        // Requires fewer than 256 characters and a wrapped height within the frame: 255 characters
        // can pass, but 256 never do.
        return text.length() < 256 && this.lines(text).size() * LINE_HEIGHT <= TEXT_HEIGHT;
    }

    /**
     * Line breaks as {@code {start, end}} index pairs (end exclusive, no
     * newline characters included), word-wrapping the same way the page is
     * drawn.
     */
    List<int[]> lines(String text) {
        // Adds up character widths until the next character would pass 116 pixels, then breaks
        // after the last space on the line, or before the current character if there is none. A
        // newline closes a line without being included in it. The final segment is always added,
        // so the list is never empty and a trailing newline yields an empty last line.
        List<int[]> out = new ArrayList<int[]>();
        int start = 0;
        int lastSpace = -1;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                out.add(new int[] {start, i});
                start = i + 1;
                lastSpace = -1;
                width = 0;
                continue;
            }
            int w = this.field_146289_q.func_78263_a(c);
            // The i > start test lets a single character wider than the frame take its own line
            // instead of producing empty lines.
            if (width + w > TEXT_WIDTH && i > start) {
                // For "hello world" overflowing at 'd', lastSpace is 5, so the line is {0, 6} with
                // the space kept and "world" starts at 6.
                int end = lastSpace >= start ? lastSpace + 1 : i; // wrap after the space
                out.add(new int[] {start, end});
                start = end;
                lastSpace = -1;
                // The characters carried onto the new line were already measured on the old one,
                // so their width is recomputed from start.
                width = this.field_146289_q.func_78256_a(text.substring(start, i));
            }
            if (c == ' ') {
                lastSpace = i;
            }
            width += w;
        }
        // Ensures at least one line even for "" and includes the text after the last break.
        out.add(new int[] {start, text.length()});
        return out;
    }

    private int selectionStart() {
        return Math.min(this.cursor, this.anchor);
    }

    private int selectionEnd() {
        return Math.max(this.cursor, this.anchor);
    }

    private String selected() {
        return this.text().substring(this.selectionStart(), this.selectionEnd());
    }

    /** Inserts text at the cursor, replacing any selection, staying on page. */
    private void insert(String what) {
        String text = this.text();
        int from = this.selectionStart();
        int to = this.selectionEnd();
        // The allowed-character filter also strips newlines, which is why multi-line input is
        // rebuilt below.
        String filtered = ChatAllowedCharacters.func_71565_a(what.replace("\r", ""));
        if (what.indexOf('\n') >= 0) {
            // Paste keeps the line breaks the allowed-character filter strips.
            StringBuilder b = new StringBuilder();
            for (char c : what.replace("\r", "").toCharArray()) {
                if (c == '\n' || ChatAllowedCharacters.func_71566_a(c)) {
                    b.append(c);
                }
            }
            filtered = b.toString();
        }
        String next = text.substring(0, from) + filtered + text.substring(to);
        // Trim pasted text until the page fits again.
        while (!filtered.isEmpty() && !this.fits(next)) {
            filtered = filtered.substring(0, filtered.length() - 1);
            next = text.substring(0, from) + filtered + text.substring(to);
        }
        // Nothing inserted over no selection leaves the page untouched and modified unchanged.
        // With a selection, an empty insert simply deletes it, which is how delete and cut use
        // insert("").
        if (filtered.isEmpty() && from == to) {
            return;
        }
        this.setText(next);
        // The caret lands just after whatever text actually went in.
        this.cursor = this.anchor = from + filtered.length();
    }

    /**
     * Deletes the selection if any, else {@code amount} characters (signed)
     * from the cursor.
     */
    private void delete(int amount) {
        String text = this.text();
        if (this.cursor != this.anchor) {
            this.insert("");
            return;
        }
        // The target is clamped to 0..length. Ordering it against the cursor lets amount be
        // negative: with cursor 5 and amount -3, characters 2 to 5 are removed and the caret ends
        // at 2.
        int to = Math.max(0, Math.min(text.length(), this.cursor + amount));
        int from = Math.min(this.cursor, to);
        int end = Math.max(this.cursor, to);
        this.setText(text.substring(0, from) + text.substring(end));
        this.anchor = this.cursor = from;
    }

    /** Index skipping one word in a direction (ctrl+arrows, ctrl+backspace/delete). */
    private int word(int from, int dir) {
        String text = this.text();
        int i = from;
        // Backward skips whitespace and then one word: in "ab cd" from 5 it stops at 3. Forward
        // skips the rest of the word and then the whitespace after it: from 0 it stops at 3.
        if (dir < 0) {
            while (i > 0 && Character.isWhitespace(text.charAt(i - 1))) {
                --i;
            }
            while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
                --i;
            }
        } else {
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
                ++i;
            }
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                ++i;
            }
        }
        return i;
    }

    private void moveTo(int index, boolean select) {
        // Clamps to the page; with select the anchor stays put, so the selection grows or shrinks
        // from it.
        this.cursor = Math.max(0, Math.min(this.text().length(), index));
        if (!select) {
            this.anchor = this.cursor;
        }
    }

    private int lineOf(List<int[]> lines, int index) {
        for (int i = 0; i < lines.size(); i++) {
            int[] l = lines.get(i);
            boolean last = i == lines.size() - 1;
            // An index equal to a line's end belongs to that line only if it is the last line or
            // the next line starts elsewhere. On a soft wrap the end equals the next start, so the
            // caret goes to the next line; after a newline the next start is end + 1, so the caret
            // stays.
            if (index >= l[0] && (index < l[1] || index == l[1]
                    && (last || lines.get(i + 1)[0] != index))) {
                return i;
            }
        }
        return lines.size() - 1;
    }

    /** Character index on a line nearest to an x offset from the frame edge. */
    private int indexAt(String text, int[] line, int x) {
        int best = line[0];
        // Measures every prefix of the line and keeps the furthest whose width is at most x + 1,
        // so a negative x yields the line start and a large x yields the line end.
        for (int i = line[0]; i <= line[1]; i++) {
            int w = this.field_146289_q.func_78256_a(text.substring(line[0], i));
            if (w <= x + 1) {
                best = i;
            }
        }
        // A caret past a wrapped line's trailing space stays before that
        // space, on this line.
        if (best == line[1] && best > line[0] && best < text.length()
                && text.charAt(best - 1) == ' ' && line[1] != text.length()) {
            --best;
        }
        return best;
    }

    private int xOf(String text, int[] line, int index) {
        // Indices past the line end are clamped, so they measure the whole line's width.
        return this.field_146289_q.func_78256_a(text.substring(line[0], Math.min(index, line[1])));
    }

    /** Up/down by line, preserving the x offset. */
    private void moveVertically(int lines, boolean select) {
        String text = this.text();
        List<int[]> all = this.lines(text);
        // Keeps the caret's pixel column and looks for the nearest index at that column on the
        // target line. Moving above the first line or below the last jumps to the start or end of
        // the text.
        int line = this.lineOf(all, this.cursor);
        int x = this.xOf(text, all.get(line), this.cursor);
        int target = line + lines;
        if (target < 0) {
            this.moveTo(0, select);
        } else if (target >= all.size()) {
            this.moveTo(text.length(), select);
        } else {
            this.moveTo(this.indexAt(text, all.get(target), x), select);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // While the inline title page is shown, no page-editing key applies.
        if (this.signing) {
            this.keyInTitle(typedChar, keyCode);
            return;
        }
        // Escape is the only key passed to the superclass.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            super.func_73869_a(typedChar, keyCode);
            return;
        }
        boolean shift = func_146272_n();
        boolean ctrl = func_146271_m();
        String text = this.text();

        // The first branch selects the whole page, the second hands the selection to
        // func_146275_d, and the third does the same and then deletes the selection. The fourth
        // inserts the string returned by func_146277_j.
        if (func_175278_g(keyCode)) {
            this.anchor = 0;
            this.cursor = text.length();
        } else if (func_175280_f(keyCode)) {
            func_146275_d(this.selected());
        } else if (func_175277_d(keyCode)) {
            func_146275_d(this.selected());
            this.insert("");
        } else if (func_175279_e(keyCode)) {
            this.insert(func_146277_j());
        } else {
            switch (keyCode) {
                case Keyboard.KEY_RETURN:
                case Keyboard.KEY_NUMPADENTER:
                    this.insert("\n");
                    break;
                case Keyboard.KEY_BACK:
                    // With ctrl the amount runs to the word boundary: in "ab cd" with the caret at
                    // 5, word gives 3, so delete(-2) removes "cd".
                    this.delete(ctrl ? this.word(this.cursor, -1) - this.cursor : -1);
                    break;
                case Keyboard.KEY_DELETE:
                    this.delete(ctrl ? this.word(this.cursor, 1) - this.cursor : 1);
                    break;
                case Keyboard.KEY_LEFT:
                    // Without shift, an existing selection collapses to its start instead of
                    // moving. With shift the selection grows by one, and ctrl jumps by word in
                    // either case.
                    this.moveTo(ctrl ? this.word(this.cursor, -1)
                            : (!shift && this.cursor != this.anchor
                                    ? this.selectionStart() : this.cursor - 1), shift);
                    break;
                case Keyboard.KEY_RIGHT:
                    this.moveTo(ctrl ? this.word(this.cursor, 1)
                            : (!shift && this.cursor != this.anchor
                                    ? this.selectionEnd() : this.cursor + 1), shift);
                    break;
                case Keyboard.KEY_UP:
                    this.moveVertically(-1, shift);
                    break;
                case Keyboard.KEY_DOWN:
                    this.moveVertically(1, shift);
                    break;
                case Keyboard.KEY_PRIOR:
                    this.previousPage();
                    break;
                case Keyboard.KEY_NEXT:
                    this.nextPage();
                    break;
                case Keyboard.KEY_HOME: {
                    List<int[]> lines = this.lines(text);
                    // Home goes to the start of the visual line; ctrl+Home goes to the start of
                    // the page.
                    this.moveTo(ctrl ? 0 : lines.get(this.lineOf(lines, this.cursor))[0], shift);
                    break;
                }
                case Keyboard.KEY_END: {
                    List<int[]> lines = this.lines(text);
                    int line = this.lineOf(lines, this.cursor);
                    int end = lines.get(line)[1];
                    // A soft-wrapped line shares its end index with the next line's start, so the
                    // caret stops one before it to stay on this line.
                    if (line < lines.size() - 1 && lines.get(line + 1)[0] == end && end > lines.get(line)[0]) {
                        --end;
                    }
                    this.moveTo(ctrl ? text.length() : end, shift);
                    break;
                }
                default:
                    // Any other key inserts its character if the allowed-character check accepts
                    // it.
                    if (ChatAllowedCharacters.func_71566_a(typedChar)) {
                        this.insert(Character.toString(typedChar));
                    }
                    break;
            }
        }
        // Refreshes visibility after every key, since a page turn or an appended page changes the
        // arrows.
        this.updateButtons();
    }

    /**
     * Escape closes without sending. Enter finalizes only with a non-blank title, and the title is
     * capped at 16 characters.
     */
    private void keyInTitle(char typedChar, int keyCode) {
        switch (keyCode) {
            case Keyboard.KEY_ESCAPE:
                this.field_146297_k.func_147108_a(null);
                return;
            case Keyboard.KEY_RETURN:
            case Keyboard.KEY_NUMPADENTER:
                if (!this.title.trim().isEmpty()) {
                    this.send(true);
                    this.field_146297_k.func_147108_a(null);
                    return;
                }
                break;
            case Keyboard.KEY_BACK:
                if (!this.title.isEmpty()) {
                    this.title = this.title.substring(0, this.title.length() - 1);
                }
                break;
            default:
                if (this.title.length() < 16 && ChatAllowedCharacters.func_71566_a(typedChar)) {
                    this.title = this.title + typedChar;
                    // Typing marks the book modified, but backspace in the title does not.
                    this.modified = true;
                }
                break;
        }
        this.updateButtons();
    }

    private int indexAtMouse(int mouseX, int mouseY) {
        int left = (this.field_146294_l - 192) / 2 + 36;
        int top = TEXT_TOP;
        String text = this.text();
        List<int[]> lines = this.lines(text);
        int line = (mouseY - top) / LINE_HEIGHT;
        if (mouseY < top) {
            return 0;
        }
        if (line >= lines.size()) {
            return text.length();
        }
        return this.indexAt(text, lines.get(line), mouseX - left);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Runs first so button clicks still work in signing mode and on the frame's margins.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (this.signing || mouseButton != 0) {
            return;
        }
        int left = (this.field_146294_l - 192) / 2 + 36;
        // Accepts clicks in a margin around the frame: 4 pixels at the sides and top, 2 pixels
        // below.
        if (mouseX < left - 4 || mouseX > left + TEXT_WIDTH + 4 || mouseY < TEXT_TOP - 4
                || mouseY > TEXT_TOP + TEXT_HEIGHT + 2) {
            return;
        }
        int index = this.indexAtMouse(mouseX, mouseY);
        long now = Minecraft.func_71386_F();
        // A second click on the same index within 250 ms selects the run of non-whitespace around
        // it. If a selection already exists, it selects the whole page instead.
        if (index == this.lastClickIndex && now - this.lastClick < 250) {
            if (this.cursor == this.anchor) {
                // Double click selects the word under the caret.
                String text = this.text();
                int from = index;
                int to = index;
                while (from > 0 && !Character.isWhitespace(text.charAt(from - 1))) {
                    --from;
                }
                while (to < text.length() && !Character.isWhitespace(text.charAt(to))) {
                    ++to;
                }
                this.anchor = from;
                this.cursor = to;
            } else {
                // Another quick click on the same spot selects all.
                this.anchor = 0;
                this.cursor = this.text().length();
            }
        } else {
            // A plain click places the caret; with shift held it extends the selection from the
            // anchor.
            this.moveTo(index, func_146272_n());
        }
        // Remembered so the next click can be recognised as a repeat.
        this.lastClick = now;
        this.lastClickIndex = index;
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (!this.signing && clickedMouseButton == 0) {
            // Dragging moves only the caret, so the selection spans from the anchor set at the
            // press to the pointer.
            this.moveTo(this.indexAtMouse(mouseX, mouseY), true);
        }
    }

    // ---- Rendering ----

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(BOOK);
        int left = (this.field_146294_l - 192) / 2;
        // Draws the 192 by 192 book texture region at y = 2.
        this.func_73729_b(left, 2, 0, 0, 192, 192);

        if (this.signing) {
            this.drawTitlePage(left);
        } else {
            String indicator = I18n.func_135052_a("book.pageIndicator",
                    new Object[] {Integer.valueOf(this.page + 1), Integer.valueOf(this.pages.size())});
            this.field_146289_q.func_78276_b(indicator,
                    left - this.field_146289_q.func_78256_a(indicator) + 192 - 44, 18, 0);
            this.drawPage(left + 36, TEXT_TOP);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawTitlePage(int left) {
        boolean blink = this.frameTick / 6 % 2 == 0;
        // The underscore cursor alternates between black and gray instead of disappearing.
        String shown = this.title + (blink ? TextFormatting.BLACK + "_" : TextFormatting.GRAY + "_");
        String edit = I18n.func_135052_a("book.editTitle", new Object[0]);
        this.field_146289_q.func_78276_b(edit,
                left + 36 + (TEXT_WIDTH - this.field_146289_q.func_78256_a(edit)) / 2, 34, 0);
        this.field_146289_q.func_78276_b(shown,
                left + 36 + (TEXT_WIDTH - this.field_146289_q.func_78256_a(shown)) / 2, 50, 0);
        String by = I18n.func_135052_a("book.byAuthor", new Object[] {this.owner()});
        this.field_146289_q.func_78276_b(TextFormatting.DARK_GRAY + by,
                left + 36 + (TEXT_WIDTH - this.field_146289_q.func_78256_a(by)) / 2, 60, 0);
        this.field_146289_q.func_78279_b(I18n.func_135052_a("book.finalizeWarning", new Object[0]),
                left + 36, 82, TEXT_WIDTH, 0);
    }

    private void drawPage(int x, int y) {
        String text = this.text();
        List<int[]> lines = this.lines(text);
        int from = this.selectionStart();
        int to = this.selectionEnd();

        for (int i = 0; i < lines.size(); i++) {
            int[] l = lines.get(i);
            int ly = y + i * LINE_HEIGHT;
            String s = text.substring(l[0], l[1]);
            // Highlights only the part of the selection on this line; it is at least 1 pixel wide
            // so a zero-width stretch still shows.
            if (from != to && to > l[0] && from < l[1]) {
                int sx = x + this.xOf(text, l, Math.max(from, l[0]));
                int ex = x + this.xOf(text, l, Math.min(to, l[1]));
                func_73734_a(sx, ly - 1, Math.max(ex, sx + 1), ly + LINE_HEIGHT - 1, 0xFF3390FF);
            }
            this.field_146289_q.func_78276_b(s, x, ly, 0);
        }

        // Blinking caret: an underscore at the end of the text, a bar
        // elsewhere.
        if (this.frameTick / 6 % 2 == 0 && from == to) {
            // Uses the same line rule as movement, so at a soft wrap the caret is drawn at the
            // start of the next line.
            int line = this.lineOf(lines, this.cursor);
            int[] l = lines.get(line);
            int cx = x + this.xOf(text, l, this.cursor);
            int cy = y + line * LINE_HEIGHT;
            if (this.cursor >= text.length()) {
                this.field_146289_q.func_78276_b("_", cx, cy, 0);
            } else {
                func_73734_a(cx, cy - 1, cx + 1, cy + LINE_HEIGHT, 0xFF000000);
            }
        }
        // Resets the color after the fill and text calls.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // Accessors and input drivers.

    /** The current page's text. */
    public String pageText() {
        return this.text();
    }

    public int pageCount() {
        return this.pages.size();
    }

    public int selectionFrom() {
        // Always the lower of cursor and anchor, whichever way the selection was made.
        return this.selectionStart();
    }

    public int selectionTo() {
        return this.selectionEnd();
    }

    /** The edited stack. */
    public ItemStack book() {
        return this.book;
    }

    /** Whether Sign opens the separate signing screen. */
    public boolean usesSignScreen() {
        return this.signScreen;
    }

    /** Drives the Sign button without synthesizing a mouse event. */
    public void pressSign() {
        // Passes the real Sign button through the handler, so the enabled check and the
        // sign-screen choice both apply.
        this.func_146284_a(this.signButton);
    }

    /** Drives a typed key without synthesizing a keyboard event. */
    public void press(char typedChar, int keyCode) throws IOException {
        this.func_73869_a(typedChar, keyCode);
    }

    /** Clicks text at a pixel offset on a visual line. */
    public void clickText(int line, int x) throws IOException {
        int left = (this.field_146294_l - 192) / 2 + 36;
        // Clicks 1 pixel below the top of the given visual line, with x measured from the frame's
        // left edge.
        this.func_73864_a(left + x, TEXT_TOP + line * LINE_HEIGHT + 1, 0);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /** Page turn arrow drawn from the book texture. */
    static final class PageButton extends GuiButton {
        private final boolean forward;

        PageButton(int id, int x, int y, boolean forward) {
            super(id, x, y, 23, 13, "");
            this.forward = forward;
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // A hidden arrow draws nothing.
            if (!this.field_146125_m) {
                return;
            }
            boolean hover = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f
                    && mouseY < this.field_146129_i + this.field_146121_g;
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(BOOK);
            // The hovered arrow uses the texture column at u = 23; forward arrows come from row v
            // = 192 and back arrows from v = 205.
            this.func_73729_b(this.field_146128_h, this.field_146129_i,
                    hover ? 23 : 0, this.forward ? 192 : 205, 23, 13);
        }
    }
}
