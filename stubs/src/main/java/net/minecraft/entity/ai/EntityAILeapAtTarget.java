// Stand-in for Minecraft 1.12.2's EntityAILeapAtTarget: on the ground, with its target 2 to 4 blocks away, a mob
// now and then (one in five) leaps at it.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class EntityAILeapAtTarget extends EntityAIBase {
    private final EntityLiving leaper;
    private final float leapMotionY;
    private EntityLivingBase target;

    public EntityAILeapAtTarget(EntityLiving leaper, float leapMotionY) {
        this.leaper = leaper;
        this.leapMotionY = leapMotionY;
        func_75248_a(5);
    }

    @Override
    public boolean func_75250_a() {
        target = leaper.func_70638_az();
        if (target == null || !leaper.field_70122_E) return false;
        double distance = leaper.func_70068_e(target);
        return distance >= 4.0 && distance <= 16.0 && leaper.func_70681_au().nextInt(5) == 0;
    }

    @Override
    public boolean func_75253_b() {
        return !leaper.field_70122_E;
    }

    @Override
    public void func_75249_e() {
        double dx = target.field_70165_t - leaper.field_70165_t;
        double dz = target.field_70161_v - leaper.field_70161_v;
        double length = Math.max(0.0001, Math.sqrt(dx * dx + dz * dz));
        // Minecraft also adds a fifth of the current motion on each axis; this stub adds only the
        // 0.4 part.
        leaper.field_70159_w += dx / length * 0.4;
        leaper.field_70179_y += dz / length * 0.4;
        leaper.field_70181_x = leapMotionY;
    }
}
