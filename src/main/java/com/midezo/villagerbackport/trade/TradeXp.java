package com.midezo.villagerbackport.trade;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

/** What each offer is worth to the villager in trade experience, by the tier it came with, and how often it can be used. */
public final class TradeXp {

    /** Experience for one trade by tier (0 when the tier is not known). */
    private static final int[] XP_BY_TIER = {1, 2, 10, 20, 30, 30};

    private TradeXp() {
    }

    /** The experience one use of the offer at this index gives. */
    static int forOffer(EntityVillager villager, int index) {
        return XP_BY_TIER[index < 0 ? 0 : Math.min(5, TradeTables.tierOf(villager, index))];
    }

    public static int[] forList(EntityVillager villager, @Nullable MerchantRecipeList recipes) {
        if (recipes == null) return new int[0];
        int[] xp = new int[recipes.size()];
        for (int i = 0; i < xp.length; i++) xp[i] = forOffer(villager, i);
        return xp;
    }

    /** The most uses of each offer. */
    public static int[] usesList(@Nullable MerchantRecipeList recipes) {
        if (recipes == null) return new int[0];
        int[] uses = new int[recipes.size()];
        for (int i = 0; i < uses.length; i++) {
            MerchantRecipe recipe = recipes.get(i);
            uses[i] = recipe.func_180320_f();
        }
        return uses;
    }
}
