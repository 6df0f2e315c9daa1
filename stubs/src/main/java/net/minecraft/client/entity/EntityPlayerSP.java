// Stand-in for Minecraft 1.12.2's EntityPlayerSP: the client's own player, here the client view of the server's
// player it plays as, sharing that player's inventory.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class EntityPlayerSP extends EntityPlayer {
    public final EntityPlayerMP server;

    public EntityPlayerSP(EntityPlayerMP server) {
        super(server.field_70170_p, server.getGameProfile());
        this.server = server;
        this.field_71071_by = server.field_71071_by;
    }
}
