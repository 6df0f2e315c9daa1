/*
 * Draws ravagers with ModelRavager, a shadow size of 1.1 and one fixed texture in this mod's
 * namespace.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.illager.EntityRavager;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

/** Renders the ravager with its own model and texture. */
public final class RenderRavager extends RenderLiving<EntityRavager> {

    /**
     * Every ravager uses this texture; func_110775_a ignores the entity.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("villagerbackport", "textures/entity/illager/ravager.png");

    public RenderRavager(RenderManager manager) {
        super(manager, new ModelRavager(), 1.1f);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityRavager entity) {
        return TEXTURE;
    }
}
