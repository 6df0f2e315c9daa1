// Stand-in for Minecraft 1.12.2's EntityAIWanderAvoidWater: now and then an idle creature walks to a random spot
// nearby.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class EntityAIWanderAvoidWater extends EntityAIBase {
    private final EntityCreature entity;
    private final double speed;
    private Vec3d target;

    /**
     * The probability argument is dropped in this stub. Minecraft's class uses it when choosing
     * where to wander.
     */
    public EntityAIWanderAvoidWater(EntityCreature creature, double speed, float probability) {
        this(creature, speed);
    }

    public EntityAIWanderAvoidWater(EntityCreature creature, double speed) {
        this.entity = creature;
        this.speed = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (entity.func_70681_au().nextInt(120) != 0) return false;
        target = RandomPositionGenerator.func_75463_a(entity, 10, 7);
        return target != null;
    }

    @Override
    public boolean func_75253_b() {
        return !entity.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        entity.func_70661_as().func_75492_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, speed);
    }
}
