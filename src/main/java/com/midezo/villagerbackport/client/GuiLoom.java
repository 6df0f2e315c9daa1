/*
 * Loom screen built on the workstation base. The background draws one cell per pattern the
 * container offers, in rows of four, with the selected one highlighted. A click on a cell is first
 * run through the container's own button handler on this side, and only if that accepts it is the
 * index sent to the server.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerLoom;

import java.io.IOException;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The loom screen: the patterns on offer in a grid of four; clicking one selects it. */
@SideOnly(Side.CLIENT)
public class GuiLoom extends GuiWorkstation {

    public static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/gui/loom.png");
    private static final int GRID_X = 60;
    private static final int GRID_Y = 13;
    private static final int CELL = 14;
    /**
     * Pattern i sits at column i % 4, row i / 4, so pattern 5 is drawn at 60 + 14, 13 + 14 inside
     * the panel.
     */
    private static final int COLUMNS = 4;

    private final ContainerLoom loom;

    public GuiLoom(InventoryPlayer playerInventory, ContainerLoom container) {
        super(playerInventory, container, TEXTURE, "container.villagerbackport.loom", "Loom");
        this.loom = container;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);
        for (int i = 0; i < loom.patterns().size(); i++) {
            // Cell sprites come from just below the panel image (v equals the panel height); the
            // selected cell uses the next 14 rows down.
            func_73729_b(field_147003_i + GRID_X + i % COLUMNS * CELL, field_147009_r + GRID_Y + i / COLUMNS * CELL,
                    0, field_147000_g + (i == loom.getSelected() ? CELL : 0), CELL, CELL);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        for (int i = 0; i < loom.patterns().size(); i++) {
            int x = field_147003_i + GRID_X + i % COLUMNS * CELL;
            int y = field_147009_r + GRID_Y + i / COLUMNS * CELL;
            if (mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL
                    && loom.func_75140_a(field_146297_k.field_71439_g, i)) {
                field_146297_k.field_71442_b.func_78756_a(loom.field_75152_c, i);
                return;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }
}
