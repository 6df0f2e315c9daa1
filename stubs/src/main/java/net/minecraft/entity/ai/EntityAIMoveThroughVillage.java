// Stand-in for Minecraft 1.12.2's EntityAIMoveThroughVillage: walks to the centre of the nearest village within 32
// blocks.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;

public class EntityAIMoveThroughVillage extends EntityAIBase {
    private final EntityCreature creature;
    private final double movementSpeed;
    private BlockPos target;

    public EntityAIMoveThroughVillage(EntityCreature creature, double speed, boolean isNocturnal) {
        this.creature = creature;
        this.movementSpeed = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        Village village = creature.field_70170_p.func_175714_ae().func_176056_a(new BlockPos(creature), 32);
        // Minecraft heads for the nearest unvisited village door and honours isNocturnal; this
        // stub heads for the centre and ignores that flag.
        target = village == null ? null : village.func_180608_a();
        return target != null && creature.func_174831_c(target) > 4.0;
    }

    @Override
    public void func_75249_e() {
        creature.func_70661_as().func_75492_a(target.func_177958_n(), target.func_177956_o(), target.func_177952_p(), movementSpeed);
    }

    @Override
    public boolean func_75253_b() {
        return !creature.func_70661_as().func_75500_f();
    }
}
