// Stand-in for Forge's LivingSpawnEvent: AllowDespawn asks whether a mob may despawn (DENY keeps it).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class LivingSpawnEvent extends LivingEvent {
    private final World world;

    public LivingSpawnEvent(EntityLivingBase entity, World world) {
        super(entity);
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public static class AllowDespawn extends LivingSpawnEvent {
        public AllowDespawn(EntityLivingBase entity) {
            super(entity, entity.field_70170_p);
        }
    }
}
