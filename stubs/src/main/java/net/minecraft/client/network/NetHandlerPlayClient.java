// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: the client's connection; packets it sends are kept in order,
// as the wire to the server would carry them, and custom payloads reach the server's connection of the client's player.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    public final List<Packet> sent = new ArrayList<>();

    public void func_147297_a(Packet packet) {
        sent.add(packet);
        net.minecraft.client.entity.EntityPlayerSP player = net.minecraft.client.Minecraft.func_71410_x().field_71439_g;
        if (packet instanceof net.minecraft.network.play.client.CPacketCustomPayload && player != null) {
            player.server.field_71135_a.func_147349_a((net.minecraft.network.play.client.CPacketCustomPayload) packet);
        }
    }
}
