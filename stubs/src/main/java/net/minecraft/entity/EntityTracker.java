// Stand-in for Minecraft 1.12.2's EntityTracker: which players see an entity; as the stand-in's world has every player
// see every entity, that is each other player in its world.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityTracker {
    private final World world;

    public EntityTracker(World world) {
        this.world = world;
    }

    public Set<? extends EntityPlayer> getTrackingPlayers(Entity entity) {
        Set<EntityPlayer> players = new HashSet<>(world.field_73010_i);
        players.remove(entity);
        return players;
    }
}
