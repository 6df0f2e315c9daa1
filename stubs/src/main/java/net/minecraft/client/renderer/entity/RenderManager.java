// Stand-in for Minecraft 1.12.2's RenderManager: holds the villager's renderer and makes each registered entity renderer, which binds textures with the
// client's texture manager; drawing is a no-op here.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
    public final net.minecraft.client.renderer.texture.TextureManager field_78724_e =
            net.minecraft.client.Minecraft.func_71410_x().func_110434_K();

    public RenderManager() {
        field_78729_o.put(net.minecraft.entity.passive.EntityVillager.class, new RenderVillager(this));
        RenderingRegistry.loadEntityRenderers(this, field_78729_o);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entity) {
        return (Render<T>) field_78729_o.get(entity.getClass());
    }
}
