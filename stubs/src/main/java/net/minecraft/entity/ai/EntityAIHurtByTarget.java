// Stand-in for Minecraft 1.12.2's EntityAIHurtByTarget: targets whoever last hurt the mob, and may call nearby mobs of
// its kind to help.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIHurtByTarget extends EntityAITarget {
    private final boolean entityCallsForHelp;

    public EntityAIHurtByTarget(EntityCreature creature, boolean entityCallsForHelp, Class<?>... excludedReinforcementTypes) {
        super(creature, true);
        this.entityCallsForHelp = entityCallsForHelp;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase attacker = field_75299_d.func_70643_av();
        return attacker != null && attacker != field_75299_d.func_70638_az() && func_75296_a(attacker, false);
    }

    @Override
    public void func_75249_e() {
        EntityLivingBase attacker = field_75299_d.func_70643_av();
        field_75299_d.func_70624_b(attacker);
        if (!entityCallsForHelp) return;
        double range = func_111175_f();
        for (EntityCreature other : field_75299_d.field_70170_p.func_72872_a(field_75299_d.getClass(),
                field_75299_d.func_174813_aQ().func_72314_b(range, 10.0, range))) {
            // The excluded reinforcement types are ignored here, while Minecraft skips them when
            // calling for help.
            if (other != field_75299_d && other.func_70638_az() == null) func_179446_a(other, attacker);
        }
    }

    protected void func_179446_a(EntityCreature creature, EntityLivingBase target) {
        creature.func_70624_b(target);
    }
}
