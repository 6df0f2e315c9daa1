// Stand-in for Minecraft 1.12.2's EntityDragon: the ender dragon, a plain living mob here.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityDragon extends EntityLiving {
    public EntityDragon(World world) {
        super(world);
    }
}
