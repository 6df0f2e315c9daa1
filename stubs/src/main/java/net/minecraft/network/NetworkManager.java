// Stand-in for Minecraft 1.12.2's NetworkManager: one side's connection to the other, handed to packet handlers.
package net.minecraft.network;

public class NetworkManager {
}
