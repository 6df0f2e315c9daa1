// Stand-in for Forge's ProjectileImpactEvent: a projectile is about to hit something; cancelled, it passes on.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    private final RayTraceResult result;

    public ProjectileImpactEvent(Entity entity, RayTraceResult result) {
        super(entity);
        this.result = result;
    }

    public RayTraceResult getRayTraceResult() {
        return result;
    }

    /**
     * Forge also has Fireball and Throwable subclasses beside Arrow; this stub has only Arrow.
     */
    @Cancelable
    public static class Arrow extends ProjectileImpactEvent {
        private final net.minecraft.entity.projectile.EntityArrow arrow;

        public Arrow(net.minecraft.entity.projectile.EntityArrow arrow, RayTraceResult result) {
            super(arrow, result);
            this.arrow = arrow;
        }

        public net.minecraft.entity.projectile.EntityArrow getArrow() {
            return arrow;
        }
    }
}
