/*
 * Carries a villager's experience and level, plus three per-offer int arrays, from the server to a
 * client. toBytes writes xp and level, then each array as a length followed by its values.
 * fromBytes reads them back in the same order. The Handler drops messages that arrive on the
 * server side and passes the decoded values to MerchantOverlay.acceptVillagerData inside a task
 * given to func_152344_a.
 */
package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.client.MerchantOverlay;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/** Tells a trading player's client the villager's experience and level, and each offer's experience, uses and base price. */
public class PacketVillagerData implements IMessage {
    private int xp, level;
    private int[] offerXp, offerUses, basePrices;

    /**
     * Left empty so that an instance can be created before fromBytes fills its fields.
     */
    public PacketVillagerData() {
    }

    /**
     * The arrays are kept as given, not copied, and none may be null, because toBytes reads each
     * one's length.
     */
    public PacketVillagerData(int xp, int level, int[] offerXp, int[] offerUses, int[] basePrices) {
        this.xp = xp;
        this.level = level;
        this.offerXp = offerXp;
        this.offerUses = offerUses;
        this.basePrices = basePrices;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        xp = buf.readInt();
        level = buf.readInt();
        offerXp = readInts(buf);
        offerUses = readInts(buf);
        basePrices = readInts(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(xp);
        buf.writeInt(level);
        // The arrays go out in the order offerXp, offerUses, basePrices, and fromBytes must call
        // readInts in that same order.
        for (int[] list : new int[][] {offerXp, offerUses, basePrices}) {
            buf.writeInt(list.length);
            for (int value : list) buf.writeInt(value);
        }
    }

    private static int[] readInts(ByteBuf buf) {
        // A negative count gives an empty array; for example, a count of -3 becomes max(0, min(n,
        // -3)) = 0. The cap uses readableBytes measured before the count itself is read.
        int[] list = new int[Math.max(0, Math.min(buf.readableBytes() / 4, buf.readInt()))];
        for (int i = 0; i < list.length; i++) list[i] = buf.readInt();
        return list;
    }

    public static class Handler implements IMessageHandler<PacketVillagerData, IMessage> {
        @Override
        public IMessage onMessage(PacketVillagerData message, MessageContext ctx) {
            if (ctx.side != Side.CLIENT) return null;
            // The lambda captures the message, so the values are passed on when the task runs
            // rather than here.
            Minecraft.func_71410_x().func_152344_a(() -> MerchantOverlay.acceptVillagerData(message.xp, message.level,
                    message.offerXp, message.offerUses, message.basePrices));
            return null;
        }
    }
}
