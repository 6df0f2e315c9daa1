// Stand-in for Minecraft 1.12.2's RenderSpectralArrow: draws a spectral arrow; a no-op here.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.projectile.EntitySpectralArrow;

public class RenderSpectralArrow extends Render<EntitySpectralArrow> {
    public RenderSpectralArrow(RenderManager manager) {
        super(manager);
    }
}
