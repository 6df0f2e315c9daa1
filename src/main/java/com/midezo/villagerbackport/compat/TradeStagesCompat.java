/*
 * Stamps each villager trade that implements TradeStages Legacy's IMerchantRecipeWrapper with a
 * profession, career and level, calling that interface's methods through reflection. onInteract is
 * the entry point, and label does the work when the world's field_72995_K flag is false.
 * available() resolves the class and its four methods once and caches them in static fields. If
 * that lookup fails, or an invoke fails later during label, wrapper is set to null and labeling
 * stays off for the rest of the run.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.restock.WorkSounds;
import com.midezo.villagerbackport.trade.TradeTables;

import java.lang.reflect.Method;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Labels villager trades with profession, career and level so TradeStages Legacy's rules can
 * match them. The mod is reached by reflection only, so it need not be present.
 */
public final class TradeStagesCompat {
    public static final String MOD_ID = "tradestages";

    private static final String WRAPPER = "tradestages.mixinwrapper.IMerchantRecipeWrapper";

    /**
     * Becomes true on the first available() call whatever the outcome, so the lookup is never
     * retried; a null wrapper then means labeling is off.
     */
    private static boolean resolved;
    private static Class<?> wrapper;
    private static Method getLevel;
    private static Method setLevel;
    private static Method setCareer;
    private static Method setProfession;

    /**
     * HIGH priority runs this before handlers at NORMAL or lower priority for the same
     * interaction, so they see the trades already labeled.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getWorld().field_72995_K && event.getTarget() instanceof EntityVillager) {
            label((EntityVillager) event.getTarget());
        }
    }

    /** Stamps the villager's trades with its profession, career and level. A no-op when TradeStages is absent. */
    public static void label(EntityVillager villager) {
        if (!available()) {
            return;
        }
        // Villagers with no trade list, or an empty one, are left untouched.
        MerchantRecipeList list = VillagerAccess.getBuyingList(villager);
        if (list == null || list.isEmpty()) {
            return;
        }
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        VillagerRegistry.VillagerCareer career = WorkSounds.careerOf(villager);
        // A missing profession or registry name falls back to "minecraft:villager", and a missing
        // career falls back to "unknown".
        String professionPath = profession == null || profession.getRegistryName() == null
                ? "minecraft:villager" : profession.getRegistryName().toString();
        String careerPath = career == null ? "unknown" : career.getName();
        // The loop index is passed to tierOf, so each trade's position in the list decides the
        // tier looked up for it.
        for (int i = 0; i < list.size(); i++) {
            MerchantRecipe recipe = list.get(i);
            // Trades that do not implement the wrapper interface are skipped without being
            // labeled.
            if (!wrapper.isInstance(recipe)) {
                continue;
            }
            try {
                setProfession.invoke(recipe, professionPath);
                setCareer.invoke(recipe, careerPath);
                // The tier this mod recorded for the trade wins; otherwise an unset level falls
                // back to the villager's career level.
                int tier = TradeTables.tierOf(villager, i);
                // For example, a recorded tier of 3 sets level 3. With tier 0 and a current level
                // of 0, the level becomes max(1, career level), so a career level of 0 still
                // yields 1. A level that is already positive is kept.
                if (tier > 0) {
                    setLevel.invoke(recipe, tier);
                } else if ((int) getLevel.invoke(recipe) <= 0) {
                    setLevel.invoke(recipe, Math.max(1, VillagerAccess.getCareerLevel(villager)));
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                VillagerBackport.LOGGER.warn("Could not label trades for TradeStages Legacy; its"
                        + " career and level rules will not match this villager's trades.", e);
                // Clearing wrapper while resolved stays true makes every later available() call
                // return false. Trades after index i in this list are left unlabeled.
                wrapper = null;
                return;
            }
        }
    }

    private static boolean available() {
        if (resolved) {
            return wrapper != null;
        }
        resolved = true;
        // Without the mod, wrapper stays null and the lookup is never attempted.
        if (!Loader.isModLoaded(MOD_ID)) {
            return false;
        }
        try {
            wrapper = Class.forName(WRAPPER);
            getLevel = wrapper.getMethod("tsl$getTradeLevel");
            setLevel = wrapper.getMethod("tsl$setTradeLevel", int.class);
            setCareer = wrapper.getMethod("tsl$setCareer", String.class);
            setProfession = wrapper.getMethod("tsl$setProfession", String.class);
            VillagerBackport.LOGGER.info("TradeStages Legacy found: labeling this mod's trades for its rules.");
        } catch (ReflectiveOperationException e) {
            VillagerBackport.LOGGER.warn("TradeStages Legacy is installed but its trade labels could"
                    + " not be found; its career and level rules will not see this mod's trades.");
            // Cleared in case Class.forName succeeded but a later method lookup failed, so a
            // half-resolved class never counts as available.
            wrapper = null;
        }
        return wrapper != null;
    }
}
