/*
 * Draws the smoker and blast furnace screen in the vanilla furnace layout and routes input through
 * an optional recipe book. The constructor builds the container and asks SmeltingBooks for a book;
 * when none exists, each book step is skipped and the screen acts as a plain container screen.
 * When the book is visible on a screen narrower than 379 pixels, slot hit tests and the usual
 * container drawing are suppressed, and clicks reach only the book. Init must run before any
 * button event, because it sets widthTooNarrow and creates recipeButton.
 */
package com.midezo.villagerbackport.client;

import com.midezo.backportcore.recipe.book.SmeltingBook;
import com.midezo.backportcore.recipe.book.SmeltingBooks;
import com.midezo.backportcore.recipe.book.client.BookScreen;
import com.midezo.backportcore.recipe.book.client.GuiFurnaceBook;
import com.midezo.backportcore.recipe.book.client.SmeltingBookGui;
import com.midezo.villagerbackport.block.ContainerFurnaceVariant;
import com.midezo.villagerbackport.block.FurnaceKind;
import com.midezo.villagerbackport.block.TileEntityFurnaceVariant;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Smoker / Blast Furnace GUI in the vanilla furnace layout, with an optional
 * recipe book. The background texture depends on the furnace kind.
 */
@SideOnly(Side.CLIENT)
public class GuiFurnaceVariant extends GuiContainer implements BookScreen {
    /**
     * Id of the recipe-book toggle; the button handler also checks that the button is recipeButton
     * itself, so another button with this id is not taken for it.
     */
    private static final int BOOK_BUTTON = 10;
    private static final ResourceLocation SMOKER =
            new ResourceLocation("villagerbackport", "textures/gui/smoker.png");
    private static final ResourceLocation BLAST_FURNACE =
            new ResourceLocation("villagerbackport", "textures/gui/blast_furnace.png");

    private final InventoryPlayer playerInventory;
    private final TileEntityFurnaceVariant furnace;
    /** Recipe book; null when no smelting book exists for the container. */
    private final SmeltingBookGui book;
    private GuiButtonImage recipeButton;
    private boolean widthTooNarrow;

    public GuiFurnaceVariant(InventoryPlayer playerInventory, TileEntityFurnaceVariant furnace) {
        super(new ContainerFurnaceVariant(playerInventory, furnace));
        this.playerInventory = playerInventory;
        this.furnace = furnace;

        SmeltingBook recipeBook = SmeltingBooks.forContainer(field_147002_h);
        this.book = recipeBook != null ? new SmeltingBookGui(recipeBook) : null;
    }

    // ==================== BookScreen ====================

    @Override
    public SmeltingBookGui smeltingBook() {
        return book;
    }

    // ==================== GUI lifecycle ====================

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (book == null) {
            return;
        }
        // With the book visible, rendering, hover tests and clicks all branch on this flag to
        // treat the book as covering the furnace panel.
        this.widthTooNarrow = this.field_146294_l < 379;
        book.init(this.field_146294_l, this.field_146295_m, this.field_146297_k, this.widthTooNarrow,
                this.field_147002_h);
        // The book decides guiLeft, so the furnace panel moves. This runs before the button is
        // made because the button's x follows guiLeft.
        this.field_147003_i = book.updateScreenPosition(this.widthTooNarrow, this.field_146294_l, this.field_146999_f);

        // The button sits 20 pixels right of guiLeft and 49 above the vertical centre; on a screen
        // 300 high its y is 101.
        this.recipeButton = new GuiButtonImage(BOOK_BUTTON, this.field_147003_i + 20, this.field_146295_m / 2 - 49,
                20, 18, 0, 0, 19, GuiFurnaceBook.RECIPE_BUTTON);
        this.field_146292_n.add(this.recipeButton);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (book != null) {
            book.tick();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        // Narrow with the book open, only the background and the book are drawn. Super is skipped,
        // so slots, items and labels are not drawn under the book.
        if (book != null && book.isVisible() && widthTooNarrow) {
            this.func_146976_a(partialTicks, mouseX, mouseY);
            book.render(mouseX, mouseY, partialTicks);
        } else {
            super.func_73863_a(mouseX, mouseY, partialTicks);
            if (book != null) {
                book.render(mouseX, mouseY, partialTicks);
                // The ghost recipe is drawn after the container so it shows over the slots.
                book.renderGhostRecipe(this.field_147003_i, this.field_147009_r, true, partialTicks);
            }
        }

        // The hovered-item tooltip comes before the book tooltip, so the book's tooltip is drawn
        // on top.
        this.func_191948_b(mouseX, mouseY);
        if (book != null) {
            book.renderTooltip(this.field_147003_i, this.field_147009_r, mouseX, mouseY);
        }
    }

    // ==================== input ====================

