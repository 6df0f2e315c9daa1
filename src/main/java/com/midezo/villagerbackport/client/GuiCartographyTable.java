package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerCartographyTable;
import com.midezo.villagerbackport.block.Names;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The cartography table screen. */
@SideOnly(Side.CLIENT)
public class GuiCartographyTable extends GuiContainer {

    public static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/gui/cartography_table.png");
    private final InventoryPlayer playerInventory;

    public GuiCartographyTable(InventoryPlayer playerInventory, ContainerCartographyTable container) {
        super(container);
        this.playerInventory = playerInventory;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(Names.translateOr("container.villagerbackport.cartography_table", "Cartography Table"),
                8, 4, 0x404040);
        field_146289_q.func_78276_b(playerInventory.func_145748_c_().func_150260_c(), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }
}
