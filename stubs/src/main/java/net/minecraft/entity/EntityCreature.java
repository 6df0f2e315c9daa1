// Stand-in for Minecraft 1.12.2's EntityCreature: a mob that walks.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    public EntityCreature(World world) {
        super(world);
    }

    public float func_180484_a(net.minecraft.util.math.BlockPos pos) {
        return 0.0F;
    }
}
