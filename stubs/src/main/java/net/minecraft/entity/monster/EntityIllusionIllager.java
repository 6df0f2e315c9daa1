// Stand-in for Minecraft 1.12.2's EntityIllusionIllager: an illager the mod only tells apart by its kind.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityIllusionIllager extends AbstractIllager {
    public EntityIllusionIllager(World world) {
        super(world);
    }
}
