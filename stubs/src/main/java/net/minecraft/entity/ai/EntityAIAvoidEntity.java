// Stand-in for Minecraft 1.12.2's EntityAIAvoidEntity: runs straight away from the nearest entity of a class within
// reach that the selector accepts, faster while it is within 7 blocks.
package net.minecraft.entity.ai;

import java.util.Comparator;

import com.google.common.base.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;

public class EntityAIAvoidEntity<T extends Entity> extends EntityAIBase {
    private final EntityCreature entity;
    private final Class<T> classToAvoid;
    private final Predicate<? super T> avoidTargetSelector;
    private final float avoidDistance;
    private final double farSpeed;
    private final double nearSpeed;
    private T closest;

    public EntityAIAvoidEntity(EntityCreature entity, Class<T> type, float distance, double farSpeed, double nearSpeed) {
        this(entity, type, e -> true, distance, farSpeed, nearSpeed);
    }

    public EntityAIAvoidEntity(EntityCreature entity, Class<T> type, Predicate<? super T> selector, float distance,
            double farSpeed, double nearSpeed) {
        this.entity = entity;
        this.classToAvoid = type;
        this.avoidTargetSelector = selector;
        this.avoidDistance = distance;
        this.farSpeed = farSpeed;
        this.nearSpeed = nearSpeed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Minecraft also requires the entity to be alive, visible and on another team; here only
        // the selector filters.
        closest = entity.field_70170_p.func_175647_a(classToAvoid, entity.func_174813_aQ().func_72314_b(avoidDistance, 3.0, avoidDistance),
                e -> e != entity && avoidTargetSelector.apply(e)).stream()
                .min(Comparator.comparingDouble(entity::func_70068_e)).orElse(null);
        return closest != null;
    }

    @Override
    public void func_75249_e() {
        double dx = entity.field_70165_t - closest.field_70165_t;
        double dz = entity.field_70161_v - closest.field_70161_v;
        double length = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
        // Minecraft picks a random reachable spot away from the threat and needs a path to start;
        // this stub heads 10 blocks straight away.
        entity.func_70661_as().func_75492_a(entity.field_70165_t + dx / length * 10, entity.field_70163_u,
                entity.field_70161_v + dz / length * 10, farSpeed);
    }

    @Override
    public boolean func_75253_b() {
        return !entity.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75251_c() {
        closest = null;
    }

    @Override
    public void func_75246_d() {
        entity.func_70661_as().func_75489_a(entity.func_70068_e(closest) < 49.0 ? nearSpeed : farSpeed);
    }
}
