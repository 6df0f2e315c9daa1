// Stand-in for Minecraft 1.12.2's EntityAIPanic: a hurt mob runs to a random spot within 5 blocks.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIPanic extends EntityAIBase {
    private final EntityCreature creature;
    private final double speed;

    public EntityAIPanic(EntityCreature creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Minecraft also panics a burning mob and sends it toward nearby water; this stub ignores
        // fire.
        return creature.func_70643_av() != null && creature.field_70173_aa - creature.func_142015_aE() < 100;
    }

    @Override
    public void func_75249_e() {
        creature.func_70661_as().func_75492_a(creature.field_70165_t + creature.func_70681_au().nextInt(11) - 5,
                creature.field_70163_u, creature.field_70161_v + creature.func_70681_au().nextInt(11) - 5, speed);
    }

    @Override
    public boolean func_75253_b() {
        return !creature.func_70661_as().func_75500_f();
    }
}
