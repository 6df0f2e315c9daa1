/*
 * Draws a bell body on the client that tilts after it is rung. swing turns the bell's ringing flag
 * and tick count into a sine angle that dies away. The render call applies that angle about the X
 * axis for north or south rings, or about the Z axis for east or west rings. It then draws the box
 * at the block's position.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.TileEntityBell;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws the bell's body, swinging away from the struck face for a while after each ring. */
@SideOnly(Side.CLIENT)
public class TileEntityBellRenderer extends TileEntitySpecialRenderer<TileEntityBell> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/entity/bell/bell_body.png");
    private final ModelBase model = new ModelBase() {};
    private final ModelRenderer body = new ModelRenderer(model, 0, 0);

    public TileEntityBellRenderer() {
        // The 32 by 32 texture size keeps the box's UVs inside the bell texture.
        model.field_78090_t = 32;
        model.field_78089_u = 32;
        // A 6×7×6 pixel box hung from a pivot at the block's horizontal centre, 12 pixels up. The
        // box spans from 6 pixels above the pivot to 1 below it, so it swings from near its top.
        body.func_78789_a(-3.0F, -6.0F, -3.0F, 6, 7, 6);
        body.func_78793_a(8.0F, 12.0F, 8.0F);
    }

    /** The swing in radians: a sine that dies away over the swing's ticks. */
    static float swing(TileEntityBell bell, float partialTicks) {
        // A bell that isn't ringing hangs straight. Partial ticks smooth the angle between game
        // ticks.
        if (!bell.isRinging) return 0.0F;
        float ticks = bell.ringTicks + partialTicks;
        // The sine's period is 2π², about 19.7 ticks, and its size shrinks as 1/(4 + t/3). At t =
        // π²/2 ≈ 4.93 it gives 1/5.64 ≈ 0.18 rad.
        return (float) (Math.sin(ticks / Math.PI) / (4.0F + ticks / 3.0F));
    }

    @Override
    public void func_192841_a(TileEntityBell bell, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha) {
        float angle = swing(bell, partialTicks);
        EnumFacing towards = bell.ringDirection;
        // Only one axis tilts per ring. An up, down or null direction leaves both angles at zero,
        // so the bell is drawn upright.
        body.field_78795_f = towards == EnumFacing.NORTH ? -angle : towards == EnumFacing.SOUTH ? angle : 0.0F;
        body.field_78808_h = towards == EnumFacing.EAST ? -angle : towards == EnumFacing.WEST ? angle : 0.0F;
        func_147499_a(TEXTURE);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        // The 1/16 scale turns the box's pixel units into blocks. The push and pop keep the
        // translation out of later renders.
        body.func_78785_a(0.0625F);
        GlStateManager.func_179121_F();
    }
}
