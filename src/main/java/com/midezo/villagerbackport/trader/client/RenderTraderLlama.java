/*
 * Renders trader llamas as ordinary llamas plus one extra layer: a slightly inflated llama model
 * drawn with this mod's trader decor texture over the base body. Before drawing, the layer copies
 * the renderer's main model settings, and it draws nothing for llamas where func_190717_dN returns
 * true.
 */
package com.midezo.villagerbackport.trader.client;

import net.minecraft.client.model.ModelLlama;
import net.minecraft.client.renderer.entity.RenderLlama;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.passive.EntityLlama;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class RenderTraderLlama extends RenderLlama {

    private static final ResourceLocation DECOR = new ResourceLocation("villagerbackport", "textures/entity/llama/decor/trader_llama.png");

    public RenderTraderLlama(RenderManager manager) {
        super(manager);
        this.func_177094_a(new Decor());
    }

    private final class Decor implements LayerRenderer<EntityLlama> {

        /**
         * Inflated by 0.5 so the decor sits just outside the body surface rather than on top of
         * it.
         */
        private final ModelLlama model = new ModelLlama(0.5F);

        public void func_177141_a(EntityLlama llama, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {

            if (llama.func_190717_dN()) {
                return;
            }

            RenderTraderLlama.this.func_110776_a(DECOR);
            // Copying the main model's settings each frame keeps the decor in the same pose and
            // form as the body drawn beneath it.
            this.model.func_178686_a(RenderTraderLlama.this.func_177087_b());
            this.model.func_78088_a(llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }

        public boolean func_177142_b() {
            return false;
        }
    }
}
