// Stand-in for FML's MessageContext: the side a message arrived on and, on the server, the sender's connection.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;

    private final net.minecraft.network.NetHandlerPlayServer serverHandler;

    MessageContext(Side side, net.minecraft.network.NetHandlerPlayServer serverHandler) {
        this.side = side;
        this.serverHandler = serverHandler;
    }

    public net.minecraft.network.NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
