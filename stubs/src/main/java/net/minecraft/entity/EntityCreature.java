// Stand-in for Minecraft 1.12.2's EntityCreature: a mob that walks, may keep to a home area, and is led by its leash.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World world) {
        super(world);
    }

    public float func_180484_a(net.minecraft.util.math.BlockPos pos) {
        return 0.0F;
    }

    public void func_175449_a(BlockPos pos, int distance) {
        homePosition = pos;
        maximumHomeDistance = distance;
    }

    public boolean func_110175_bO() {
        return maximumHomeDistance != -1.0F;
    }

    public BlockPos func_180486_cf() {
        return homePosition;
    }

    public float func_110174_bM() {
        return maximumHomeDistance;
    }

    public boolean isWithinHomeDistance(BlockPos pos) {
        return !func_110175_bO() || homePosition.func_177951_i(pos) < maximumHomeDistance * maximumHomeDistance;
    }

    /** Past 10 blocks the leash breaks; past 6 the creature walks after its holder. */
    @Override
    protected void updateLeashedState() {
        super.updateLeashedState();
        Entity holder = func_110166_bE();
        if (holder == null) return;
        float distance = func_70032_d(holder);
        if (distance > 10.0F) func_110160_i(true, true);
        else if (distance > 6.0F) func_70661_as().func_75497_a(holder, 1.0D);
    }
}
