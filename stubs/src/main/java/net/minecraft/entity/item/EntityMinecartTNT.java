// Stand-in for Minecraft 1.12.2's EntityMinecartTNT: a minecart carrying TNT, told apart by its kind.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityMinecartTNT extends Entity {
    public EntityMinecartTNT(World world) {
        super(world);
    }
}
