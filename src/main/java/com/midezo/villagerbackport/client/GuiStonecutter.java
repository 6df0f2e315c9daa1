/*
 * Cutting screen built on the workstation base; the title is passed in, so the same grid can serve
 * screens with different names. While the container has choices, up to twelve results are drawn as
 * cells with their item icons, the selected cell highlighted. A click on a cell is checked by the
 * container locally, then plays the click sound and sends the index to the server.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.ContainerStonecutter;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The cutting screen: the input's results in a grid of four by three; clicking one selects it. */
@SideOnly(Side.CLIENT)
public class GuiStonecutter extends GuiWorkstation {

    public static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/gui/stonecutter.png");
    protected static final int GRID_X = 52;
    protected static final int GRID_Y = 14;
    protected static final int CELL_WIDTH = 16;
    protected static final int CELL_HEIGHT = 18;
    protected static final int COLUMNS = 4;
    /**
     * The grid holds 4 × 3 = 12 cells; results beyond the twelfth are neither drawn nor clickable.
     */
    protected static final int ROWS = 3;

    private final ContainerStonecutter cutter;

    public GuiStonecutter(InventoryPlayer playerInventory, ContainerStonecutter container, String titleKey,
                          String fallbackTitle) {
        super(playerInventory, container, TEXTURE, titleKey, fallbackTitle);
        this.cutter = container;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);
        // Without choices only the background and slots are shown.
        if (!cutter.hasChoices()) return;
        List<ItemStack> results = cutter.getResults();
        for (int i = 0; i < results.size() && i < COLUMNS * ROWS; i++) {
            int x = field_147003_i + GRID_X + i % COLUMNS * CELL_WIDTH;
            int y = field_147009_r + GRID_Y + i / COLUMNS * CELL_HEIGHT;
            // The selected cell's sprite is the one 18 rows further down in the texture.
            func_73729_b(x, y, 0, field_147000_g + (i == cutter.getSelected() ? CELL_HEIGHT : 0), CELL_WIDTH, CELL_HEIGHT);
            // The item icon sits one pixel below the cell's top edge.
            field_146296_j.func_180450_b(results.get(i), x, y + 1);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (cutter.hasChoices()) {
            // The layout repeats the drawing loop so hit areas match the cells shown: result 6 is
            // column 2, row 1, at x 52 + 32 = 84 and y 14 + 18 = 32.
            for (int i = 0; i < cutter.getResults().size() && i < COLUMNS * ROWS; i++) {
                int x = field_147003_i + GRID_X + i % COLUMNS * CELL_WIDTH;
                int y = field_147009_r + GRID_Y + i / COLUMNS * CELL_HEIGHT;
                if (mouseX >= x && mouseX < x + CELL_WIDTH && mouseY >= y && mouseY < y + CELL_HEIGHT
                        && cutter.func_75140_a(field_146297_k.field_71439_g, i)) {
                    // The sound plays only once the container has accepted the choice.
                    field_146297_k.func_147118_V().func_147682_a(
                            PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
                    field_146297_k.field_71442_b.func_78756_a(cutter.field_75152_c, i);
                    return;
                }
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }
}
