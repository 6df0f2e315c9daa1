/*
 * Refreshes the merchant screen of the player currently trading with a villager after its recipes
 * change. It re-prices recipes from a given index onward using that customer's reputation when
 * demand pricing is on, then sends the updated trade list and, if enabled, the villager's XP,
 * level and per-trade data to that player. These are the same pricing and sync steps
 * PricingHandler runs when a trade session opens.
 */
package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.network.PacketTradeList;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.common.util.FakePlayer;

/** Helpers for refreshing the open merchant GUI of a player who is trading with a villager. */
public final class TradeScreen {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TradeScreen() {
    }

    /**
     * Re-applies demand pricing to recipes from {@code firstChanged} on and resends the
     * trade list to the open merchant GUI.
     */
    static void refresh(EntityVillager villager, int firstChanged) {
        // The villager's current trading partner, or null when nobody is trading.
        EntityPlayer customer = villager.func_70931_l_();
        MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
        // Only resend if the villager's customer still has a merchant GUI open.
        if (!(customer instanceof EntityPlayerMP)
                || !(customer.field_71070_bA instanceof ContainerMerchant)
                || recipes == null) {
            return;
        }

        if (ModConfig.pricing.demandPricing) {
            int reputation = Gossip.reputation(villager, customer);

            // Recipes before firstChanged keep their prices; a negative index is clamped to 0, so
            // -1 re-prices the whole list, and an index past the end re-prices nothing but the
            // list is still resent.
            for (int i = Math.max(0, firstChanged); i < recipes.size(); i++) {
                MerchantRecipe recipe = recipes.get(i);
                // Each price combines the one reputation value with that recipe's own multiplier.
                int standing = Gossip.specialPriceFor(reputation, PriceEngine.multiplierFor(recipe));
                PriceEngine.applyPrice(villager, recipe, TradeKey.of(villager, recipe), standing, customer);
            }
        }

        EntityPlayerMP player = (EntityPlayerMP) customer;
        // Fake players and players without a network connection get no packets.
        if (player.field_71135_a != null && !(player instanceof FakePlayer)) {
            if (NetworkHandler.channel() != null) {
                // The packet carries the open container's window id so the client can match the
                // list to the screen it shows.
                NetworkHandler.channel().sendTo(
                        new PacketTradeList(player.field_71070_bA.field_75152_c, recipes), player);
            }
            if (ModConfig.display.showVillagerLevel) {
                NetworkHandler.sendVillagerData(player, VillagerTradeData.getXp(villager),
                        PricingHandler.displayLevel(villager),
                        TradeXp.forList(villager, recipes), TradeXp.usesList(recipes),
                        PriceEngine.baseList(villager, recipes));
            }
        }
    }
}
