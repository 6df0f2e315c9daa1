// Stand-in for Minecraft 1.12.2's EntityAIAttackMelee: walks to the attack target and hits it when in reach, once
// every 20 ticks.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIAttackMelee extends EntityAIBase {
    protected EntityCreature field_75441_b;
    protected int field_75439_d;
    private final double speed;

    public EntityAIAttackMelee(EntityCreature creature, double speed, boolean useLongMemory) {
        this.field_75441_b = creature;
        this.speed = speed;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        // Minecraft also needs a path to the target, or the target in reach, before it starts;
        // this stub needs neither.
        EntityLivingBase target = field_75441_b.func_70638_az();
        return target != null && target.func_70089_S();
    }

    @Override
    public void func_75249_e() {
        field_75441_b.func_70661_as().func_75497_a(field_75441_b.func_70638_az(), speed);
        field_75439_d = 0;
    }

    @Override
    public void func_75251_c() {
        field_75441_b.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        if (target == null) return;
        field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        if (field_75441_b.func_70661_as().func_75500_f()) field_75441_b.func_70661_as().func_75497_a(target, speed);
        field_75439_d = Math.max(field_75439_d - 1, 0);
        func_190102_a(target, field_75441_b.func_70068_e(target));
    }

    protected void func_190102_a(EntityLivingBase target, double distanceSq) {
        if (distanceSq <= func_179512_a(target) && field_75439_d <= 0) {
            field_75439_d = 20;
            // Minecraft swings the main arm before this hit; this stub only deals the hit.
            field_75441_b.func_70652_k(target);
        }
    }

    /** The squared reach: twice the width, squared, plus the target's width. */
    protected double func_179512_a(EntityLivingBase target) {
        return field_75441_b.field_70130_N * 2.0F * field_75441_b.field_70130_N * 2.0F + target.field_70130_N;
    }
}
