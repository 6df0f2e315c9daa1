/*
 * Carries a merchant's trade list, already turned into bytes, from server to client together with
 * the window id it belongs to. The list is encoded once in the constructor, so toBytes only writes
 * the id, a length prefix and the raw bytes, and fromBytes reads them back in that same order. On
 * the client the handler passes the id and bytes to MerchantOverlay.
 */
package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.client.MerchantOverlay;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketTradeList implements IMessage {
    private int windowId;
    /**
     * Starts empty so that a packet made with the no-argument constructor still writes a zero
     * length.
     */
    private byte[] data = new byte[0];

    public PacketTradeList() {
    }

    public PacketTradeList(int windowId, MerchantRecipeList list) {
        this.windowId = windowId;
        // The list is written into a temporary buffer, and exactly its readable bytes are then
        // copied out into data.
        PacketBuffer pb = new PacketBuffer(Unpooled.buffer());
        list.func_151391_a(pb);
        this.data = new byte[pb.readableBytes()];
        pb.readBytes(this.data);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        windowId = buf.readInt();
        int size = buf.readInt();
        // The claimed length is clamped to 0..1,048,576 and then to what is left in the buffer: a
        // claimed 5,000,000 with 300 bytes remaining gives a 300-byte array, and -7 gives an empty
        // one.
        size = Math.max(0, Math.min(1024 * 1024, size));
        data = new byte[Math.min(size, buf.readableBytes())];
        buf.readBytes(data);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(windowId);
        buf.writeInt(data.length);
        buf.writeBytes(data);
    }

    public static class Handler implements IMessageHandler<PacketTradeList, IMessage> {
        @Override
        public IMessage onMessage(PacketTradeList message, MessageContext ctx) {
            // Messages arriving on the server side are ignored, and the client work is scheduled
            // onto the client's main thread rather than run on the network thread.
            if (ctx.side != Side.CLIENT) return null;

            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    MerchantOverlay.acceptTradeList(message.windowId, message.data);
                }
            });

            return null;
        }
    }
}
