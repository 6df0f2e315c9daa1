// Stand-in for Minecraft 1.12.2's EntityWitherSkeleton: the nether's skeleton, an AbstractSkeleton.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityWitherSkeleton extends AbstractSkeleton {
    public EntityWitherSkeleton(World world) {
        super(world);
    }
}
