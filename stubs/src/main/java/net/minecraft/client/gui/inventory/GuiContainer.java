// Stand-in for Minecraft 1.12.2's GuiContainer: a screen over a container, centred by its size.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import java.io.IOException;

import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    public int getGuiLeft() {
        return field_147003_i;
    }

    public int getGuiTop() {
        return field_147009_r;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Only the two layers are drawn; Minecraft also draws buttons, slots and the held item.
        func_146976_a(partialTicks, mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    protected void func_191948_b(int mouseX, int mouseY) {
    }

    protected boolean func_146978_c(int rectX, int rectY, int width, int height, int pointX, int pointY) {
        int x = pointX - field_147003_i;
        int y = pointY - field_147009_r;
        return x >= rectX - 1 && x < rectX + width + 1 && y >= rectY - 1 && y < rectY + height + 1;
    }

    protected boolean func_193983_c(int mouseX, int mouseY, int guiLeft, int guiTop) {
        return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + field_146999_f
                || mouseY >= guiTop + field_147000_g;
    }

    /** A click on a slot goes to the server as a window click. */
    protected void func_184098_a(Slot slot, int slotId, int mouseButton, ClickType type) {
        field_146297_k.field_71442_b.func_187098_a(field_147002_h.field_75152_c, slotId, mouseButton, type,
                field_146297_k.field_71439_g);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Every click on a visible slot goes as PICKUP; Minecraft also handles shift-clicks,
        // drags, double clicks and clicks outside the window.
        for (Slot slot : field_147002_h.field_75151_b) {
            if (slot.func_111238_b() && func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                func_184098_a(slot, slot.field_75222_d, mouseButton, ClickType.PICKUP);
                return;
            }
        }
    }
}
