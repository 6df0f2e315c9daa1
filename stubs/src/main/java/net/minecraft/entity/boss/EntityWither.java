// Stand-in for Minecraft 1.12.2's EntityWither: the wither boss, a plain hostile mob here.
package net.minecraft.entity.boss;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityWither extends EntityMob {
    public EntityWither(World world) {
        super(world);
    }
}
