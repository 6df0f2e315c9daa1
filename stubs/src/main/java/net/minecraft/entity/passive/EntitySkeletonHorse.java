// Stand-in for Minecraft 1.12.2's EntitySkeletonHorse: an undead horse that does not breed.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

public class EntitySkeletonHorse extends AbstractHorse {
    public EntitySkeletonHorse(World world) {
        super(world);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        return null;
    }
}
