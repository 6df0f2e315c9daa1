/*
 * Reading screen for a lectern's book, built on a plain container screen. The background draws the
 * book image and the text of the page the lectern holds open. A click is tested against a fixed
 * table of three buttons, and a hit sends that button's id to the server with the window id;
 * turning pages or taking the book is left to the container. A click that hits no button falls
 * through to normal slot handling.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerLectern;

import com.google.gson.JsonParseException;

import java.io.IOException;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Reading the book on a lectern: the open page, arrows to turn it and a button to take the book. */
@SideOnly(Side.CLIENT)
public class GuiLectern extends GuiContainer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/book.png");
    /**
     * Each row is the button id, then x, y, width and height relative to the panel's top left.
     */
    private static final int[][] BUTTONS = {
            {ContainerLectern.BUTTON_PREVIOUS, 43, 156, 23, 13},
            {ContainerLectern.BUTTON_NEXT, 116, 156, 23, 13},
            {ContainerLectern.BUTTON_TAKE, 61, 196, 60, 20}};

    private final ContainerLectern lectern;

    public GuiLectern(ContainerLectern container) {
        super(container);
        this.lectern = container;
        // 216 rows leave room below the 192-row book image for the take button at y 196.
        this.field_146999_f = 192;
        this.field_147000_g = 216;
    }

    /** The text of the open page. */
    public String pageText() {
        ItemStack book = lectern.lectern().getBook();
        NBTTagCompound tag = book.func_77978_p();
        // Pages are read as a list of strings (tag type 8) at the lectern's page index; a book
        // with no tag shows an empty page.
        String page = tag == null ? "" : tag.func_150295_c("pages", 8).func_150307_f(lectern.lectern().getPage());
        // For this one item the page text is parsed as a JSON text component and flattened to
        // plain text; a null result becomes an empty page.
        if (tag != null && book.func_77973_b() == Items.field_151164_bB) {
            try {
                ITextComponent component = ITextComponent.Serializer.func_150699_a(page);
                page = component == null ? "" : component.func_150260_c();
            } catch (JsonParseException e) {
                // not a serialized component; show the page as stored
            }
        }
        return page;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, 192);
        // The text wraps at 116 pixels, starting 36, 32 inside the panel.
        field_146289_q.func_78279_b(pageText(), field_147003_i + 36, field_147009_r + 32, 116, 0);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        for (int[] button : BUTTONS) {
            int x = field_147003_i + button[1];
            int y = field_147009_r + button[2];
            // Bounds are half-open: a button at x 43 with width 23 takes clicks from 43 to 65.
            if (mouseX >= x && mouseX < x + button[3] && mouseY >= y && mouseY < y + button[4]) {
                field_146297_k.field_71442_b.func_78756_a(lectern.field_75152_c, button[0]);
                return;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }
}
