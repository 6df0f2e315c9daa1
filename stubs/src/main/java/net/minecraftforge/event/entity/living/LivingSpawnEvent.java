// Stand-in for Forge's LivingSpawnEvent: AllowDespawn asks whether a mob may despawn (DENY keeps it).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class LivingSpawnEvent extends LivingEvent {
    private final World world;
    private final float x, y, z;

    public LivingSpawnEvent(EntityLivingBase entity, World world) {
        this(entity, world, (float) entity.field_70165_t, (float) entity.field_70163_u, (float) entity.field_70161_v);
    }

    public LivingSpawnEvent(EntityLivingBase entity, World world, float x, float y, float z) {
        super(entity);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public World getWorld() {
        return world;
    }

    public static class AllowDespawn extends LivingSpawnEvent {
        public AllowDespawn(EntityLivingBase entity) {
            super(entity, entity.field_70170_p);
        }
    }

    /** Asks whether a mob may spawn here; a result other than DEFAULT decides it. */
    public static class CheckSpawn extends LivingSpawnEvent {
        private final boolean isSpawner;

        public CheckSpawn(EntityLivingBase entity, World world, float x, float y, float z, boolean isSpawner) {
            super(entity, world, x, y, z);
            this.isSpawner = isSpawner;
        }

        public boolean isSpawner() {
            return isSpawner;
        }
    }
}
