// Stand-in for Minecraft 1.12.2's EntityVindicator: an illager the mod only tells apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityVindicator extends AbstractIllager {
    public EntityVindicator(World world) {
        super(world);
    }
}
