/*
 * Keeps converted mobs and cured villagers from being made special by the Champions, Infernal Mobs
 * and berian code, using entity data tags and methods found by reflection. keepOrdinary tags an
 * entity up front. onVillagerJoin runs at highest priority to strip berian flags from villagers
 * that show signs of a cure. afterJoin runs at lowest priority, after other handlers, to undo an
 * Infernal Mobs elite. reflect looks the methods up once and leaves any that failed null, and each
 * caller checks for null before invoking.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.trade.Gossip;
import com.midezo.villagerbackport.trade.Zombification;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class ConvertedVillagers {

    /**
     * afterJoin only acts on entities whose data has INFERNAL_DONE set true.
     */
    private static final String INFERNAL_DONE = "InfernalMobsInitialized";
    private static final String INFERNAL_MODIFIERS = "InfernalMobsMod";
    private static final String SCALING_HEALTH_DONE = "scalinghealth:difficulty";
    private static final String BERIAN_CHECKED = "BerianCheck";

    /** Entity data flags that mark a villager as a berian. */
    private static final String[] BERIANS = {"Sussyberian", "Mentalberian"};

    /**
     * CURED is stored under VillagerTradeData.root, not the raw entity data, and is read back from
     * there.
     */
    private static final String CURED = "Cured";

    /**
     * Once set, reflect returns at once, so the Method fields keep whatever the first run left,
     * null where a lookup failed.
     */
    private static boolean reflected;
    @Nullable private static Method championshipOf;
    @Nullable private static Method championRank;
    @Nullable private static Method setChampionRank;
    @Nullable private static Method emptyRank;
    @Nullable private static Method infernalIsRare;
    @Nullable private static Method infernalRemove;

    /** Marks a converted entity so other mods leave it an ordinary mob. */
    public static void keepOrdinary(EntityLiving entity) {
        // Skipped when the config switch is off or the world has field_72995_K set.
        if (!ModConfig.compat.convertedStayOrdinary || entity.field_70170_p.field_72995_K) {
            return;
        }

        NBTTagCompound data = entity.getEntityData();
        data.func_74757_a(INFERNAL_DONE, true);
        // The short is only raised from 0 to 1, so a nonzero value already stored is kept.
        if (data.func_74765_d(SCALING_HEALTH_DONE) == 0) {
            data.func_74777_a(SCALING_HEALTH_DONE, (short) 1);
        }

        noChampion(entity);

        // Only villagers get the CURED mark and lose berian flags. Other mobs get just the tags
        // and the Champions handling.
        if (entity instanceof EntityVillager) {
            VillagerTradeData.root((EntityVillager) entity).func_74757_a(CURED, true);
            notBerian((EntityVillager) entity);
        }
    }

    /**
     * Sets BERIAN_CHECKED, removes both berian flags, and clears the custom name only when it
     * equals one of them. For example, a villager named "Mentalberian" gets an empty name, while
     * one named "Farmer" keeps its name. Unlike the other entry points, it has no config or side
     * check.
     */
    public static void notBerian(EntityVillager villager) {
        NBTTagCompound data = villager.getEntityData();
        data.func_74757_a(BERIAN_CHECKED, true);
        for (String berian : BERIANS) {
            data.func_82580_o(berian);
            if (berian.equals(villager.func_95999_t())) {
                villager.func_96094_a("");
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onVillagerJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !ModConfig.compat.convertedStayOrdinary
                || !(event.getEntity() instanceof EntityVillager)) {
            return;
        }

        EntityVillager villager = (EntityVillager) event.getEntity();
        if (!isBerian(villager)) {
            return;
        }

        // Any one of three signs counts as cured: the CURED mark, Gossip.wasCured, or trade xp
        // above 0. So a berian that has already earned xp is turned back too.
        if (VillagerTradeData.root(villager).func_74767_n(CURED)
                || Gossip.wasCured(villager) || VillagerTradeData.getXp(villager) > 0) {
            notBerian(villager);
            VillagerBackport.LOGGER.info("Turned a cured berian at {} back into an ordinary villager.",
                    villager.func_180425_c());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void afterJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !ModConfig.compat.convertedStayOrdinary
                || !(event.getEntity() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase entity = (EntityLivingBase) event.getEntity();
        // Both conditions are required, so an elite that lacks INFERNAL_DONE or is not converted
        // is left alone.
        if (!entity.getEntityData().func_74767_n(INFERNAL_DONE) || !isConverted(entity)) {
            return;
        }

        reflect();
        if (infernalIsRare == null || infernalRemove == null) {
            return;
        }
        try {
            // A null or non-Boolean result throws here, and that error, like any other, lands in
            // the catch and is only logged at debug level.
            if ((Boolean) infernalIsRare.invoke(null, entity)) {
                infernalRemove.invoke(null, entity);
                entity.getEntityData().func_82580_o(INFERNAL_MODIFIERS);
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.debug("Could not take an Infernal Mobs elite back apart.", e);
        }
    }

    /**
     * A villager counts as converted by its CURED mark; any other living entity counts through
     * Zombification.isCarrying.
     */
    private static boolean isConverted(EntityLivingBase entity) {
        if (entity instanceof EntityVillager) {
            return VillagerTradeData.root((EntityVillager) entity).func_74767_n(CURED);
        }
        return Zombification.isCarrying(entity);
    }

    private static boolean isBerian(EntityVillager villager) {
        NBTTagCompound data = villager.getEntityData();
        for (String berian : BERIANS) {
            if (data.func_74767_n(berian)) {
                return true;
            }
        }
        return false;
    }

    private static void noChampion(EntityLiving entity) {
        reflect();
        if (championshipOf == null || championRank == null || setChampionRank == null
                || emptyRank == null) {
            return;
        }
        try {
            Object championship = championshipOf.invoke(null, entity);
            // A rank is set only when the entity has a championship whose rank is still null, so
            // an entity that already has a rank keeps it.
            if (championship != null && championRank.invoke(championship) == null) {
                setChampionRank.invoke(championship, emptyRank.invoke(null));
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.debug("Could not keep a converted villager from becoming a Champion.", e);
        }
    }

    /**
     * The method is synchronized and sets reflected before the lookups. Concurrent callers wait,
     * and later callers return at once even if every lookup failed.
     */
    private static synchronized void reflect() {
        if (reflected) {
            return;
        }
        reflected = true;

        try {
            Class<?> capability = Class.forName("c4.champions.common.capability.CapabilityChampionship");
            Class<?> championship = Class.forName("c4.champions.common.capability.IChampionship");
            Class<?> rank = Class.forName("c4.champions.common.rank.Rank");
            Class<?> ranks = Class.forName("c4.champions.common.rank.RankManager");
            championshipOf = capability.getMethod("getChampionship", EntityLiving.class);
            championRank = championship.getMethod("getRank");
            setChampionRank = championship.getMethod("setRank", rank);
            emptyRank = ranks.getMethod("getEmptyRank");
        } catch (ClassNotFoundException absent) {
            /* Champions is not installed, and every call site checks these for null. */
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Champions is installed but could not be read; converted "
                    + "villagers may still become Champions.", e);
            // Nulling only championshipOf is enough, because noChampion gives up when any of its
            // four methods is null.
            championshipOf = null;
        }

        try {
            Class<?> core = Class.forName("atomicstryker.infernalmobs.common.InfernalMobsCore");
            infernalIsRare = core.getMethod("getIsRareEntity", EntityLivingBase.class);
            infernalRemove = core.getMethod("removeEntFromElites", EntityLivingBase.class);
        } catch (ClassNotFoundException absent) {
            /* Optional, and checked for null at every call site. */
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Infernal Mobs is installed but could not be read; without "
                    + "RLTweaker, converted villagers may still become elites.", e);
            // Nulling only infernalIsRare is enough, because afterJoin needs both methods.
            infernalIsRare = null;
        }
    }
}
