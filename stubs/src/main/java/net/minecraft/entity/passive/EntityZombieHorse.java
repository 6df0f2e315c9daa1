// Stand-in for Minecraft 1.12.2's EntityZombieHorse: an undead horse that does not breed.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

public class EntityZombieHorse extends AbstractHorse {
    public EntityZombieHorse(World world) {
        super(world);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        return null;
    }
}
