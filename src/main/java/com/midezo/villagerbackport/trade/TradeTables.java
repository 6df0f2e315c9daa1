package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.JeiTradeLists;
import com.midezo.villagerbackport.compat.TradeStagesCompat;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.job.Employment;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Which trade table a villager follows: the modern table from {@link ModernTrades}, or the legacy
 * trade lists registered for its career.
 *
 * <p>The table is recorded when the villager's first trades are built. An untraded villager can be
 * rebuilt from the currently preferred table; a traded villager keeps the table it built from.
 */
public final class TradeTables {

    private static final String TABLE = "TradeTable";
    private static final String TIER_ENDS = "TierEnds";

    /** The table a villager follows. */
    public enum Table {
        MODERN, LEGACY
    }

    private TradeTables() {
    }

    /** {@code "profession/career"} for a villager's career, or null while it is unassigned or unknown. */
    @Nullable
    public static String careerKey(EntityVillager villager) {
        // careerOf only returns a career when the profession is non-null, so the registry-name
        // call below has a profession to read.
        VillagerRegistry.VillagerCareer career = careerOf(villager);
        if (career == null) {
            return null;
        }
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        return profession.getRegistryName() + "/" + career.getName();
    }

    /** The table already recorded for this villager, or null if it has none yet. */
    @Nullable
    public static Table recorded(EntityVillager villager) {
        NBTTagCompound nbt = VillagerTradeData.root(villager);
        if (!nbt.func_74764_b(TABLE)) {
            return null;
        }
        // Any stored value other than "modern" reads as LEGACY.
        return "modern".equals(nbt.func_74779_i(TABLE)) ? Table.MODERN : Table.LEGACY;
    }

    private static Table forNewTrades(EntityVillager villager) {
        String key = careerKey(villager);
        // MODERN needs three things: the config prefers it, the career is known, and the modern
        // table has entries for that career. Otherwise the legacy lists are used.
        return ModConfig.trades.table == Table.MODERN && key != null && ModernTrades.has(key)
                ? Table.MODERN : Table.LEGACY;
    }

    private static void record(EntityVillager villager, Table table) {
        VillagerTradeData.root(villager)
                .func_74778_a(TABLE, table == Table.MODERN ? "modern" : "legacy");
    }

    /**
     * Builds the level-1 trades for a villager, records the chosen table and the first tier's end,
     * and returns the new list, which may be empty.
     */
    public static MerchantRecipeList buildFirstTier(EntityVillager villager) {
        MerchantRecipeList recipes = new MerchantRecipeList();
        Table table = forNewTrades(villager);
        if (table == Table.MODERN) {
            ModernTrades.addTier(careerKey(villager), 1, villager, recipes, villager.func_70681_au());
        } else {
            addLegacyTier(villager, 1, recipes);
        }
        // This replaces any earlier tier ends with a single entry, so tier 1 covers indices 0 to
        // size-1.
        VillagerTradeData.root(villager).func_74783_a(TIER_ENDS, new int[]{ recipes.size() });
        record(villager, table);
        normaliseFrom(recipes, 0);
        return recipes;
    }

    /**
     * Adds one tier's trades from whichever table this villager follows, bumps its level, and
     * records the recipe count that closes the tier, so {@link #tierOf(EntityVillager, int)} can map
     * a recipe index back to its tier.
     */
    public static void unlockTier(EntityVillager villager, int tier) {
        Table table = recorded(villager);
        String key = careerKey(villager);
        // A villager recorded as MODERN whose career the modern table no longer covers falls
        // through to the legacy path.
        if (table == Table.MODERN && key != null && ModernTrades.has(key)) {
            MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
            if (recipes == null) {
                return;
            }
            int before = recipes.size();
            ModernTrades.addTier(key, tier, villager, recipes, villager.func_70681_au());
            normaliseFrom(recipes, before);
            VillagerAccess.setCareerLevel(villager, tier);
            recordTierEnd(villager, tier, recipes.size());
            TradeStagesCompat.label(villager);
            return;
        }
        MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
        if (recipes == null) {
            // With no buying list, the whole unlock is left to VillagerAccess.unlockTier.
            VillagerAccess.unlockTier(villager, tier);
            return;
        }
        int before = recipes.size();
        addLegacyTier(villager, tier, recipes);
        normaliseFrom(recipes, before);
        VillagerAccess.setCareerLevel(villager, tier);
        // Only villagers that already carry tier ends get a new one. Without any, tierOf keeps
        // returning 0 for them.
        if (VillagerTradeData.root(villager).func_74764_b(TIER_ENDS)) {
            recordTierEnd(villager, tier, recipes.size());
        }
        TradeStagesCompat.label(villager);
    }

