// Stand-in for Minecraft 1.12.2's EntityPlayerMP: the server's player, with its statistics, advancements and the chat it
// has been sent.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatisticsManager;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer server;
    public final PlayerInteractionManager interactionManager = new PlayerInteractionManager(this);
    public final net.minecraft.network.NetHandlerPlayServer field_71135_a = new net.minecraft.network.NetHandlerPlayServer(this);
    private final StatisticsManager statsFile = new StatisticsManager();
    private final net.minecraft.advancements.PlayerAdvancements advancements = new net.minecraft.advancements.PlayerAdvancements();
    /** Chat lines this player has been sent, oldest first. */
    public final List<ITextComponent> received = new ArrayList<>();

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public boolean hasDisconnected() {
        return false;
    }

    public net.minecraft.advancements.PlayerAdvancements func_192039_O() {
        return advancements;
    }

    public StatisticsManager getStatFile() {
        return statsFile;
    }

    @Override
    public void addStat(StatBase stat, int amount) {
        if (stat != null) statsFile.increaseStat(this, stat, amount);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        received.add(component);
    }
}
