package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.network.NetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Keeps the short-crouch and crawling settings consistent between client and server.
 *
 * <p>Each side answers differently: the server reads the config, the client reads what the
 * server last told it.
 */
public final class CrouchSync {
    /** Message id on the mod's channel. */
    public static final int PACKET_ID = 20;

    /**
     * What the server last told this client about short crouch; boxed so "no packet yet" is
     * distinguishable from "off". Written on the client thread via func_152344_a.
     */
    private static volatile Boolean serverShortCrouch;

    /** What the server last told this client about crawling; same lifecycle as serverShortCrouch. */
    private static volatile Boolean serverCrawls;

    /** Last short-crouch state broadcast to the clients; server tick thread only. */
    private static boolean lastSent;

    /** Last broadcast crawl state; compared together with lastSent. */
    private static boolean lastSentCrawl;

    private CrouchSync() {
    }

    static void init() {
        MinecraftForge.EVENT_BUS.register(new Events());
    }

    public static void register() {
        // The handler is registered for the client side only, because only the server sends this
        // packet.
        NetworkHandler.channel().registerMessage(Handler.class, Packet.class, PACKET_ID, Side.CLIENT);
    }

    /**
     * Is crouching short, as far as this side can tell? Server: config. Client: what the
     * server last told; off until that arrives.
     */
    static boolean active() {
        // The effective side decides which value is read. The server answers from the config, and
        // the client answers from the last packet it received.
        if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {
            return ModConfig.mechanics.shortCrouch;
        }
        // The volatile field is read once into a local. The null check and the unboxing then see
        // the same value, even if a disconnect clears the field in between.
        Boolean told = serverShortCrouch;
        return told != null && told;
    }

    /**
     * Is crawling enabled? Server: config. Client: what the server last told, off until that
     * arrives.
     */
    static boolean crawling() {
        if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {
            return ModConfig.mechanics.crawling;
        }
        Boolean told = serverCrawls;
        return told != null && told;
    }

    /** Current state for broadcast and for syncing a joining client. */
    private static Packet own() {
        return new Packet(ModConfig.mechanics.shortCrouch, ModConfig.mechanics.crawling);
    }

    public static final class Events {
        @SubscribeEvent
        public void onLogin(PlayerEvent.PlayerLoggedInEvent evt) {
            // The channel is null until register() has run. Only server-side players are sent the
            // state.
            if (evt.player instanceof EntityPlayerMP && NetworkHandler.channel() != null) {
                NetworkHandler.channel().sendTo(own(), (EntityPlayerMP) evt.player);
            }
        }

        /** Tells all clients once either config flag changes. */
        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent evt) {
            // Each tick fires twice. The check runs only at END, so it runs once per tick.
            if (evt.phase != TickEvent.Phase.END) {
                return;
            }
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // once a second is plenty for a config flag
            if (server == null || server.func_71259_af() % 20 != 0) {
                return;
            }
            boolean on = ModConfig.mechanics.shortCrouch;
            boolean crawl = ModConfig.mechanics.crawling;
            // Both flags always go out together, in one packet, whenever either one changes.
            if (on != lastSent || crawl != lastSentCrawl) {
                lastSent = on;
                lastSentCrawl = crawl;
                if (NetworkHandler.channel() != null) {
                    NetworkHandler.channel().sendToAll(own());
                }
            }
        }

        @SubscribeEvent
        public void onWorldLoad(WorldEvent.Load evt) {
            // This seeds the last-sent values on server-side world loads. The first tick check
            // then finds no change and sends nothing. Joining players get the state from onLogin
            // instead.
            if (!evt.getWorld().field_72995_K) {
                lastSent = ModConfig.mechanics.shortCrouch;
                lastSentCrawl = ModConfig.mechanics.crawling;
            }
        }

        @SubscribeEvent
        public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent evt) {
            // The client reads off until the next server sends its own packet, so values from the
            // previous server are not carried over.
            serverShortCrouch = null;
            serverCrawls = null;
        }
    }

    /** One boolean per mechanic; the crawl byte is optional when reading. */
    public static final class Packet implements IMessage {
        boolean on;

        boolean crawl;

        /** FML instantiates messages for decoding. */
        public Packet() {
        }

        public Packet(boolean on, boolean crawl) {
            this.on = on;
            this.crawl = crawl;
        }

        /** A missing crawl byte reads as crawling off. */
        @Override
        public void fromBytes(ByteBuf buf) {
            this.on = buf.readBoolean();
            // A one-byte packet decodes with crawling off. toBytes always writes two bytes.
            this.crawl = buf.isReadable() && buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            // The write order must match fromBytes: short crouch first, crawl second.
            buf.writeBoolean(this.on);
            buf.writeBoolean(this.crawl);
        }

        public boolean shortCrouch() {
            return this.on;
        }

        public boolean crawling() {
            return this.crawl;
        }
    }

    public static final class Handler implements IMessageHandler<Packet, IMessage> {
        @Override
        public IMessage onMessage(final Packet msg, MessageContext ctx) {
            final boolean on = msg.shortCrouch();
            final boolean crawl = msg.crawling();
            // onMessage runs off the client thread. The values are copied into locals, and the
            // fields are written only inside the scheduled task.
            Minecraft.func_71410_x().func_152344_a(() -> {
                serverShortCrouch = on;
                serverCrawls = crawl;
            });
            // No reply message is sent.
            return null;
        }
    }
}
