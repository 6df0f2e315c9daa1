// Stand-in for Minecraft 1.12.2's GuiMerchant: the trading screen, showing one of the merchant's offers at a time; its
// two arrow buttons step the shown offer and tell the server which one is shown ("MC|TrSel"). Drawing is a no-op here.
package net.minecraft.client.gui;

import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CPacketCustomPayload;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

public class GuiMerchant extends GuiContainer {
    private final IMerchant field_147037_w;
    private GuiButton field_147043_x;
    private GuiButton field_147042_y;
    private int field_147041_z;

    public GuiMerchant(InventoryPlayer inventory, IMerchant merchant, World world) {
        super(new ContainerMerchant(inventory, merchant, world));
        this.field_147037_w = merchant;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147043_x = func_189646_b(new GuiButton(1, field_147003_i + 147, field_147009_r + 23, 12, 19, ""));
        field_147042_y = func_189646_b(new GuiButton(2, field_147003_i + 17, field_147009_r + 23, 12, 19, ""));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        MerchantRecipeList offers = field_147037_w.func_70934_b(field_146297_k.field_71439_g);
        int shown = field_147041_z + (button == field_147043_x ? 1 : button == field_147042_y ? -1 : 0);
        // An arrow at either end changes nothing and sends nothing here, while Minecraft clamps
        // the index and still sets it and sends the packet.
        if (offers == null || shown == field_147041_z || shown < 0 || shown >= offers.size()) return;
        field_147041_z = shown;
        ((ContainerMerchant) field_147002_h).func_75175_c(shown);
        field_146297_k.func_147114_u().func_147297_a(new CPacketCustomPayload("MC|TrSel",
                new PacketBuffer(Unpooled.buffer()).writeInt(shown)));
    }

    public IMerchant func_147035_g() {
        return field_147037_w;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
