/*
 * Wraps reflective access to a villager's offer list, career id and career level, and to a
 * profession's career list. Every handle is looked up once, when the class loads. A handle that
 * can't be found is logged and kept as null. With a null handle, the getters answer null, 0 or an
 * empty list, and the setters do nothing. unlockTier joins these together: it makes sure an offer
 * list exists, sets the level one below the tier, then calls the villager's own populating method
 * to add that tier's trades.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Reaches the villager's private trade state (its offers, career and career level) and a
 * profession's careers by reflection. When a field can't be found the getters answer empty and
 * the setters do nothing.
 */
public final class VillagerAccess {

    /**
     * Each handle tries its listed names in turn, so the lookup works with whichever of them the
     * running game uses.
     */
    private static final Field BUYING_LIST = field(EntityVillager.class, "buyingList", "field_70963_i");
    private static final Field CAREER_ID = field(EntityVillager.class, "careerId", "field_175563_bv");
    private static final Field CAREER_LEVEL = field(EntityVillager.class, "careerLevel", "field_175562_bw");
    private static final Field CAREERS = field(VillagerRegistry.VillagerProfession.class, "careers");
    private static final Method POPULATE = method(EntityVillager.class, "populateBuyingList", "func_175554_cu");

    private VillagerAccess() {}

    @Nullable
    private static Field field(Class<?> type, String... names) {
        try {
            // findField throws a RuntimeException when none of the names matches. Catching it here
            // turns a missing field into one warning at class load, instead of an error that stops
            // the class from initialising.
            return ReflectionHelper.findField(type, names);
        } catch (RuntimeException e) {
            VillagerBackport.LOGGER.warn("Could not reach {}.{}; villager trades stay as they are.",
                    type.getSimpleName(), names[0]);
            return null;
        }
    }

    @Nullable
    private static Method method(Class<?> type, String name, String srgName) {
        try {
            // Same pattern as field. A null handle makes unlockTier return at once.
            return ReflectionHelper.findMethod(type, name, srgName);
        } catch (RuntimeException e) {
            VillagerBackport.LOGGER.warn("Could not reach {}.{}; trade tiers unlock only from the trade tables.",
                    type.getSimpleName(), name);
            return null;
        }
    }

    /** Whether the offers, career and level can all be reached. */
    public static boolean isAvailable() {
        // The career list and the populating method are not part of this check; each is handled
        // where it is used.
        return BUYING_LIST != null && CAREER_ID != null && CAREER_LEVEL != null;
    }

    @Nullable
    public static MerchantRecipeList getBuyingList(EntityVillager villager) {
        // Null comes back when the field is missing or can't be read.
        return (MerchantRecipeList) get(BUYING_LIST, villager);
    }

    public static void setBuyingList(EntityVillager villager, @Nullable MerchantRecipeList list) {
        set(BUYING_LIST, villager, list);
    }

    /** Empties the offers, keeping a list to add to. */
    public static void clearBuyingList(EntityVillager villager) {
        // A fresh empty list rather than null, so code that adds offers afterwards has a list to
        // add to.
        setBuyingList(villager, new MerchantRecipeList());
    }

    /** The 1-based career id; 0 when none is chosen yet. */
    public static int getCareerId(EntityVillager villager) {
        Object id = get(CAREER_ID, villager);
        // A missing or unreadable field reads as 0, the same as a villager with no career chosen.
        return id == null ? 0 : (Integer) id;
    }

    public static void setCareerId(EntityVillager villager, int id) {
        set(CAREER_ID, villager, id);
    }

    public static int getCareerLevel(EntityVillager villager) {
        Object level = get(CAREER_LEVEL, villager);
        // A missing or unreadable field reads as 0.
        return level == null ? 0 : (Integer) level;
    }

    public static void setCareerLevel(EntityVillager villager, int level) {
        set(CAREER_LEVEL, villager, level);
    }

    /** Adds the career's trades of the tier, as the game adds a level's: the level before it, then one up. */
    public static void unlockTier(EntityVillager villager, int tier) {
        // Without the method nothing changes, not even the level.
        if (POPULATE == null) return;
        // The list is made before the call, so the added trades join an existing list.
        if (getBuyingList(villager) == null) clearBuyingList(villager);
        // If the call below fails, the level stays at tier - 1.
        setCareerLevel(villager, tier - 1);
        try {
            // Exceptions thrown inside the method arrive wrapped in InvocationTargetException. The
            // catch below covers that too, so a failure in the trade tables is logged rather than
            // thrown.
            POPULATE.invoke(villager);
        } catch (ReflectiveOperationException e) {
            VillagerBackport.LOGGER.warn("Could not unlock trade tier {}.", tier, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<VillagerRegistry.VillagerCareer> getCareers(VillagerRegistry.VillagerProfession profession) {
        // The returned list is the profession's own object, not a copy, so changing it changes the
        // profession's careers. The unchecked cast does not check element types.
        Object careers = get(CAREERS, profession);
        return careers == null ? Collections.<VillagerRegistry.VillagerCareer>emptyList()
                : (List<VillagerRegistry.VillagerCareer>) careers;
    }

    @Nullable
    private static Object get(@Nullable Field field, Object owner) {
        try {
            // An unreadable field is reported the same way as a missing one, as null, and nothing
            // is logged.
            return field == null ? null : field.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void set(@Nullable Field field, Object owner, @Nullable Object value) {
        try {
            // The warning below can name the field, because the exception can only occur once
            // field is non-null.
            if (field != null) field.set(owner, value);
        } catch (IllegalAccessException e) {
            VillagerBackport.LOGGER.warn("Could not change a villager's {}.", field.getName(), e);
        }
    }
}
