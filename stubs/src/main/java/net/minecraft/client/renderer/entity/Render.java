// Stand-in for Minecraft 1.12.2's Render: draws one kind of entity; drawing binds the entity's texture and is
// otherwise a no-op here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;
    protected boolean field_188301_f;

    protected Render(RenderManager manager) {
        this.field_76990_c = manager;
    }

    public RenderManager func_177068_d() {
        return field_76990_c;
    }

    /** The entity's texture; one drawn without a texture of its own has none. */
    protected ResourceLocation func_110775_a(T entity) {
        return null;
    }

    public void func_110776_a(ResourceLocation texture) {
        field_76990_c.field_78724_e.func_110577_a(texture);
    }

    protected boolean func_180548_c(T entity) {
        ResourceLocation texture = func_110775_a(entity);
        if (texture == null) return false;
        field_76990_c.field_78724_e.func_110577_a(texture);
        return true;
    }

    public boolean func_177071_a(T entity, ICamera camera, double camX, double camY, double camZ) {
        return camera.func_78546_a(entity.func_174813_aQ());
    }

    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }

    public void func_76979_b(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
    }

    public void func_188297_a(boolean renderOutlines) {
        field_188301_f = renderOutlines;
    }

    public boolean func_188295_H_() {
        return false;
    }

    public void func_188300_b(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }
}
