/*
 * Grindstone screen built on the workstation base: after the background it overlays a cross on the
 * arrow while either input slot holds something but the result slot is empty.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerGrindstone;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The grindstone screen: two inputs, the result, and a cross over the arrow while nothing comes out. */
@SideOnly(Side.CLIENT)
public class GuiGrindstone extends GuiWorkstation {

    public GuiGrindstone(InventoryPlayer playerInventory, ContainerGrindstone container) {
        super(playerInventory, container, new ResourceLocation("villagerbackport", "textures/gui/grindstone.png"),
                "container.villagerbackport.grindstone", "Repair & Disenchant");
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);
        // Container slots 0 and 1 are the inputs and slot 2 is the result.
        boolean input = field_147002_h.func_75139_a(0).func_75216_d() || field_147002_h.func_75139_a(1).func_75216_d();
        if (input && !field_147002_h.func_75139_a(2).func_75216_d()) {
            // The cross is cut from the texture just right of the panel (u equals the panel
            // width), 28 by 21 pixels, at 92, 31 inside the panel.
            func_73729_b(field_147003_i + 92, field_147009_r + 31, field_146999_f, 0, 28, 21);
        }
    }
}
