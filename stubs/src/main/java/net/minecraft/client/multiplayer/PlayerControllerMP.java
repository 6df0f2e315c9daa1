// Stand-in for Minecraft 1.12.2's PlayerControllerMP: sends the client's screen actions to the server, which here
// acts on the open container of the player the client plays as.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;

public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    private Container serverContainer(int windowId) {
        EntityPlayerMP player = mc.field_71439_g == null ? null : mc.field_71439_g.server;
        return player != null && player.field_71070_bA != null && player.field_71070_bA.field_75152_c == windowId
                ? player.field_71070_bA : null;
    }

    public void func_78756_a(int windowId, int button) {
        Container container = serverContainer(windowId);
        if (container != null) container.func_75140_a(mc.field_71439_g.server, button);
    }

    public void func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
        Container container = serverContainer(windowId);
        if (container != null) container.slotClick(slotId, type, mc.field_71439_g.server);
    }
}
