/*
 * Draws pillagers with ModelPillager and a held-item layer, scaled uniformly to 15/16 just before
 * the model is drawn.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.illager.EntityPillager;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;

/** Renders the pillager with its held item, scaled to 15/16. */
public final class RenderPillager extends RenderLiving<EntityPillager> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("villagerbackport", "textures/entity/illager/pillager.png");

    public RenderPillager(RenderManager manager) {
        // 0.5 is the shadow size passed to the base renderer.
        super(manager, new ModelPillager(), 0.5f);
        this.func_177094_a(new LayerHeldItem(this) {
            @Override
            protected void func_191361_a(EnumHandSide side) {
                // The layer moves to the pivot of the model's arm on the requested side, at 1/16
                // scale, so the held item follows that arm. The cast works only while the
                // renderer's main model is a ModelPillager.
                ModelPillager model = (ModelPillager) field_177206_a.func_177087_b();
                model.getArm(side).func_78794_c(0.0625F);
            }
        });
    }

    @Override
    protected ResourceLocation func_110775_a(EntityPillager entity) {
        return TEXTURE;
    }

    @Override
    protected void func_77041_b(EntityPillager entity, float partialTicks) {
        // 0.9375 is 15/16, applied on all three axes.
        GlStateManager.func_179152_a(0.9375F, 0.9375F, 0.9375F);
    }
}
