// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: a player's connection; packets sent are kept, as the client
// would receive them.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer {
    public final net.minecraft.entity.player.EntityPlayerMP field_147369_b;
    public final List<Packet> sent = new ArrayList<>();

    public NetHandlerPlayServer(net.minecraft.entity.player.EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet packet) {
        sent.add(packet);
    }
}
