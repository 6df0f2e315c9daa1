package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.flora.PacketMooshroomType;
import com.midezo.villagerbackport.trade.PricingHandler;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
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
        channel.registerMessage(PacketVillagerSleep.Handler.class, PacketVillagerSleep.class, 1, Side.CLIENT);
        channel.registerMessage(PacketTradeList.Handler.class, PacketTradeList.class, 2, Side.CLIENT);
        channel.registerMessage(PacketVillagerData.Handler.class, PacketVillagerData.class, 3, Side.CLIENT);
        channel.registerMessage(PacketVillagerShake.Handler.class, PacketVillagerShake.class, 4, Side.CLIENT);
        channel.registerMessage(PacketRefillTrade.Handler.class, PacketRefillTrade.class, 5, Side.SERVER);
        channel.registerMessage(PacketMooshroomType.Handler.class, PacketMooshroomType.class, 14, Side.CLIENT);
    }

    /** Sends a flora message (a mooshroom's type) to one player's client. */
    public static void sendFlora(IMessage message, EntityPlayerMP player) {
        channel.sendTo(message, player);
    }

    /** Tells the trading player's client the villager's experience and level and its offers' experience, uses and
     *  base prices. */
    public static void sendVillagerData(EntityPlayerMP player, int xp, int level, int[] offerXp, int[] offerUses,
            int[] basePrices) {
        channel.sendTo(new PacketVillagerData(xp, level, offerXp, offerUses, basePrices), player);
    }

    /** Tells the players tracking the villager its level, career and type. */
    public static void sendVillagerLevel(EntityVillager villager) {
        channel.sendToAllTracking(levelMessage(villager), villager);
    }

    /** Tells one player the villager's level, career and type. */
    public static void sendVillagerLevelTo(EntityPlayerMP player, EntityVillager villager) {
        channel.sendTo(levelMessage(villager), player);
    }

    private static PacketVillagerLevel levelMessage(EntityVillager villager) {
        return new PacketVillagerLevel(villager.func_145782_y(), PricingHandler.displayLevel(villager),
                VillagerAccess.getCareerId(villager), VillagerTypes.indexOf(villager));
    }

    /** Tells the players within range that the villager shakes its head. */
    public static void sendVillagerShake(EntityVillager villager, double range) {
        channel.sendToAllAround(new PacketVillagerShake(villager.func_145782_y()), new NetworkRegistry.TargetPoint(
                villager.field_71093_bK, villager.field_70165_t, villager.field_70163_u, villager.field_70161_v, range));
    }

    /** Tells the players within range whether the villager sleeps in the bed. */
    public static void sendVillagerSleep(EntityVillager villager, boolean sleeping, BlockPos bed, double range) {
        channel.sendToAllAround(sleepMessage(villager, sleeping, bed), new NetworkRegistry.TargetPoint(
                villager.field_71093_bK, villager.field_70165_t, villager.field_70163_u, villager.field_70161_v, range));
    }

    /** Tells one player whether the villager sleeps in the bed. */
    public static void sendVillagerSleepTo(EntityPlayerMP player, EntityVillager villager, boolean sleeping, BlockPos bed) {
        channel.sendTo(sleepMessage(villager, sleeping, bed), player);
    }

    private static PacketVillagerSleep sleepMessage(EntityVillager villager, boolean sleeping, BlockPos bed) {
        return new PacketVillagerSleep(villager.func_145782_y(), sleeping, bed.func_177958_n(), bed.func_177956_o(),
                bed.func_177952_p());
    }
}
