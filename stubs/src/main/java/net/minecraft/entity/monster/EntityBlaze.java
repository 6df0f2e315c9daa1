// Stand-in for Minecraft 1.12.2's EntityBlaze: a monster whose fireball attack task fires three small fireballs at
// its target every 100 ticks while the target is within its follow range, whether it sees it or not.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.world.World;

public class EntityBlaze extends EntityMob {
    public EntityBlaze(World world) {
        super(world);
        func_70105_a(0.6F, 1.8F);
        field_70714_bg.func_75776_a(4, new AIFireballAttack(this));
    }

    /** Whether it burns (the blaze's flame look while attacking). */
    public void func_70844_e(boolean onFire) {
    }

    static class AIFireballAttack extends EntityAIBase {
        private final EntityBlaze blaze;
        private int attackTime;

        AIFireballAttack(EntityBlaze blaze) {
            this.blaze = blaze;
            func_75248_a(3);
        }

        @Override
        public boolean func_75250_a() {
            EntityLivingBase target = blaze.func_70638_az();
            return target != null && target.func_70089_S();
        }

        @Override
        public void func_75246_d() {
            EntityLivingBase target = blaze.func_70638_az();
            double range = blaze.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
            if (target == null || --attackTime > 0 || blaze.func_70068_e(target) > range * range) return;
            attackTime = 100;
            for (int i = 0; i < 3; i++) {
                blaze.field_70170_p.func_72838_d(new EntitySmallFireball(blaze.field_70170_p, blaze,
                        target.field_70165_t - blaze.field_70165_t, target.field_70163_u - blaze.field_70163_u,
                        target.field_70161_v - blaze.field_70161_v));
            }
        }
    }
}
