/*
 * Redraws vanilla signs on the client so their text takes the colour given by SignColor. The
 * render call reads the block state to tell standing from wall signs and to find the angle. It
 * draws the board, plus the post for standing signs, in a nested matrix scaled to two thirds. It
 * then draws each text line, centred, in a smaller flipped matrix. Both matrices are pushed and
 * popped in pairs, so the GL state is left as it was.
 */
package com.midezo.villagerbackport.flora.client;

import com.midezo.villagerbackport.flora.SignColor;

import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWallSign;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws the vanilla sign as the game does, with its text in the sign's dyed colour ({@link SignColor#textColor}). */
@SideOnly(Side.CLIENT)
public class TileEntityDyedSignRenderer extends TileEntitySpecialRenderer<TileEntitySign>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/sign.png");

    private final ModelBase model = new ModelBase() {};
    private final ModelRenderer board = new ModelRenderer(model, 0, 0);
    private final ModelRenderer post = new ModelRenderer(model, 0, 14);

    public TileEntityDyedSignRenderer()
    {
        // The board is 24×12×2 pixels. The post is 2×14×2 pixels, with its UVs starting 14 pixels
        // down the texture.
        board.func_78789_a(-12.0F, -14.0F, -1.0F, 24, 12, 2);
        post.func_78789_a(-1.0F, -2.0F, -1.0F, 2, 14, 2);
    }

    @Override
    public void func_192841_a(TileEntitySign sign, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha)
    {
        IBlockState state = sign.func_145831_w().func_180495_p(sign.func_174877_v());
        boolean standing = state.func_177230_c() instanceof BlockStandingSign;
        // Standing signs have 16 rotation steps of 22.5°, so step 4 gives 90°. Wall signs use the
        // horizontal index of their facing times 90°. Any other block gives 0.
        float angle = standing ? state.func_177229_b(BlockStandingSign.field_176413_a) * 360.0F / 16.0F
                : state.func_177230_c() instanceof BlockWallSign
                ? state.func_177229_b(BlockWallSign.field_176412_a).func_176736_b() * 90.0F : 0.0F;
        func_147499_a(TEXTURE);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x + 0.5F, (float) y + 0.5F, (float) z + 0.5F);
        GlStateManager.func_179114_b(-angle, 0.0F, 1.0F, 0.0F);
        // Wall signs are moved 7/16 of a block back and 5/16 down from the block's centre.
        if (!standing) GlStateManager.func_179109_b(0.0F, -0.3125F, -0.4375F);
        GlStateManager.func_179094_E();
        // Two-thirds size. Negating Y and Z turns the model upright.
        GlStateManager.func_179152_a(0.6666667F, -0.6666667F, -0.6666667F);
        board.func_78785_a(0.0625F);
        if (standing) post.func_78785_a(0.0625F);
        GlStateManager.func_179121_F();
        FontRenderer font = func_147498_b();
        // The text plane sits a third of a block up and just in front of the board's face, so the
        // board doesn't hide it.
        GlStateManager.func_179109_b(0.0F, 0.33333334F, 0.046666667F);
        // One font unit is 1/96 of a block, with Y flipped so the text reads upright.
        GlStateManager.func_179152_a(0.010416667F, -0.010416667F, 0.010416667F);
        // The colour is read once per sign and used for every line.
        int color = SignColor.textColor(sign);
        for (int i = 0; i < sign.field_145915_a.length; i++)
        {
            String line = sign.field_145915_a[i].func_150260_c();
            // Lines are 10 units apart and centred both ways. With four lines, the tops fall at
            // -20, -10, 0 and 10, and each line starts at minus half its width.
            font.func_78276_b(line, -font.func_78256_a(line) / 2, i * 10 - sign.field_145915_a.length * 5, color);
        }
        GlStateManager.func_179121_F();
    }
}
