/*
 * Carries a villager's entity id, whether it sleeps, and its bed position to a client. toBytes
 * writes an int, a boolean and three ints, and fromBytes reads them back in that order. On the
 * client side only, the Handler passes the whole message to SleepCache.accept inside a task given
 * to func_152344_a. The getters are how SleepCache reads the fields.
 */
package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.client.SleepCache;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/** Tells a client whether a villager sleeps, and in which bed. */
public class PacketVillagerSleep implements IMessage {
    private int entityId;
    private boolean sleeping;
    private int bedX, bedY, bedZ;

    public PacketVillagerSleep() {
    }

    /**
     * The bed coordinates are stored and sent whatever the sleeping flag is.
     */
    public PacketVillagerSleep(int entityId, boolean sleeping, int bedX, int bedY, int bedZ) {
        this.entityId = entityId;
        this.sleeping = sleeping;
        this.bedX = bedX;
        this.bedY = bedY;
        this.bedZ = bedZ;
    }

    public int getEntityId() {
        return entityId;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public int getBedX() {
        return bedX;
    }

    public int getBedY() {
        return bedY;
    }

    public int getBedZ() {
        return bedZ;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The read order must match toBytes exactly (id, flag, x, y, z); otherwise every later
        // field is shifted.
        entityId = buf.readInt();
        sleeping = buf.readBoolean();
        bedX = buf.readInt();
        bedY = buf.readInt();
        bedZ = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(sleeping);
        buf.writeInt(bedX);
        buf.writeInt(bedY);
        buf.writeInt(bedZ);
    }

    public static class Handler implements IMessageHandler<PacketVillagerSleep, IMessage> {
        @Override
        public IMessage onMessage(PacketVillagerSleep message, MessageContext ctx) {
            if (ctx.side != Side.CLIENT) return null;
            // The message itself is handed on, so SleepCache reads it through the getters above.
            Minecraft.func_71410_x().func_152344_a(() -> SleepCache.accept(message));
            return null;
        }
    }
}
