/*
 * Draws the brown mooshroom on the client with the plain cow model and a shadow radius of 0.7.
 * Every entity gets the same fixed texture, whatever its state.
 */
package com.midezo.villagerbackport.flora.client;

import net.minecraft.client.model.ModelCow;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws a brown mooshroom: the cow model with the brown mooshroom's texture. */
@SideOnly(Side.CLIENT)
public class RenderBrownMooshroom extends RenderLiving<EntityMooshroom>
{
    static final ResourceLocation TEXTURE =
            new ResourceLocation("villagerbackport", "textures/entity/cow/brown_mooshroom.png");

    public RenderBrownMooshroom(RenderManager manager)
    {
        // The 0.7 is the shadow size. No render layers are added here, so only the cow body is
        // drawn.
        super(manager, new ModelCow(), 0.7F);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityMooshroom entity)
    {
        return TEXTURE;
    }
}
