/*
 * Draws an open book lying flat on a lectern, on the client. Nothing is drawn when the lectern has
 * no book. Otherwise two flat cover boxes meeting at a spine are lifted just above the block and
 * turned about the vertical axis to the facing read from the block state.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.BlockWorkstation;
import com.midezo.villagerbackport.block.TileEntityLectern;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws the open book lying on a lectern that holds one, turned to the lectern's facing. */
@SideOnly(Side.CLIENT)
public class TileEntityLecternRenderer extends TileEntitySpecialRenderer<TileEntityLectern> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/enchanting_table_book.png");
    private final ModelBase model = new ModelBase() {};
    private final ModelRenderer leftCover = new ModelRenderer(model, 0, 0);
    private final ModelRenderer rightCover = new ModelRenderer(model, 16, 0);

    public TileEntityLecternRenderer() {
        // The covers have zero depth and share the edge x = 0, so they open to either side of the
        // spine. Their UVs start at 0 and at 16 pixels across the texture.
        leftCover.func_78789_a(-6.0F, -5.0F, 0.0F, 6, 10, 0);
        rightCover.func_78789_a(0.0F, -5.0F, 0.0F, 6, 10, 0);
    }

    @Override
    public void func_192841_a(TileEntityLectern lectern, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha) {
        if (!lectern.hasBook()) return;
        IBlockState state = lectern.func_145831_w().func_180495_p(lectern.func_174877_v());
        // A state without the facing property falls back to north, so the book is still drawn.
        EnumFacing facing = state.func_177227_a().contains(BlockWorkstation.FACING)
                ? state.func_177229_b(BlockWorkstation.FACING) : EnumFacing.NORTH;
        func_147499_a(TEXTURE);
        GlStateManager.func_179094_E();
        // This is the centre of the block, 17 pixels up, one pixel above the top of a full block.
        GlStateManager.func_179109_b((float) x + 0.5F, (float) y + 1.0625F, (float) z + 0.5F);
        // The horizontal index times 90°, negated. For example, east has index 3 and turns the
        // book by -270°.
        GlStateManager.func_179114_b(-facing.func_176736_b() * 90.0F, 0.0F, 1.0F, 0.0F);
        // Each box is scaled by 1/16, from pixels to blocks.
        leftCover.func_78785_a(0.0625F);
        rightCover.func_78785_a(0.0625F);
        GlStateManager.func_179121_F();
    }
}
