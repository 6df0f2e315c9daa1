// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: a player's connection; packets sent are kept, as the client
// would receive them; of the client's custom payloads it acts on "MC|TrSel", the offer its merchant screen shows.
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

    public void func_147349_a(net.minecraft.network.play.client.CPacketCustomPayload packet) {
        if ("MC|TrSel".equals(packet.func_149559_c()) && field_147369_b.field_71070_bA instanceof net.minecraft.inventory.ContainerMerchant) {
            ((net.minecraft.inventory.ContainerMerchant) field_147369_b.field_71070_bA).func_75175_c(packet.func_180760_b().readInt());
        }
    }
}
