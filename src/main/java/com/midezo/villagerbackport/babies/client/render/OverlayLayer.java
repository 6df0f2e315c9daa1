/*
 * Renders the layer's model a second time, with another texture and colour, on top of what its
 * renderer drew. Each call asks the Overlay for a texture and an RGB tint, binds the texture,
 * copies the renderer's main-model state into the layer model, poses and renders it, then turns
 * blending back off when translucent and restores white colour.
 */
package com.midezo.villagerbackport.babies.client.render;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * A texture drawn over the model, tinted by its {@link Overlay} and optionally alpha-blended.
 * Nothing is drawn for invisible entities or when the overlay gives no texture.
 */
public final class OverlayLayer<T extends EntityLivingBase> implements LayerRenderer<T> {

    public interface Overlay<T> {
        ResourceLocation texture(T entity);

        /**
         * Read as red, green and blue from indices 0 to 2, so the array needs at least three
         * entries; alpha is always 1.
         */
        float[] color(T entity, float partialTicks);
    }

    private static final float[] WHITE = {1.0F, 1.0F, 1.0F};

    private final RenderLivingBase<T> renderer;
    private final ModelBase model;
    private final Overlay<T> overlay;
    private final boolean translucent;

    public OverlayLayer(RenderLivingBase<T> renderer, ModelBase model, Overlay<T> overlay, boolean translucent) {
        this.renderer = renderer;
        this.model = model;
        this.overlay = overlay;
        this.translucent = translucent;
    }

    /** The same texture for everyone, untinted. */
    public static <T extends EntityLivingBase> Overlay<T> plain(final ResourceLocation texture) {
        // Every call returns the same shared WHITE array, so it must not be written to.
        return new Overlay<T>() {
            public ResourceLocation texture(T entity) {
                return texture;
            }

            public float[] color(T entity, float partialTicks) {
                return WHITE;
            }
        };
    }

    @Override
    public void func_177141_a(T entity, float limbSwing, float limbSwingAmount, float partialTicks,
                              float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        if (entity.func_82150_aj()) {
            return;
        }
        ResourceLocation texture = overlay.texture(entity);
        if (texture == null) {
            return;
        }
        float[] rgb = overlay.color(entity, partialTicks);
        this.renderer.func_110776_a(texture);
        GlStateManager.func_179131_c(rgb[0], rgb[1], rgb[2], 1.0F);
        if (this.translucent) {
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        }
        // Copying the main model's attributes keeps the layer model's state in step with the model
        // the renderer just drew.
        this.model.func_178686_a(this.renderer.func_177087_b());
        this.model.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        this.model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        if (this.translucent) {
            GlStateManager.func_179084_k();
        }
        // Resets the colour so the tint does not carry into later layers or entities.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public boolean func_177142_b() {
        return true;
    }
}
