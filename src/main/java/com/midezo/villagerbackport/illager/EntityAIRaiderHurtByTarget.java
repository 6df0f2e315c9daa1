/*
 * Makes a creature strike back at whoever last hurt it, unless Raids.isRaider counts that attacker
 * as a raider.
 */
package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.raid.Raids;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;

/**
 * A hurt-by-target AI that does not retaliate against other raiders.
 *
 * @see EntityAIHurtByTarget
 **/
public final class EntityAIRaiderHurtByTarget extends EntityAIHurtByTarget {

    public EntityAIRaiderHurtByTarget(EntityCreature creature) {
        super(creature, true, new Class[0]);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase attacker = field_75299_d.func_70643_av();
        // The raider check runs before the superclass check, so hits between raiders never start
        // retaliation.
        return null != attacker && !Raids.isRaider(attacker) && super.func_75250_a();
    }
}
