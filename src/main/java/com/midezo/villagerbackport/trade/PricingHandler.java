package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.network.NetworkHandler;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Applies demand pricing and syncs villager data when a player interacts with a villager, tells a
 * player who starts tracking a villager its level, career and type, records a grudge when a player
 * hurts one, and returns payment left in a merchant GUI when the player closes it.
 */
public final class PricingHandler {
    @SubscribeEvent
    public void onContainerClosed(PlayerContainerEvent.Close event) {
        returnPayment(event);
    }

    private static void returnPayment(PlayerContainerEvent.Close event) {
        // Runs on the server only, and only for merchant containers, which have payment slots to
        // return.
        if (event.getEntityPlayer().field_70170_p.field_72995_K || !(event.getContainer() instanceof ContainerMerchant)) {
            return;
        }

        // The container has already dropped the two payment slots at the player's feet when this
        // event comes: the items dropped this tick go back into the inventory.
        EntityPlayer player = event.getEntityPlayer();
        for (EntityItem dropped : player.field_70170_p.func_72872_a(EntityItem.class, player.func_174813_aQ().func_186662_g(1.0))) {
            if (dropped.field_70173_aa == 0 && !dropped.field_70128_L) {
                // Whatever the inventory accepts leaves the dropped stack; anything that did not fit
                // stays on the ground.
                player.field_71071_by.func_70441_a(dropped.func_92059_d());
                if (dropped.func_92059_d().func_190926_b()) dropped.func_70106_y();
            }
        }
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof EntityVillager && event.getEntityPlayer() instanceof EntityPlayerMP) {
            NetworkHandler.sendVillagerLevelTo((EntityPlayerMP) event.getEntityPlayer(), (EntityVillager) event.getTarget());
        }
    }

    /** LOWEST priority so interactions cancelled by other handlers are skipped. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Pricing runs on the server only. Interactions cancelled by earlier handlers change
        // nothing.
        if (!(event.getTarget() instanceof EntityVillager) || event.getWorld().field_72995_K || event.isCanceled()) {
            return;
        }
        if (!VillagerAccess.isAvailable()) {
            return;
        }

        EntityVillager villager = (EntityVillager) event.getTarget();
        // Skips villagers that already have a customer, so an open trade's prices are not
        // recomputed for a second player. Child villagers are skipped too.
        if (villager.func_70931_l_() != null || villager.func_70631_g_()) {
            return;
        }

        // Villagers without a recipe list yet get one from the trade tables.
        if (VillagerAccess.getBuyingList(villager) == null) {
            TradeTables.adopt(villager);
        }
        // The list is read again after adopting because it can still be null. The pricing step
        // below checks for that.
        MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);

        if (ModConfig.display.showVillagerLevel && event.getEntityPlayer() instanceof EntityPlayerMP) {
            NetworkHandler.sendVillagerData((EntityPlayerMP) event.getEntityPlayer(),
                    VillagerTradeData.getXp(villager), displayLevel(villager),
                    TradeXp.forList(villager, recipes), TradeXp.usesList(recipes),
                    PriceEngine.baseList(villager, recipes));
        }

        if (!ModConfig.pricing.demandPricing || recipes == null) {
            return;
        }

        // Reputation depends on the interacting player, so prices are recomputed for that player
        // on every interaction.
        int reputation = Gossip.reputation(villager, event.getEntityPlayer());
        for (MerchantRecipe recipe : recipes) {
            int standing = Gossip.specialPriceFor(reputation, PriceEngine.multiplierFor(recipe));
            // Every recipe is repriced, each with its own multiplier applied to the same
            // reputation.
            PriceEngine.applyPrice(villager, recipe, TradeKey.of(villager, recipe), standing, event.getEntityPlayer());
        }
    }

    /** A player hurting a villager gives it a grudge; LOWEST so blows other handlers spare don't count. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onAttack(LivingAttackEvent event) {
        if (event.getEntityLiving() instanceof EntityVillager
                && event.getSource().func_76346_g() instanceof EntityPlayer) {
            Gossip.add((EntityVillager) event.getEntityLiving(), event.getSource().func_76346_g().func_110124_au(),
                    GossipType.MINOR_NEGATIVE, 25);
        }
    }

    /** The applied level if one is set, otherwise the level derived from the villager's XP. */
    public static int displayLevel(EntityVillager villager) {
        int applied = VillagerTradeData.getAppliedLevel(villager);
        // An applied level of 0 or below counts as unset.
        return applied > 0 ? applied : VillagerLevel.levelFor(VillagerTradeData.getXp(villager));
    }
}
