package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerGrindstone;
import com.midezo.villagerbackport.block.Names;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The grindstone screen: two inputs, the result, and a cross over the arrow while nothing comes out. */
@SideOnly(Side.CLIENT)
public class GuiGrindstone extends GuiContainer {

    public static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/gui/grindstone.png");
    private final InventoryPlayer playerInventory;

    public GuiGrindstone(InventoryPlayer playerInventory, ContainerGrindstone container) {
        super(container);
        this.playerInventory = playerInventory;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(Names.translateOr("container.villagerbackport.grindstone", "Repair & Disenchant"),
                8, 6, 0x404040);
        field_146289_q.func_78276_b(playerInventory.func_145748_c_().func_150260_c(), 8, field_147000_g - 96 + 2, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
        boolean input = field_147002_h.func_75139_a(0).func_75216_d() || field_147002_h.func_75139_a(1).func_75216_d();
        if (input && !field_147002_h.func_75139_a(2).func_75216_d()) {
            func_73729_b(field_147003_i + 92, field_147009_r + 31, field_146999_f, 0, 28, 21);
        }
    }
}
