// Stand-in for Minecraft 1.12.2's EntityAIOcelotAttack: walks to the attack target and hits it when in reach, once
// every 10 ticks.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIOcelotAttack extends EntityAIBase {
    private final EntityLiving entity;
    private EntityLivingBase target;
    private int attackCountdown;

    public EntityAIOcelotAttack(EntityLiving entity) {
        this.entity = entity;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        target = entity.func_70638_az();
        return target != null && target.func_70089_S();
    }

    @Override
    public boolean func_75253_b() {
        return target.func_70089_S() && entity.func_70068_e(target) <= 225.0 && entity.func_70638_az() == target;
    }

    @Override
    public void func_75251_c() {
        target = null;
        entity.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        entity.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        // Minecraft varies this speed with distance (1.33 within 4 blocks but out of reach, 0.6
        // within 15); this stub always uses 0.8.
        entity.func_70661_as().func_75497_a(target, 0.8);
        attackCountdown = Math.max(attackCountdown - 1, 0);
        double reach = entity.field_70130_N * 2.0F * entity.field_70130_N * 2.0F;
        if (entity.func_70068_e(target) <= reach && attackCountdown <= 0) {
            attackCountdown = 10;
            entity.func_70652_k(target);
        }
    }
}
