// Stand-in for Forge's RenderLivingEvent: a living entity is drawn by its renderer; Pre comes before the model is posed, Post
// after it is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Hands handlers the entity, renderer, partial tick and draw position; only Pre can be cancelled.
 * Unlike Forge, there are no Specials events for name tags.
 */
public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event {
    private final T entity;
    private final RenderLivingBase<T> renderer;
    private final float partialTicks;
    private final double x, y, z;

    RenderLivingEvent(T entity, RenderLivingBase<T> renderer, float partialTicks, double x, double y, double z) {
        this.entity = entity;
        this.renderer = renderer;
        this.partialTicks = partialTicks;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getPartialRenderTick() {
        return partialTicks;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public T getEntity() {
        return entity;
    }

    public RenderLivingBase<T> getRenderer() {
        return renderer;
    }

    @Cancelable
    public static class Pre<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Pre(T entity, RenderLivingBase<T> renderer, float partialTicks, double x, double y, double z) {
            super(entity, renderer, partialTicks, x, y, z);
        }
    }

    public static class Post<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Post(T entity, RenderLivingBase<T> renderer, float partialTicks, double x, double y, double z) {
            super(entity, renderer, partialTicks, x, y, z);
        }
    }
}
