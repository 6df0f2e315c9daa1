// Stand-in for Minecraft 1.12.2's EntityPlayerMP: the server's player, with its statistics, advancements and the chat it
// has been sent; opening a trade opens the merchant screen on the client that plays as it.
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

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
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

    /** The client playing as this player is shown the merchant screen for the same window, over a copy of the offers. */
    @Override
    public void func_180472_a(net.minecraft.entity.IMerchant merchant) {
        super.func_180472_a(merchant);
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71439_g.server != this) return;
        net.minecraft.entity.NpcMerchant copy = new net.minecraft.entity.NpcMerchant(mc.field_71439_g);
        net.minecraft.village.MerchantRecipeList offers = merchant.func_70934_b(this);
        if (offers != null) {
            net.minecraft.network.PacketBuffer sent = new net.minecraft.network.PacketBuffer(io.netty.buffer.Unpooled.buffer());
            offers.func_151391_a(sent);
            copy.func_70930_a(net.minecraft.village.MerchantRecipeList.func_151390_b(sent));
        }
        net.minecraft.client.gui.GuiMerchant screen = new net.minecraft.client.gui.GuiMerchant(mc.field_71439_g.field_71071_by, copy, mc.field_71441_e);
        screen.field_147002_h.field_75152_c = field_71070_bA.field_75152_c;
        mc.func_147108_a(screen);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        received.add(component);
    }
}
