/*
 * Stands in the render manager's map for one entity class and forwards each call to either the
 * wrapped vanilla renderer or the baby renderer. useBaby decides per entity: baby models active,
 * the entity a child, and the BabyRender's handles check all true. Drawing, shadow and fire,
 * multipass drawing and texture lookup follow that choice, while culling and the multipass flag
 * always ask vanilla.
 */
package com.midezo.villagerbackport.babies.client.render;

import com.midezo.villagerbackport.babies.client.BabyModels;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Renders a baby with {@code baby} while baby models are active and {@code baby} handles it,
 * and everything else with {@code vanilla}.
 */
public final class BabyWrapper<T extends EntityLiving> extends Render<T> {

    private final Render<T> vanilla;
    private final BabyRender<T> baby;

    public BabyWrapper(Render<T> vanilla, BabyRender<T> baby) {
        // Shares vanilla's render manager, so the wrapper sits in the same manager as the
        // renderers it forwards to.
        super(vanilla.func_177068_d());
        this.vanilla = vanilla;
        this.baby = baby;
    }

    public Render<T> vanilla() {
        return vanilla;
    }

    private boolean useBaby(T entity) {
        return BabyModels.active() && entity.func_70631_g_() && baby.handles(entity);
    }

    private Render<T> pick(T entity) {
        return useBaby(entity) ? baby : vanilla;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        pick(entity).func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_76979_b(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        pick((T) entity).func_76979_b(entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public boolean func_177071_a(T entity, ICamera camera, double camX, double camY, double camZ) {
        return vanilla.func_177071_a(entity, camera, camX, camY, camZ);
    }

    @Override
    public void func_188297_a(boolean renderOutlines) {
        super.func_188297_a(renderOutlines);
        // Outline mode is passed to both inner renderers, since either may draw the next entity.
        vanilla.func_188297_a(renderOutlines);
        baby.func_188297_a(renderOutlines);
    }

    @Override
    public boolean func_188295_H_() {
        return vanilla.func_188295_H_();
    }

    @Override
    public void func_188300_b(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // When the baby draws the entity, vanilla's multipass drawing is skipped so no extra pass
        // lands on the baby model.
        if (!useBaby(entity)) {
            vanilla.func_188300_b(entity, x, y, z, entityYaw, partialTicks);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        if (useBaby(entity)) {
            return baby.texture(entity);
        }
        // The base texture lookup is protected, so vanilla's is reached by reflection; the Method
        // is found once and shared by every wrapper, and any failure yields null.
        try {
            if (getEntityTexture == null) {
                getEntityTexture = ReflectionHelper.findMethod(
                        Render.class, "getEntityTexture", "func_110775_a", Entity.class);
            }
            return (ResourceLocation) getEntityTexture.invoke(vanilla, entity);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getEntityTexture;
}
