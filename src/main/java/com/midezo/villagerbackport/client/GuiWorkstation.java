/*
 * Base for the workstation screens: it draws the dimmed backdrop, the container, then hover
 * tooltips, and fills the panel from one texture at its full size. The foreground writes the
 * translated title and the player inventory's name. Subclasses call super for the background
 * first, then draw their overlays over it.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.Names;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** A workstation screen: its background texture, its title and the player's inventory name. */
@SideOnly(Side.CLIENT)
public abstract class GuiWorkstation extends GuiContainer {

    private final InventoryPlayer playerInventory;
    private final ResourceLocation texture;
    private final String titleKey;
    private final String fallbackTitle;

    protected GuiWorkstation(InventoryPlayer playerInventory, Container container, ResourceLocation texture,
                             String titleKey, String fallbackTitle) {
        super(container);
        this.playerInventory = playerInventory;
        this.texture = texture;
        this.titleKey = titleKey;
        this.fallbackTitle = fallbackTitle;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Order matters: the backdrop goes first so the panel covers it, and tooltips last so they
        // lie over the slots.
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The title goes at 8, 6 in dark grey, 0x404040.
        field_146289_q.func_78276_b(Names.translateOr(titleKey, fallbackTitle), 8, 6, 0x404040);
        // The inventory label sits 94 pixels above the panel's bottom edge, so it follows the
        // panel height of each screen.
        field_146289_q.func_78276_b(playerInventory.func_145748_c_().func_150260_c(), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // The colour is reset to white so earlier drawing does not tint the texture.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(texture);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }
}
