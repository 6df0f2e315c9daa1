// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: the client's connection; packets it sends are kept in order,
// as the wire to the server would carry them.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    public final List<Packet> sent = new ArrayList<>();

    public void func_147297_a(Packet packet) {
        sent.add(packet);
    }
}
