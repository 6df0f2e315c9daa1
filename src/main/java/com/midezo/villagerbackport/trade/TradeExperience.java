package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.network.NetworkHandler;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Sets the experience in the orb a trading villager drops, and drops the bonus for a villager
 * reaching a new level.
 */
public final class TradeExperience {

    /** Experience in the orb dropped when a villager reaches a new level. */
    private static final int LEVEL_UP_BONUS = 5;

    /** Set while a level-up drops its bonus orb, which is no trade's orb. */
    private static boolean levelling;

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || levelling || !(event.getEntity() instanceof EntityXPOrb)) {
            return;
        }
        EntityXPOrb orb = (EntityXPOrb) event.getEntity();

        // A trade's orb appears half a block above the trading villager's feet.
        AxisAlignedBB scan = new AxisAlignedBB(orb.field_70165_t, orb.field_70163_u - 0.5, orb.field_70161_v,
                orb.field_70165_t, orb.field_70163_u - 0.5, orb.field_70161_v).func_186662_g(0.01);
        for (EntityVillager villager : event.getWorld().func_72872_a(EntityVillager.class, scan)) {
            if (villager.func_70931_l_() != null
                    && Math.abs(villager.field_70163_u + 0.5 - orb.field_70163_u) < 0.01) {
                // {@code field_70530_e} is the orb's experience value.
                orb.field_70530_e = 3 + villager.func_70681_au().nextInt(4);
                traded(villager);
                return;
            }
        }
    }

    /**
     * A trade gives the villager the experience of the offer used and trading gossip about its customer; each
     * level it reaches unlocks the next tier, drops the bonus orb and updates an open trading screen and the
     * trackers' badge.
     */
    private static void traded(EntityVillager villager) {
        EntityPlayer customer = villager.func_70931_l_();
        MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
        MerchantRecipe used = customer.field_71070_bA instanceof ContainerMerchant
                ? ((ContainerMerchant) customer.field_71070_bA).func_75174_d().func_70468_h() : null;
        int index = recipes == null || used == null ? -1 : recipes.indexOf(used);
        Gossip.add(villager, customer.func_110124_au(), GossipType.TRADING, 2);
        int xp = VillagerTradeData.getXp(villager);
        int before = VillagerLevel.levelFor(xp);
        VillagerTradeData.setXp(villager, xp + TradeXp.forOffer(villager, index));
        int after = VillagerLevel.levelFor(VillagerTradeData.getXp(villager));
        if (after <= before) return;
        int firstNew = recipes == null ? 0 : recipes.size();
        levelling = true;
        try {
            for (int level = before + 1; level <= after; level++) {
                TradeTables.unlockTier(villager, level);
                levelUpBonus(villager);
            }
        } finally {
            levelling = false;
        }
        VillagerTradeData.setAppliedLevel(villager, after);
        NetworkHandler.sendVillagerLevel(villager);
        TradeScreen.refresh(villager, firstNew);
    }

    static void levelUpBonus(EntityVillager villager) {
        villager.field_70170_p.func_72838_d(new EntityXPOrb(villager.field_70170_p, villager.field_70165_t,
                villager.field_70163_u + 0.5, villager.field_70161_v, LEVEL_UP_BONUS));
    }
}
