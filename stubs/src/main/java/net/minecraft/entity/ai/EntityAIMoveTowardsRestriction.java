// Stand-in for Minecraft 1.12.2's EntityAIMoveTowardsRestriction: a creature outside its home area walks back to it.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;

public class EntityAIMoveTowardsRestriction extends EntityAIBase {
    private final EntityCreature creature;
    private final double speed;

    public EntityAIMoveTowardsRestriction(EntityCreature creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        return creature.func_110175_bO() && !creature.isWithinHomeDistance(new BlockPos(creature));
    }

    @Override
    public boolean func_75253_b() {
        return !creature.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        BlockPos home = creature.func_180486_cf();
        // Minecraft aims at a random spot up to 16 blocks toward home; this stub paths straight to
        // home.
        creature.func_70661_as().func_75492_a(home.func_177958_n(), home.func_177956_o(), home.func_177952_p(), speed);
    }
}
