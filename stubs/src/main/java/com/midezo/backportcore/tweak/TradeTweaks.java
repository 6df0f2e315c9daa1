// Stand-in for backportcore's TradeTweaks, written from its callers: the user's changes to a trade pool. Nothing tweaks
// trades in this build, so a pool stays as it is given.
package com.midezo.backportcore.tweak;

import java.util.ArrayList;
import java.util.List;

import com.midezo.backportcore.trade.TradeRegistry;

public final class TradeTweaks {
    private TradeTweaks() {
    }

    public static List<TradeRegistry.VillagerTrade> villagerPool(String careerKey, int level, List<TradeRegistry.VillagerTrade> base) {
        return new ArrayList<>(base);
    }

    public static List<TradeRegistry.TraderTrade> traderPool(TradeRegistry.TraderPool pool, List<TradeRegistry.TraderTrade> base) {
        return new ArrayList<>(base);
    }
}
