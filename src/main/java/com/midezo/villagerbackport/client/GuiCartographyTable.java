/*
 * Opens the cartography table screen by giving the shared workstation base this mod's texture, a
 * title key and the title passed along with it to Names.translateOr.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerCartographyTable;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The cartography table screen. */
@SideOnly(Side.CLIENT)
public class GuiCartographyTable extends GuiWorkstation {

    public GuiCartographyTable(InventoryPlayer playerInventory, ContainerCartographyTable container) {
        // The texture is looked up under the villagerbackport domain, so the file must exist in
        // this mod's assets.
        super(playerInventory, container, new ResourceLocation("villagerbackport", "textures/gui/cartography_table.png"),
                "container.villagerbackport.cartography_table", "Cartography Table");
    }
}
