// Stand-in for Minecraft 1.12.2's EntityStray: a skeleton of cold biomes, told apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityStray extends AbstractSkeleton {
    public EntityStray(World world) {
        super(world);
    }
}
