// Stand-in for Minecraft 1.12.2's RenderLlama: the llama's renderer with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelLlama;
import net.minecraft.entity.passive.EntityLlama;

public class RenderLlama extends RenderLiving<EntityLlama> {
    public RenderLlama(RenderManager manager) {
        super(manager, new ModelLlama(0.0F), 0.7F);
    }
}