    /** Sets the uses of the offers made from this index on. */
    private static void normaliseFrom(MerchantRecipeList recipes, int from) {
        for (int i = from; i < recipes.size(); i++) TradeStock.normalise(recipes.get(i));
    }

    private static void recordTierEnd(EntityVillager villager, int tier, int recipeCount) {
        int[] ends = VillagerTradeData.root(villager).func_74759_k(TIER_ENDS);
        // Tier is 1-based and must be at least 1. Example: ends [3], tier 3, count 8 gives [3, 3,
        // 8]. A tier already inside the array overwrites its entry and keeps later ones.
        int[] grown = new int[Math.max(ends.length, tier)];
        System.arraycopy(ends, 0, grown, 0, Math.min(ends.length, grown.length));
        // Missing earlier boundaries repeat the previous one (0 for the first).
        for (int i = ends.length; i < tier - 1; i++) {
            grown[i] = i == 0 ? 0 : grown[i - 1];
        }
        grown[tier - 1] = recipeCount;
        VillagerTradeData.root(villager).func_74783_a(TIER_ENDS, grown);
    }

    /**
     * The 1-based tier a recipe index belongs to, 0 when no tier ends are recorded, and 1 for an
     * index past the last recorded end.
     */
    public static int tierOf(EntityVillager villager, int recipeIndex) {
        // Example: ends [3, 3, 8] maps index 2 to tier 1, index 5 to tier 3 and index 9 to tier 1.
        int[] ends = VillagerTradeData.root(villager).func_74759_k(TIER_ENDS);
        if (ends.length == 0) {
            return 0;
        }
        for (int i = 0; i < ends.length; i++) {
            if (recipeIndex < ends[i]) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Gives a villager without trades its first tier, or rebuilds an untraded villager's trades
     * from the preferred table when rebuilding is enabled.
     */
    public static void adopt(EntityVillager villager) {
        MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
        if (recipes == null && villager.func_70931_l_() == null) {
            buildFirstTrades(villager);
            return;
        }
        if (recipes == null || recipes.isEmpty() || villager.func_70931_l_() != null) {
            // Empty lists and villagers with a current customer are left alone.
            return;
        }
        Table recorded = recorded(villager);
        // A list built before tables were recorded is taken as legacy, and that is stored.
        if (recorded == null) {
            recorded = Table.LEGACY;
            record(villager, recorded);
        }
        Table wanted = forNewTrades(villager);
        if (recorded == wanted || !ModConfig.trades.rebuildUntradedVillagers || hasTraded(villager, recipes)) {
            return;
        }
        // Registered legacy lists are counted, not recipes. A list that adds more or fewer than
        // one recipe makes the counts differ, and the villager is kept as it is.
        if (recorded == Table.LEGACY && recipes.size() != legacyCount(villager)) {
            // The list differs from the registered legacy trades, so it is kept as it is.
            return;
        }
        // The applied level is clamped to 1..5, so 0 rebuilds one tier and 7 rebuilds five.
        int level = Math.max(1, Math.min(5, VillagerTradeData.getAppliedLevel(villager)));
        // This resets the tier ends and records the wanted table, so the unlockTier calls below
        // take the matching path.
        MerchantRecipeList rebuilt = buildFirstTier(villager);
        VillagerAccess.setBuyingList(villager, rebuilt);
        VillagerAccess.setCareerLevel(villager, 1);
        for (int tier = 2; tier <= level; tier++) {
            if (wanted == Table.MODERN) {
                unlockTier(villager, tier);
            } else {
                int before = rebuilt.size();
                addLegacyTier(villager, tier, rebuilt);
                normaliseFrom(rebuilt, before);
                VillagerAccess.setCareerLevel(villager, tier);
                recordTierEnd(villager, tier, rebuilt.size());
                TradeStagesCompat.label(villager);
            }
        }
        VillagerBackport.LOGGER.debug("Rebuilt an untraded villager's trades from the {} table.", wanted);
    }

    private static void buildFirstTrades(EntityVillager villager) {
        // Nothing is built when func_70631_g_ reports true, the career is unknown, or the villager
        // is unemployed or a nitwit.
        if (villager.func_70631_g_() || careerOf(villager) == null
                || Employment.isUnemployed(villager) || Employment.isNitwit(villager)) {
            return;
        }
        MerchantRecipeList recipes = buildFirstTier(villager);
        if (recipes.isEmpty()) {
            // Nothing was built, so the tier ends recorded for it are dropped again.
            VillagerTradeData.root(villager).func_82580_o(TIER_ENDS);
            return;
        }
        VillagerAccess.setBuyingList(villager, recipes);
        VillagerAccess.setCareerLevel(villager, 1);
        // The applied level is only raised, never lowered.
        if (VillagerTradeData.getAppliedLevel(villager) < 1) {
            VillagerTradeData.setAppliedLevel(villager, 1);
        }
    }

    private static boolean hasTraded(EntityVillager villager, MerchantRecipeList recipes) {
        // Any XP or any recipe with a func_180321_e count above zero counts as traded, which
        // blocks a rebuild.
        if (VillagerTradeData.getXp(villager) > 0) {
            return true;
        }
        for (MerchantRecipe recipe : recipes) {
            if (recipe.func_180321_e() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number of registered legacy trade lists for the villager's career up to its applied
     * level, or -1 when it has no career.
     */
    private static int legacyCount(EntityVillager villager) {
        VillagerRegistry.VillagerCareer career = careerOf(villager);
        if (career == null) {
            return -1;
        }
        int level = Math.max(1, VillagerTradeData.getAppliedLevel(villager));
        int count = 0;
        // Registered lists are 0-based by tier, and counting stops at the first tier with none.
        for (int tier = 0; tier < level; tier++) {
            List<EntityVillager.ITradeList> tradeLists = JeiTradeLists.registeredTrades(career, tier);
            if (tradeLists == null) {
                break;
            }
            count += tradeLists.size();
        }
        return count;
    }

    private static void addLegacyTier(EntityVillager villager, int tier, MerchantRecipeList recipes) {
        VillagerRegistry.VillagerCareer career = careerOf(villager);
        if (career == null) {
            return;
        }
        try {
            // Tier is 1-based here, while the registered lists are 0-based.
            List<EntityVillager.ITradeList> tradeLists = JeiTradeLists.registeredTrades(career, tier - 1);
            if (tradeLists == null) {
                return;
            }
            for (EntityVillager.ITradeList tradeList : tradeLists) {
                tradeList.func_190888_a(villager, recipes, villager.func_70681_au());
            }
        } catch (RuntimeException e) {
            VillagerBackport.LOGGER.warn("Could not build level {} trades for a villager.", tier, e);
        }
    }

    @Nullable
    private static VillagerRegistry.VillagerCareer careerOf(EntityVillager villager) {
        try {
            VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
            int careerId = VillagerAccess.getCareerId(villager);
            if (profession == null || careerId <= 0) {
                return null;
            }
            List<VillagerRegistry.VillagerCareer> careers = VillagerAccess.getCareers(profession);
            // Career ids are 1-based. An id of 0 or less, an id past the list, or any runtime
            // failure gives null.
            return careerId - 1 < careers.size() ? careers.get(careerId - 1) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
