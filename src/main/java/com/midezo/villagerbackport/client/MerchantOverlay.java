package com.midezo.villagerbackport.client;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.network.PacketBuffer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * What the merchant screen shows beyond vanilla's: the villager's level and experience bar, each
 * offer's experience, uses and base price, and the trade list as the server resent it.
 */
@SideOnly(Side.CLIENT)
public final class MerchantOverlay {

    private static int windowId = -1;
    @Nullable private static MerchantRecipeList resent;
    private static int xp, level;
    private static int[] offerXp = new int[0], offerUses = new int[0], basePrices = new int[0];

    /** The trade list the server resent for the window, read in vanilla's format. */
    public static void acceptTradeList(int window, byte[] data) {
        windowId = window;
        resent = MerchantRecipeList.func_151390_b(new PacketBuffer(Unpooled.wrappedBuffer(data)));
    }

    /** The villager's experience and level, and each offer's experience, uses and base price. */
    public static void acceptVillagerData(int villagerXp, int villagerLevel, int[] xpList, int[] usesList, int[] baseList) {
        xp = villagerXp;
        level = villagerLevel;
        offerXp = xpList;
        offerUses = usesList;
        basePrices = baseList;
    }

    @Nullable
    public static MerchantRecipeList resentList(int window) {
        return window == windowId ? resent : null;
    }

    public static int level() {
        return level;
    }

    public static int xp() {
        return xp;
    }

    public static int[] basePrices() {
        return basePrices;
    }

    /** Nothing of one world's villagers is kept once it unloads. */
    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (!event.getWorld().field_72995_K) return;
        windowId = -1;
        resent = null;
        offerXp = offerUses = basePrices = new int[0];
    }
}
