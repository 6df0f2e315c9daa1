/*
 * Stops other mods' join-time handlers from giving trades or a new career to jobless villagers,
 * and keeps Village Names' stored villager level in step with the villager's career level. A
 * HIGH-priority join handler records the career id and level of a jobless villager whose trade
 * list is null or empty, in a weakly keyed map. The LOWEST-priority join handler, which also sees
 * cancelled events, removes that record and puts the empty list and old career back if either
 * changed. Before each update tick and each player interaction, the code raises Village Names'
 * level through reflection. It looks up the capability and its methods once.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.job.Employment;
import com.midezo.villagerbackport.trade.TradeTables;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Keeps jobless villagers' empty trade lists when Village Names is installed.
 * <p>
 * Reaches into Village Names for its villager capability by reflection only,
 * so none of its classes are needed at compile time.
 */
public final class VillageNamesCompat {
    /**
     * Mod id passed to Loader.isModLoaded; the handlers are registered only when it is present.
     */
    public static final String MOD_ID = "villagenames";

    /**
     * Holds {careerId, careerLevel} from beforeOthers until afterOthers removes it. Weak keys mean
     * a villager whose join never reaches afterOthers is not kept alive by this map.
     */
    private final Map<EntityVillager, int[]> before = new WeakHashMap<>();
    /**
     * Null means Village Names' capability could not be resolved or used, and markTradesModern
     * then does nothing.
     */
    private Capability<?> skin;
    private Method getLevel;
    private Method setLevel;
    /**
     * Set on the first call to markTradesModern, so the reflective lookup is tried once per
     * instance, even if it failed.
     */
    private boolean resolved;

    public static void register() {
        if (Loader.isModLoaded(MOD_ID)) {
            // The handlers are instance methods, so the snapshot map and reflection state belong
            // to this single registered instance.
            MinecraftForge.EVENT_BUS.register(new VillageNamesCompat());
            VillagerBackport.LOGGER.info("Village Names found: jobless villagers keep 1.14's empty trade list.");
        }
    }

    // Remembers the career of a jobless villager with no trades before other handlers see it join.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void beforeOthers(EntityJoinWorldEvent event) {
        // Skips worlds whose field_72995_K is set and any non-villager. afterOthers makes the same
        // check, so records are only made and consumed on one side.
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntity();
        if (!jobless(villager)) return;

        // Villagers that already have trades are not recorded, so other handlers may still change
        // them.
        MerchantRecipeList list = VillagerAccess.getBuyingList(villager);
        if (list == null || list.isEmpty())
            before.put(villager, new int[] {
                    VillagerAccess.getCareerId(villager), VillagerAccess.getCareerLevel(villager) });
    }

    // Undoes any trades or career change other handlers gave the villager on join.
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void afterOthers(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntity();
        // Removing the entry makes each snapshot apply to one join only. Villagers that
        // beforeOthers skipped give null here and are left alone.
        int[] was = before.remove(villager);
        if (was == null) return;

        MerchantRecipeList list = VillagerAccess.getBuyingList(villager);
        boolean filled = list != null && !list.isEmpty();
        // Restores only on a change. With snapshot {2, 1}, if another handler set career 3 or
        // added any trade, the villager gets a fresh empty list, career 2 and level 1.
        if (filled || VillagerAccess.getCareerId(villager) != was[0]) {
            VillagerAccess.setBuyingList(villager, new MerchantRecipeList());
            VillagerAccess.setCareerId(villager, was[0]);
            VillagerAccess.setCareerLevel(villager, was[1]);
        }
    }

    /**
     * HIGH priority runs this before NORMAL and lower handlers of the same tick, so they see the
     * raised level.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void beforeUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntityLiving() instanceof EntityVillager
                && !event.getEntityLiving().field_70170_p.field_72995_K)
            markTradesModern((EntityVillager) event.getEntityLiving());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void beforeInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof EntityVillager && !event.getWorld().field_72995_K)
            markTradesModern((EntityVillager) event.getTarget());
    }

    // Raises Village Names' stored profession level to at least the villager's career level.
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void markTradesModern(EntityVillager villager) {
        if (!resolved) {
            // Set before the try, so a failed lookup is not retried on every tick.
            resolved = true;
            try {
                skin = ((Capability<?>) Class
                        .forName("astrotibs.villagenames.capabilities.ModularSkinProvider")
                        .getField("MODULAR_SKIN").get(null));
                Class<?> type = Class.forName("astrotibs.villagenames.capabilities.IModularSkin");
                getLevel = type.getMethod("getProfessionLevel");
                setLevel = type.getMethod("setProfessionLevel", int.class);
            } catch (ReflectiveOperationException | ClassCastException e) {
                VillagerBackport.LOGGER.warn(
                        "Village Names' villager capability not found; it may rewrite trade lists: {}", e.toString());

                skin = null;
            }
        }

        if (skin == null) return;

        // Raw cast because the capability is held only as Capability<?>. A villager without it
        // gives null and is skipped.
        Object data = villager.getCapability((Capability) skin, null);
        if (data == null) return;

        int careerLevel = VillagerAccess.getCareerLevel(villager);
        try {
            // Only raises the stored level and never lowers it. Stored 1 with career level 3
            // becomes 3; stored 4 stays 4.
            if ((Integer) getLevel.invoke(data) < careerLevel) setLevel.invoke(data, careerLevel);
        } catch (ReflectiveOperationException e) {
            VillagerBackport.LOGGER.warn("Could not update Village Names' villager level: {}", e.toString());
            // A failed call turns off further updates for the rest of this instance's life.
            skin = null;
        }
    }

    /**
     * A villager counts as jobless if func_70631_g_ is true, Employment calls it unemployed or a
     * nitwit, or TradeTables has no career key for it.
     */
    private static boolean jobless(EntityVillager villager) {
        return villager.func_70631_g_()
                || Employment.isUnemployed(villager)
                || Employment.isNitwit(villager)
                || TradeTables.careerKey(villager) == null;
    }
}
