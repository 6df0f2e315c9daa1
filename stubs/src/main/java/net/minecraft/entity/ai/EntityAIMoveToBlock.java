// Stand-in for Minecraft 1.12.2's EntityAIMoveToBlock: every 200-400 checks looks for the nearest block within range
// (one level up or down) the task wants, walks to stand on it and stays while it is still wanted.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityAIMoveToBlock extends EntityAIBase {
    private final EntityCreature creature;
    private final double movementSpeed;
    private final int searchLength;
    protected int field_179496_a;
    private int timeoutCounter;
    private boolean isAboveDestination;
    protected BlockPos field_179494_b = BlockPos.field_177992_a;

    public EntityAIMoveToBlock(EntityCreature creature, double speed, int length) {
        this.creature = creature;
        this.movementSpeed = speed;
        this.searchLength = length;
        func_75248_a(5);
    }

    @Override
    public boolean func_75250_a() {
        if (field_179496_a > 0) {
            field_179496_a--;
            return false;
        }
        field_179496_a = 200 + creature.func_70681_au().nextInt(200);
        return searchForDestination();
    }

    @Override
    public boolean func_75253_b() {
        // Minecraft also ends the task once the mob has stood on the block past a random stay
        // limit of up to about 3600 ticks; without that bound, the counter here can keep falling
        // while the block stays wanted.
        return timeoutCounter <= 1200 && func_179488_a(creature.field_70170_p, field_179494_b);
    }

    @Override
    public void func_75249_e() {
        walk();
        timeoutCounter = 0;
    }

    @Override
    public void func_75246_d() {
        if (creature.func_174831_c(field_179494_b.func_177984_a()) > 1.0) {
            isAboveDestination = false;
            if (++timeoutCounter % 40 == 0) walk();
        } else {
            isAboveDestination = true;
            timeoutCounter--;
        }
    }

    private void walk() {
        creature.func_70661_as().func_75492_a(field_179494_b.func_177958_n() + 0.5, field_179494_b.func_177956_o() + 1,
                field_179494_b.func_177952_p() + 0.5, movementSpeed);
    }

    protected boolean func_179487_f() {
        return isAboveDestination;
    }

    private boolean searchForDestination() {
        BlockPos origin = new BlockPos(creature);
        BlockPos best = null;
        for (BlockPos pos : BlockPos.func_177980_a(origin.func_177982_a(-searchLength, -1, -searchLength),
                origin.func_177982_a(searchLength, 1, searchLength))) {
            if ((best == null || origin.func_177951_i(pos) < origin.func_177951_i(best))
                    && func_179488_a(creature.field_70170_p, pos)) {
                best = pos.func_185334_h();
            }
        }
        if (best == null) return false;
        field_179494_b = best;
        return true;
    }

    protected abstract boolean func_179488_a(World world, BlockPos pos);
}
