package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.network.PacketRefillTrade;
import com.midezo.villagerbackport.trade.VillagerLevel;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.network.PacketBuffer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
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

    /**
     * While the merchant screen shows the stored window, the resent list goes into its merchant. Once the villager's
     * data is known, its level and experience bar are drawn above the screen, and the shown offer's uses and base
     * price below it.
     */
    @SubscribeEvent
    public void onDrawScreen(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (!(event.getGui() instanceof GuiMerchant)) return;
        GuiMerchant screen = (GuiMerchant) event.getGui();
        MerchantRecipeList list = resentList(screen.field_147002_h.field_75152_c);
        if (list != null) screen.func_147035_g().func_70930_a(list);
        if (level <= 0) return;
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        int x = screen.getGuiLeft(), y = screen.getGuiTop();
        font.func_78276_b(Translate.of("merchant.level." + level, "Level " + level), x, y - 20, 0xFFFFFF);
        int from = VillagerLevel.xpForLevel(level), to = VillagerLevel.xpForLevel(level + 1);
        int filled = to > from ? 100 * Math.max(0, Math.min(xp - from, to - from)) / (to - from) : 100;
        Gui.func_73734_a(x, y - 10, x + 102, y - 4, 0xFF000000);
        Gui.func_73734_a(x + 1, y - 9, x + 1 + filled, y - 5, 0xFF80FF20);
        int shown = shown(screen);
        MerchantRecipeList offers = screen.func_147035_g().func_70934_b(Minecraft.func_71410_x().field_71439_g);
        if (offers != null && shown < offers.size() && shown < offerUses.length && shown < basePrices.length) {
            font.func_78276_b(String.format(Translate.of("villagerbackport.merchant.offer", "Uses %d/%d, base price %d"),
                    offers.get(shown).func_180321_e(), offerUses[shown], basePrices[shown]), x, y + 168, 0xFFFFFF);
        }
    }

    /** Picking an offer with the screen's arrows asks the server to fill the payment slots for it. */
    @SubscribeEvent
    public void onOfferPicked(GuiScreenEvent.ActionPerformedEvent.Post event) {
        if (event.getGui() instanceof GuiMerchant) {
            NetworkHandler.channel().sendToServer(new PacketRefillTrade(shown((GuiMerchant) event.getGui())));
        }
    }

    /** The index of the offer the screen shows. */
    private static int shown(GuiMerchant screen) {
        return ObfuscationReflectionHelper.<Integer, GuiMerchant>getPrivateValue(GuiMerchant.class, screen, "field_147041_z");
    }

    /** A villager's data is sent just before its screen opens; it is forgotten once the merchant screen is left, so
     *  another merchant's screen shows none of it. */
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        if (event.getGui() instanceof GuiMerchant) return;
        xp = level = 0;
        offerXp = offerUses = basePrices = new int[0];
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
