// Stand-in for FML's FMLCommonHandler: the side the game runs as and the running server.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private Side side = Side.SERVER;
    private MinecraftServer server;
    private final net.minecraftforge.common.util.CompoundDataFixer dataFixer = new net.minecraftforge.common.util.CompoundDataFixer();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** Set by the launcher. */
    public void start(Side startSide, MinecraftServer startedServer) {
        side = startSide;
        server = startedServer;
    }

    public Side getSide() {
        return side;
    }

    private final ThreadLocal<Boolean> clientCode = ThreadLocal.withInitial(() -> false);

    /** The side the running code belongs to: the client's while a client task runs, else the server's. */
    public Side getEffectiveSide() {
        return clientCode.get() ? Side.CLIENT : Side.SERVER;
    }

    /** Runs a task as the client's own thread runs it. */
    public void runAsClient(Runnable task) {
        boolean before = clientCode.get();
        clientCode.set(true);
        try {
            task.run();
        } finally {
            clientCode.set(before);
        }
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    public net.minecraftforge.common.util.CompoundDataFixer getDataFixer() {
        return dataFixer;
    }
}
