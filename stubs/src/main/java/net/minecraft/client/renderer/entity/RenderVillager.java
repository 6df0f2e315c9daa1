// Stand-in for Minecraft 1.12.2's RenderVillager: draws a villager with the villager model and its profession's skin.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;

public class RenderVillager extends RenderLiving<EntityVillager> {
    public RenderVillager(RenderManager manager) {
        super(manager, new ModelVillager(0.0F, 0.0F, 64, 64), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityVillager villager) {
        return villager.getProfessionForge().getSkin();
    }
}
