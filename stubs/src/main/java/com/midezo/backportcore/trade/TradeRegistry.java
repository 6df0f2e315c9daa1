// Stand-in for backportcore's TradeRegistry, written from its callers: the trades other mods add to a villager career's
// levels, kept by career key ("profession/career") and level (no mod adds any in this build), and those they add to
// the wandering trader's pools.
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

    private static final Map<TraderPool, List<TraderTrade>> TRADER = new HashMap<>();

    private TradeRegistry() {
    }

    /** One offer a villager may make. */
    public interface VillagerTrade {
        boolean available();

        @Nullable
        MerchantRecipe offer(@Nullable EntityVillager villager, Random random);
    }

    public static List<VillagerTrade> villagerTrades(String careerKey, int level) {
        return new ArrayList<>(VILLAGER.getOrDefault(careerKey + "#" + level, new ArrayList<>()));
    }

    /** The wandering trader's pools, in the order its book is rolled. */
    public enum TraderPool {
        BUYING, SPECIAL, ORDINARY
    }

    /** One offer the wandering trader may make. */
    public interface TraderTrade {
        boolean available();

        @Nullable
        MerchantRecipe offer(Random random);
    }

    public static void addTraderTrade(TraderPool pool, TraderTrade trade) {
        TRADER.computeIfAbsent(pool, key -> new ArrayList<>()).add(trade);
    }

    public static List<TraderTrade> traderTrades(TraderPool pool) {
        return new ArrayList<>(TRADER.getOrDefault(pool, new ArrayList<>()));
    }
}
