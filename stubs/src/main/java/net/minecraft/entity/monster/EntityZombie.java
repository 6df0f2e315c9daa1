// Stand-in for Minecraft 1.12.2's EntityZombie: a monster the mod only tells apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World world) {
        super(world);
    }
}
