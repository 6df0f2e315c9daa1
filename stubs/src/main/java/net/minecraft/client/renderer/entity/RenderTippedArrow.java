// Stand-in for Minecraft 1.12.2's RenderTippedArrow: draws an arrow; a no-op here.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.projectile.EntityTippedArrow;

public class RenderTippedArrow extends Render<EntityTippedArrow> {
    public RenderTippedArrow(RenderManager manager) {
        super(manager);
    }
}
