// Stand-in for Minecraft 1.12.2's EntityAITargetNonTamed: an untamed animal targets the nearest entity of a class.
package net.minecraft.entity.ai;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAITargetNonTamed<T extends EntityLivingBase> extends EntityAINearestAttackableTarget<T> {
    private final EntityTameable tameable;

    public EntityAITargetNonTamed(EntityTameable entity, Class<T> classTarget, boolean checkSight, Predicate<? super T> selector) {
        super(entity, classTarget, 10, checkSight, false, selector);
        this.tameable = entity;
    }

    @Override
    public boolean func_75250_a() {
        return !tameable.func_70909_n() && super.func_75250_a();
    }
}
