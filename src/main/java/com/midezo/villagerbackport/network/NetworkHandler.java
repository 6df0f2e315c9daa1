package com.midezo.villagerbackport.network;

import javax.annotation.Nullable;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel and the messages on it. Each message has its own discriminator;
 * mechanics.CrouchSync registers its own (20) on this channel.
 */
public final class NetworkHandler {

    private static SimpleNetworkWrapper channel;

    private NetworkHandler() {}

    /** The channel, or null before {@link #init} has run. */
    @Nullable
    public static SimpleNetworkWrapper channel() {
        return channel;
    }

    /** Creates the channel and registers the messages; called once from pre-init. */
    public static void init() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("villagerbackport");
        channel.registerMessage(PacketVillagerLevel.Handler.class, PacketVillagerLevel.class, 0, Side.CLIENT);
    }
}
