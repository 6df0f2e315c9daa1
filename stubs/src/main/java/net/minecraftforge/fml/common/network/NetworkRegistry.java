// Stand-in for FML's NetworkRegistry: makes the mod's message channels and keeps its GUI handler, which makes the
// server container of a screen and, when a client runs, the client's screen.
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper(name);
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    /** The server side of a mod's screen: its container. */
    public Container getRemoteGuiContainer(Object mod, int id, EntityPlayer player, World world, int x, int y, int z) {
        IGuiHandler handler = guiHandlers.get(mod);
        return handler == null ? null : (Container) handler.getServerGuiElement(id, player, world, x, y, z);
    }

    /** The client side of a mod's screen, shown when a client runs; its container takes the server's window id. */
    public void showLocalGui(Object mod, int id, EntityPlayer player, World world, int x, int y, int z, int windowId) {
        IGuiHandler handler = guiHandlers.get(mod);
        if (handler == null || !FMLCommonHandler.instance().getSide().isClient()) return;
        Object gui = handler.getClientGuiElement(id, player, world, x, y, z);
        if (gui instanceof GuiContainer) ((GuiContainer) gui).field_147002_h.field_75152_c = windowId;
        Minecraft.func_71410_x().func_147108_a((GuiScreen) gui);
    }

    /** Where a message goes: the players within range of a point in a dimension. */
    public static class TargetPoint {
        public final int dimension;
        public final double x, y, z, range;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }
}
