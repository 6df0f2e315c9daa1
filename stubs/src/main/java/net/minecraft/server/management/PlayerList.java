// Stand-in for Minecraft 1.12.2's PlayerList: the players logged in to the server.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> playerEntityList = new ArrayList<>();

    /** Reloads data packs and sends players their advancements again; the in-process client reads the server's own. */
    public void func_193244_w() {
    }

    public List<EntityPlayerMP> getPlayers() {
        return playerEntityList;
    }
}
