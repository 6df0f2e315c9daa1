/*
 * Draws the wandering trader with its hatted villager model and one fixed texture, scaled to 15/16
 * size, and adds a layer that shows the main-hand item in front of the body. The layer wraps its
 * transforms in a matrix push and pop so later drawing starts from an unchanged matrix, and for
 * translucent block items it turns depth writes off while drawing.
 */
package com.midezo.villagerbackport.trader.client;

import com.midezo.villagerbackport.trader.EntityWanderingTrader;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class RenderWanderingTrader extends RenderLiving<EntityWanderingTrader> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("villagerbackport", "textures/entity/wandering_trader.png");

    public RenderWanderingTrader(RenderManager manager) {
        // The third argument is the shadow radius.
        super(manager, new ModelWanderingTrader(), (float) 0.5);
        this.func_177094_a(new HeldItem());
    }

    protected ResourceLocation func_110775_a(EntityWanderingTrader entity) {
        return TEXTURE;
    }

    protected void func_77041_b(EntityWanderingTrader entity, float partialTicks) {
        // 0.9375 is 15/16, applied uniformly on all three axes.
        float scale = 0.9375F;
        GlStateManager.func_179152_a(scale, scale, scale);
    }

    private static final class HeldItem implements LayerRenderer<EntityWanderingTrader> {

        public void func_177141_a(EntityWanderingTrader trader, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {

            ItemStack itemStack = trader.func_184614_ca();
            // Returning before the push keeps the matrix stack balanced when the hand is empty.
            if (itemStack.func_190926_b()) {
                return;
            }

            Minecraft mc = Minecraft.func_71410_x();
            GlStateManager.func_179094_E();

            // True only when the item renders as a 3D model and its block uses the translucent
            // layer; depth writes are then disabled so the item does not hide geometry drawn
            // behind it.
            boolean is3D = mc.func_175599_af().func_175050_a(itemStack) && Block.func_149634_a(itemStack.func_77973_b()).func_180664_k() == BlockRenderLayer.TRANSLUCENT;
            if (is3D) {
                GlStateManager.func_179132_a(false);
            }

            // Model space has y pointing down, so this moves the item 0.4 down and 0.4 forward;
            // the 180 degree turn about x then turns it upright.
            GlStateManager.func_179109_b(0.0F, 0.4F, -0.4F);
            GlStateManager.func_179114_b(180.0F, 1.0F, 0.0F, 0.0F);
            mc.func_175597_ag().func_178099_a(trader, itemStack, ItemCameraTransforms.TransformType.GROUND);

            if (is3D) {
                // Depth writes are restored before the pop, because popping restores only the
                // matrix, not this flag.
                GlStateManager.func_179132_a(true);
            }

            GlStateManager.func_179121_F();
        }

        public boolean func_177142_b() {
            return false;
        }
    }
}