    @Override
    protected boolean func_146978_c(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY) {
        // While the book covers the panel, no slot counts as under the mouse, so slots are neither
        // highlighted nor clickable beneath it.
        return (book == null || !widthTooNarrow || !book.isVisible())
                && super.func_146978_c(rectX, rectY, rectWidth, rectHeight, pointX, pointY);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The book sees each click first; a click it consumes never reaches the container.
        if (book != null && book.mouseClicked(mouseX, mouseY, mouseButton)) {
            return;
        }
        if (book == null || !widthTooNarrow || !book.isVisible()) {
            super.func_73864_a(mouseX, mouseY, mouseButton);
        }
    }

    @Override
    protected boolean func_193983_c(int mouseX, int mouseY, int guiLeft, int guiTop) {
        // Bounds test against the panel: with guiLeft 100 and xSize 176, x 275 is inside and x 276
        // is outside.
        boolean outside = mouseX < guiLeft || mouseY < guiTop
                || mouseX >= guiLeft + this.field_146999_f || mouseY >= guiTop + this.field_147000_g;
        // With a book, a click also has to be outside the book's area to count as outside, so
        // clicks on the book are not treated as outside the screen.
        return book == null ? outside
                : (book.hasClickedOutside(mouseX, mouseY, this.field_147003_i, this.field_147009_r,
                        this.field_146999_f, this.field_147000_g) && outside);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (book != null && button.field_146127_k == BOOK_BUTTON && button == recipeButton) {
            // The recipe-book button toggled the book: re-place the screen
            // beside it and move the button along.
            book.initVisuals(widthTooNarrow);
            // Visuals are set up before the toggle, and the screen is placed again after it, since
            // the position depends on the book's new visibility.
            book.toggleVisibility();
            this.field_147003_i = book.updateScreenPosition(widthTooNarrow, this.field_146294_l, this.field_146999_f);
            this.recipeButton.func_191746_c(this.field_147003_i + 20, this.field_146295_m / 2 - 49);
        } else {
            super.func_146284_a(button);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Keys go to the book first and reach the container only when the book declines them.
        if (book == null || !book.keyPressed(typedChar, keyCode)) {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_184098_a(Slot slotIn, int slotId, int mouseButton, ClickType type) {
        // The container handles the slot click first; the book is told about it afterwards.
        super.func_184098_a(slotIn, slotId, mouseButton, type);
        if (book != null) {
            book.slotClicked(slotIn);
        }
    }

    @Override
    public void func_146281_b() {
        if (book != null) {
            book.removed();
        }
        super.func_146281_b();
    }

    // ==================== drawing ====================

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = furnace.func_145748_c_().func_150260_c();
        // The title is centred on the panel: with xSize 176 and a 60-pixel title, it starts at x
        // 58.
        field_146289_q.func_78276_b(title, field_146999_f / 2 - field_146289_q.func_78256_a(title) / 2, 6, 0x404040);
        // The inventory label sits 94 pixels above the panel bottom; with ySize 166 that is y 72.
        field_146289_q.func_78276_b(playerInventory.func_145748_c_().func_150260_c(), 8, field_147000_g - 96 + 2,
                0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // Any kind other than SMOKER gets the blast furnace texture.
        this.field_146297_k.func_110434_K()
                .func_110577_a(furnace.kind() == FurnaceKind.SMOKER ? SMOKER : BLAST_FURNACE);
        int x = this.field_147003_i;
        int y = this.field_147009_r;
        this.func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

        if (isBurning()) {
            int flame = burnLeftScaled(13);
            // The flame grows upward from y + 48. At 100 of 200 fuel ticks, flame = 6, so 7 rows are
            // drawn from y + 42.
            this.func_73729_b(x + 56, y + 36 + 12 - flame, 176, 12 - flame, 14, flame + 1);
        }
        int progress = cookProgressScaled(24);
        // Even with no progress, one column of the arrow is drawn. At 100 of 200 cook ticks, progress =
        // 12, so the width is 13.
        this.func_73729_b(x + 79, y + 34, 176, 14, progress + 1, 16);
    }

    private boolean isBurning() {
        // Field 0 is read as the remaining fuel ticks, and any positive value counts as burning.
        return furnace.func_174887_a_(0) > 0;
    }

    /** Remaining-fuel flame height scaled to {@code pixels}. */
    private int burnLeftScaled(int pixels) {
        int total = furnace.func_174887_a_(1);
        // A total of zero falls back to 200, which avoids a division by zero and still scales the
        // remaining fuel.
        if (total == 0) {
            total = 200;
        }
        return furnace.func_174887_a_(0) * pixels / total;
    }

    /** Cook-progress arrow width scaled to {@code pixels}. */
    private int cookProgressScaled(int pixels) {
        int total = furnace.func_174887_a_(3);
        // A total of zero gives no progress instead of dividing by zero. With 50 of 200 ticks and
        // 24 pixels, the result is 6.
        return total == 0 ? 0 : furnace.func_174887_a_(2) * pixels / total;
    }
}
