// Stand-in for Minecraft 1.12.2's Packet: something the server sends a client.
package net.minecraft.network;

public interface Packet {
}
