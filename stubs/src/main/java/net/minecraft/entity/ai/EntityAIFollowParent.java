// Stand-in for Minecraft 1.12.2's EntityAIFollowParent: a child follows the nearest adult of its kind within 8 blocks
// while farther than 3 and nearer than 16.
package net.minecraft.entity.ai;

import net.minecraft.entity.passive.EntityAnimal;

public class EntityAIFollowParent extends EntityAIBase {
    private final EntityAnimal child;
    private final double moveSpeed;
    private EntityAnimal parent;
    private int delayCounter;

    public EntityAIFollowParent(EntityAnimal animal, double speed) {
        this.child = animal;
        this.moveSpeed = speed;
    }

    @Override
    public boolean func_75250_a() {
        if (child.func_70874_b() >= 0) return false;
        EntityAnimal nearest = null;
        for (EntityAnimal adult : child.field_70170_p.func_72872_a(child.getClass(), child.func_174813_aQ().func_72314_b(8.0, 4.0, 8.0))) {
            if (adult.func_70874_b() >= 0 && (nearest == null || child.func_70068_e(adult) < child.func_70068_e(nearest))) nearest = adult;
        }
        if (nearest == null || child.func_70068_e(nearest) < 9.0) return false;
        parent = nearest;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        double distance = parent == null ? 0 : child.func_70068_e(parent);
        return child.func_70874_b() < 0 && parent.func_70089_S() && distance >= 9.0 && distance <= 256.0;
    }

    @Override
    public void func_75249_e() {
        delayCounter = 0;
    }

    @Override
    public void func_75251_c() {
        parent = null;
    }

    @Override
    public void func_75246_d() {
        if (--delayCounter <= 0) {
            delayCounter = 10;
            child.func_70661_as().func_75497_a(parent, moveSpeed);
        }
    }
}
