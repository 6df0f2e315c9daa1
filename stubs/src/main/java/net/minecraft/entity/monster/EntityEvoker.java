// Stand-in for Minecraft 1.12.2's EntityEvoker: an illager the mod only tells apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityEvoker extends AbstractIllager {
    public EntityEvoker(World world) {
        super(world);
    }
}
