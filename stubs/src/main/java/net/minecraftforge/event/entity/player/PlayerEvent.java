// Stand-in for Forge's PlayerEvent: an event about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerEvent extends EntityEvent {
    private final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.entityPlayer = player;
    }

    public EntityPlayer getEntityPlayer() {
        return entityPlayer;
    }

    /** Posted when a player starts seeing an entity. */
    public static class StartTracking extends PlayerEvent {
        private final net.minecraft.entity.Entity target;

        public StartTracking(EntityPlayer player, net.minecraft.entity.Entity target) {
            super(player);
            this.target = target;
        }

        public net.minecraft.entity.Entity getTarget() {
            return target;
        }
    }
}
