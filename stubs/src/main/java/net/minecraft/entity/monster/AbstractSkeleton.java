// Stand-in for Minecraft 1.12.2's AbstractSkeleton: the skeletons (skeleton, stray, wither skeleton).
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public abstract class AbstractSkeleton extends EntityMob {
    public AbstractSkeleton(World world) {
        super(world);
    }
}
