// Stand-in for backportcore's SmeltingBookGui, written from its callers: a recipe book panel beside a furnace
// screen. It is shown or hidden, pushes the screen right while shown on a wide screen, lists the book's recipes for
// the selected tab (clicking a tab icon selects it) and puts the clicked recipe's input into the input slot from the
// player's inventory. Drawing is a no-op here.
package com.midezo.backportcore.recipe.book.client;

import com.midezo.backportcore.recipe.book.SmeltingBook;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SmeltingBookGui {
    private static final int WIDTH = 147;
    private static final int HEIGHT = 166;
    private static final int COLUMNS = 5;
    private static final int CELL = 25;

    private final SmeltingBook book;
    private Minecraft mc;
    private Container container;
    private boolean visible;
    private int tab = -1;
    private int left;
    private int top;

    public SmeltingBookGui(SmeltingBook book) {
        this.book = book;
    }

    public void init(int width, int height, Minecraft mc, boolean narrow, Container container) {
        this.mc = mc;
        this.container = container;
        initVisuals(narrow);
        left = (width - WIDTH) / 2 - (narrow ? 0 : 86);
        top = (height - HEIGHT) / 2;
    }

    public void initVisuals(boolean narrow) {
        tab = book.tabs.length == 0 ? -1 : Math.max(0, Math.min(tab, book.tabs.length - 1));
    }

    public int updateScreenPosition(boolean narrow, int width, int xSize) {
        return visible && !narrow ? 177 + (width - xSize - 200) / 2 : (width - xSize) / 2;
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
    }

    /** The inputs shown, for the selected tab. */
    public List<ItemStack> shown() {
        return book.inputs(tab);
    }

    public void tick() {
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
    }

    public void renderGhostRecipe(int guiLeft, int guiTop, boolean big, float partialTicks) {
    }

    public void renderTooltip(int guiLeft, int guiTop, int mouseX, int mouseY) {
    }

    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        if (!visible || mouseX < left || mouseX >= left + WIDTH || mouseY < top || mouseY >= top + HEIGHT) return false;
        int tabRow = (mouseY - top) / CELL;
        if (mouseX >= left + WIDTH - CELL && tabRow < book.tabs.length) {
            tab = tabRow;
            return true;
        }
        int index = (mouseY - top - CELL) / CELL * COLUMNS + (mouseX - left) / CELL;
        List<ItemStack> inputs = shown();
        if (mouseY >= top + CELL && index >= 0 && index < inputs.size()) place(inputs.get(index));
        return true;
    }

    /** Moves one matching stack from the player's slots into the input slot, when that is empty. */
    private void place(ItemStack input) {
        Slot target = container.field_75151_b.get(book.inputSlot);
        if (target.func_75216_d()) return;
        for (Slot slot : container.field_75151_b) {
            ItemStack stack = slot.func_75211_c();
            if (slot.field_75224_c != target.field_75224_c && stack.func_77973_b() == input.func_77973_b()
                    && (input.func_77960_j() == 32767 || stack.func_77960_j() == input.func_77960_j())) {
                target.func_75215_d(slot.func_75209_a(stack.func_190916_E()));
                return;
            }
        }
    }

    public boolean hasClickedOutside(int mouseX, int mouseY, int guiLeft, int guiTop, int xSize, int ySize) {
        return !visible || mouseX < left || mouseX >= left + WIDTH || mouseY < top || mouseY >= top + HEIGHT;
    }

    public boolean keyPressed(char typedChar, int keyCode) {
        return false;
    }

    public void slotClicked(Slot slot) {
    }

    public void removed() {
    }
}
