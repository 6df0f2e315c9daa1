// Stand-in for Minecraft 1.12.2's EntityPlayerSP: the client's own player, here the client view of the server's
// player it plays as, sharing that player's inventory and the item it is using.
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

    @Override
    public boolean func_184587_cr() {
        return server.func_184587_cr();
    }

    @Override
    public net.minecraft.item.ItemStack func_184607_cu() {
        return server.func_184607_cu();
    }

    @Override
    public net.minecraft.util.EnumHand func_184600_cs() {
        return server.func_184600_cs();
    }

    @Override
    public int func_184605_cv() {
        return server.func_184605_cv();
    }
}
