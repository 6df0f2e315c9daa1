// Stand-in for Minecraft 1.12.2's EntityWitherSkeleton: the nether's skeleton, one of the skeletons.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityWitherSkeleton extends AbstractSkeleton {
    public EntityWitherSkeleton(World world) {
        super(world);
    }
}
