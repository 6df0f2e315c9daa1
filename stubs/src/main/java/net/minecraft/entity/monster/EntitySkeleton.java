// Stand-in for Minecraft 1.12.2's EntitySkeleton: a monster the mod only tells apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends AbstractSkeleton {
    public EntitySkeleton(World world) {
        super(world);
    }
}
