// Stand-in for Forge's BabyEntitySpawnEvent: posted before two parents' child is spawned; cancelling stops the birth.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final EntityLiving parentA, parentB;
    /**
     * Forge also has setChild, so a handler can swap the baby, and getCausedByPlayer; this stub
     * has neither.
     */
    private EntityAgeable child;

    public BabyEntitySpawnEvent(EntityLiving parentA, EntityLiving parentB, EntityAgeable child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
    }

    public EntityLiving getParentA() {
        return parentA;
    }

    public EntityLiving getParentB() {
        return parentB;
    }

    public EntityAgeable getChild() {
        return child;
    }
}
