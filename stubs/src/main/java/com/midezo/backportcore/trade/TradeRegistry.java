// Stand-in for backportcore's TradeRegistry, written from its callers: the trades other mods add to a villager career's
// levels, kept by career key ("profession/career") and level.
package com.midezo.backportcore.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipe;

public final class TradeRegistry {
    private static final Map<String, List<VillagerTrade>> VILLAGER = new HashMap<>();

    private TradeRegistry() {
    }

    /** One offer a villager may make. */
    public interface VillagerTrade {
        boolean available();

        @Nullable
        MerchantRecipe offer(@Nullable EntityVillager villager, Random random);
    }

    public static void addVillagerTrade(String careerKey, int level, VillagerTrade trade) {
        VILLAGER.computeIfAbsent(careerKey + "#" + level, key -> new ArrayList<>()).add(trade);
    }

    public static List<VillagerTrade> villagerTrades(String careerKey, int level) {
        return new ArrayList<>(VILLAGER.getOrDefault(careerKey + "#" + level, new ArrayList<>()));
    }
}
