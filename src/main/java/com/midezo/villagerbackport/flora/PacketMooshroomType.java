/*
 * Carries a mooshroom's network entity id and its brown flag from server to client. On receipt,
 * the handler hands the message to MooshroomClient.accept, scheduled through Minecraft's task
 * queue rather than applied directly in onMessage.
 */
package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.flora.client.MooshroomClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** The brown mooshroom's flag, server→client. */
public class PacketMooshroomType implements IMessage {
    private int entityId;
    private boolean brown;

    /**
     * Needed so the network layer can create an empty message before fromBytes fills it.
     */
    public PacketMooshroomType() {}

    public PacketMooshroomType(int entityId, boolean brown) {
        this.entityId = entityId;
        this.brown = brown;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes, an int then a boolean; changing one order without the
        // other garbles the id.
        entityId = buf.readInt();
        brown = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(brown);
    }

    public int getEntityId() { return entityId; }
    public boolean isBrown() { return brown; }

    public static class Handler implements IMessageHandler<PacketMooshroomType, IMessage> {
        @Override
        public IMessage onMessage(final PacketMooshroomType message, MessageContext ctx) {
            // Applied on the client thread.
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    MooshroomClient.accept(message);
                }
            });
            // Returning null sends no reply to the server.
            return null;
        }
    }
}
