/*
 * Client-side screen for the smithing table container that draws its texture, two text labels and
 * an overlay. Each frame the background layer paints the panel, plus the overlay when slot 0 or 1
 * holds an item while slot 2 is empty, and the foreground layer adds the title and the player's
 * inventory name.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerSmithingTable;
import com.midezo.villagerbackport.block.Names;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiSmithingTable extends GuiContainer {

    public static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/gui/smithing.png");
    private final InventoryPlayer playerInventory;

    public GuiSmithingTable(InventoryPlayer playerInventory, ContainerSmithingTable container) {
        super(container);
        this.playerInventory = playerInventory;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        // The backdrop is drawn first and the hovered tooltip last, so the tooltip sits above the
        // panel and slots.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = Names.translateOr("container.villagerbackport.smithing_table", "Upgrade Gear");
        field_146289_q.func_78276_b(title, 60, 18, 0x404040);
        // The label sits 94 pixels above the panel's bottom, so a 166-high panel puts it at y 72.
        field_146289_q.func_78276_b(playerInventory.func_145748_c_().func_150260_c(), 8, field_147000_g - 96 + 2, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Reset to opaque white so earlier color state doesn't tint the texture.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // Draw the overlay when an input slot is filled but the result slot is empty.
        boolean input = field_147002_h.func_75139_a(0).func_75216_d() || field_147002_h.func_75139_a(1).func_75216_d();
        if (input && !field_147002_h.func_75139_a(2).func_75216_d()) {
            // The 28 by 21 overlay is cut from the texture just right of the panel's width.
            func_73729_b(field_147003_i + 99, field_147009_r + 45, field_146999_f, 0, 28, 21);
        }
    }
}
