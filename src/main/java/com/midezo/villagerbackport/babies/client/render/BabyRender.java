package com.midezo.villagerbackport.babies.client.render;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

/**
 * A renderer for a baby model, whose texture comes from a {@link Texture}.
 */
public class BabyRender<T extends EntityLiving> extends RenderLiving<T> {

    /** Picks the texture for an entity. */
    public interface Texture<T> {
        ResourceLocation get(T entity);
    }

    private final Texture<T> texture;

    public BabyRender(RenderManager manager, ModelBase model, float shadow, Texture<T> texture) {
        super(manager, model, shadow);
        this.texture = texture;
    }

    public static ResourceLocation tex(String path) {
        // For example, tex("villager/villager_baby") gives
        // villagerbackport:textures/entity/villager/villager_baby.png.
        return new ResourceLocation("villagerbackport", "textures/entity/" + path + ".png");
    }

    public ResourceLocation texture(T entity) {
        // Gives the same texture as func_110775_a; BabyWrapper calls this one.
        return texture.get(entity);
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        return texture.get(entity);
    }

    /**
     * Whether this one is ours to render. Vanilla otherwise.
     */
    public boolean handles(T entity) {
        // By default every baby is handled; VillagerBabies narrows this for villagers.
        return true;
    }
}
