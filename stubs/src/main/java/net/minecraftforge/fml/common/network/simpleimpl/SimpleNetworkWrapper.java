// Stand-in for FML's SimpleNetworkWrapper: delivers messages in-process. A sent message is written to bytes, read back
// into a new message of its class and handed to the handler registered for the receiving side (on the server, with the
// connection of the client's own player, which sent it); a reply goes back.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<String, IMessageHandler<IMessage, IMessage>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            java.lang.reflect.Constructor<? extends IMessageHandler<REQ, REPLY>> ctor = handler.getDeclaredConstructor();
            ctor.setAccessible(true);
            registerMessage(ctor.newInstance(), type, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        handlers.put(side + "/" + type.getName(), (IMessageHandler<IMessage, IMessage>) handler);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        deliver(message, Side.CLIENT);
    }

    public void sendToAll(IMessage message) {
        deliver(message, Side.CLIENT);
    }

    /** The one in-process client stands within range of every point. */
    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        deliver(message, Side.CLIENT);
    }

    /** The one in-process client tracks every entity. */
    public void sendToAllTracking(IMessage message, net.minecraft.entity.Entity entity) {
        deliver(message, Side.CLIENT);
    }

    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER);
    }

    private void deliver(IMessage message, Side side) {
        IMessageHandler<IMessage, IMessage> handler = handlers.get(side + "/" + message.getClass().getName());
        if (handler == null) {
            throw new IllegalStateException("No " + side + " handler for " + message.getClass().getName() + " on " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage received;
        try {
            java.lang.reflect.Constructor<? extends IMessage> ctor = message.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            received = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        received.fromBytes(buf);
        net.minecraft.client.entity.EntityPlayerSP player = net.minecraft.client.Minecraft.func_71410_x().field_71439_g;
        IMessage reply = handler.onMessage(received, new MessageContext(side,
                side == Side.SERVER && player != null ? player.server.field_71135_a : null));
        if (reply != null) deliver(reply, side == Side.CLIENT ? Side.SERVER : Side.CLIENT);
    }
}
