// Stand-in for Minecraft 1.12.2's EntityAIFollowOwner: a tamed animal not sitting walks to its owner once farther
// than minDist, until nearer than maxDist.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAIFollowOwner extends EntityAIBase {
    private final EntityTameable tameable;
    private final double followSpeed;
    private final float minDist;
    private final float maxDist;
    private EntityLivingBase owner;

    public EntityAIFollowOwner(EntityTameable tameable, double speed, float minDist, float maxDist) {
        this.tameable = tameable;
        this.followSpeed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase found = tameable.func_70902_q();
        if (found == null || tameable.func_70906_o() || tameable.func_70068_e(found) < minDist * minDist) return false;
        owner = found;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return !tameable.func_70906_o() && owner.func_70089_S() && tameable.func_70068_e(owner) > maxDist * maxDist;
    }

    @Override
    public void func_75246_d() {
        // Minecraft re-paths every 10 ticks and teleports the pet when it falls 12 blocks behind;
        // this stub re-paths each tick and never teleports.
        tameable.func_70661_as().func_75497_a(owner, followSpeed);
    }

    @Override
    public void func_75251_c() {
        owner = null;
        tameable.func_70661_as().func_75499_g();
    }
}
