// Stand-in for Minecraft 1.12.2's Render: draws one kind of entity; a no-op here.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;

    protected Render(RenderManager manager) {
        this.field_76990_c = manager;
    }
}
