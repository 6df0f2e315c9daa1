package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.trade.ModernTrades;
import com.midezo.villagerbackport.trade.TradeTables;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Shows our modern trade table to JEI Villagers.
 *
 * <p>JEI Villagers reads each career's trades through
 * {@code VillagerRegistry.VillagerCareer.getTrades}, which reads the field
 * named "trades". While the modern table is in use we swap that field, in
 * memory, to our modern trades for every career that has them, and put the
 * registered tables back afterwards.
 */
public final class JeiTradeLists {

    /**
     * Each career's own table, saved while ours is in it. Keyed by identity.
     */
    private static final Map<VillagerRegistry.VillagerCareer, List<List<EntityVillager.ITradeList>>> SWAPPED =
            new IdentityHashMap<>();

    /**
     * Found once and cached. Every caller of field() is synchronized, so this is only read or
     * written under the class lock.
     */
    private static Field trades;

    private JeiTradeLists() {}

    /**
     * The registered trades of this career at this level, even while our
     * modern table is swapped in.
     *
     * @return the career's registered trades at that level, or {@code null}
     *         where there are none
     */
    @Nullable
    public static synchronized List<EntityVillager.ITradeList> registeredTrades(
            VillagerRegistry.VillagerCareer career, int level) {
        // While a career is swapped, its field holds the modern table, so the saved list is the
        // one holding the registered trades.
        List<List<EntityVillager.ITradeList>> swapped = SWAPPED.get(career);
        if (swapped == null) {
            return career.getTrades(level);
        }
        // Out-of-range levels, negative or past the end, give null instead of throwing.
        return level >= 0 && level < swapped.size() ? swapped.get(level) : null;
    }

    /**
     * Put our modern trades behind every career that has them, and remember
     * what was there. Does nothing if already swapped, if JEI Villagers is not
     * loaded, or if the modern table is not in use.
     */
    public static synchronized void swapIn() {
        // A non-empty map means a swap is already live. Swapping again would save the modern lists
        // as originals and lose the registered ones.
        if (!SWAPPED.isEmpty() || !Loader.isModLoaded("jeivillagers")
                || ModConfig.trades.table != TradeTables.Table.MODERN) {
            return;
        }
        try {
            Field field = field();
            for (VillagerRegistry.VillagerProfession profession : ForgeRegistries.VILLAGER_PROFESSIONS) {
                for (VillagerRegistry.VillagerCareer career : VillagerAccess.getCareers(profession)) {
                    List<List<EntityVillager.ITradeList>> modern =
                            ModernTrades.asCareerTrades(profession.getRegistryName() + "/" + career.getName());
                    // Careers with no modern table keep their registered trades and are not
                    // recorded.
                    if (modern == null) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    List<List<EntityVillager.ITradeList>> original =
                            (List<List<EntityVillager.ITradeList>>) field.get(career);
                    // Saved before the set, so if the set throws, restore() below still has this
                    // career's original to put back.
                    SWAPPED.put(career, original);
                    field.set(career, modern);
                }
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Could not show 1.14's trades to JEI Villagers.", e);
            // Puts back every career swapped before the failure.
            restore();
        }
    }

    /**
     * Put every swapped career's registered table back.
     */
    public static synchronized void restore() {
        if (SWAPPED.isEmpty()) {
            return;
        }
        try {
            Field field = field();
            for (Map.Entry<VillagerRegistry.VillagerCareer, List<List<EntityVillager.ITradeList>>> entry
                    : SWAPPED.entrySet()) {
                field.set(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.error("Could not put the registered villager trades back after JEI.", e);
        }
        // Cleared even after a failed set, so a later swapIn() is not blocked by stale entries.
        SWAPPED.clear();
    }

    private static Field field() {
        if (trades == null) {
            trades = ReflectionHelper.findField(VillagerRegistry.VillagerCareer.class, "trades");
            trades.setAccessible(true);
        }
        return trades;
    }
}
