// Stand-in for Minecraft 1.12.2's CPacketCustomPayload: a client's packet on a named channel with its data.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.network.PacketBuffer;

public class CPacketCustomPayload implements Packet {
    private final String field_149562_a;
    private final PacketBuffer field_149561_c;

    public CPacketCustomPayload(String channel, PacketBuffer data) {
        this.field_149562_a = channel;
        this.field_149561_c = data;
    }

    public String func_149559_c() {
        return field_149562_a;
    }

    public PacketBuffer func_180760_b() {
        return field_149561_c;
    }
}
