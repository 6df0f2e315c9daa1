// Stand-in for Minecraft 1.12.2's EntityWitherSkeleton: the nether's skeleton, a plain hostile mob here.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityWitherSkeleton extends EntityMob {
    public EntityWitherSkeleton(World world) {
        super(world);
    }
}
