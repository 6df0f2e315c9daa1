package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.FutureMc;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.ICriterionInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Adds the new content to two vanilla advancements.
 *
 * <ul>
 *   <li>{@code minecraft:husbandry/bred_all_animals} ("Two by Two"): fox, cat
 *       and panda breeding criteria are appended.</li>
 *   <li>{@code minecraft:husbandry/balanced_diet} ("A Balanced Diet"): sweet
 *       berries and suspicious stew eating criteria are appended.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class VanillaAdvancements {

    public static final ResourceLocation TWO_BY_TWO =
            new ResourceLocation("minecraft", "husbandry/bred_all_animals");
    public static final ResourceLocation BALANCED_DIET =
            new ResourceLocation("minecraft", "husbandry/balanced_diet");

    public static final String FOX_CRITERION = "minecraft:fox";
    public static final String CAT_CRITERION = "minecraft:cat";
    public static final String PANDA_CRITERION = "minecraft:panda";
    public static final String SWEET_BERRIES_CRITERION = "sweet_berries";
    public static final String SUSPICIOUS_STEW_CRITERION = "suspicious_stew";

    /** Criteria and requirements fields of {@link Advancement}, accessed by reflection. */
    private static final Field CRITERIA =
            ReflectionHelper.findField(Advancement.class, "criteria", "field_192080_e");
    private static final Field REQUIREMENTS =
            ReflectionHelper.findField(Advancement.class, "requirements", "field_192081_f");

    /** The advancement instances last patched, so each loaded instance is only patched once. */
    private static Advancement twoByTwo;
    /**
     * These are compared by identity with the manager's current instances, so a newly loaded
     * instance is patched again.
     */
    private static Advancement balancedDiet;
    /**
     * Once set, check returns at once for the rest of the server's run.
     */
    private static boolean failed;

    private VanillaAdvancements() {
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so check happens once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server != null) {
            check(server);
        }
    }

    /**
     * Add missing criteria to the two vanilla advancements whenever a new instance of
     * either is loaded, and resend advancement data to players if anything was added.
     */
    public static void check(MinecraftServer server) {
        // Nothing is looked up until the first world slot is filled.
        if (failed || server.field_71305_c.length == 0 || server.field_71305_c[0] == null) {
            return;
        }

        Advancement two = server.func_191949_aK().func_192778_a(TWO_BY_TWO);
        Advancement diet = server.func_191949_aK().func_192778_a(BALANCED_DIET);
        // This is the usual path: no new instance since the last patch, so nothing is done.
        if (two == twoByTwo && diet == balancedDiet) {
            return;
        }

        boolean changed = false;
        try {
            // An absent advancement is skipped, and its stored instance becomes null below.
            if (two != null && two != twoByTwo) {
                changed |= bred(two, FOX_CRITERION, kept(ForgeRegistries.ENTITIES, "fox"));
                changed |= bred(two, CAT_CRITERION, kept(ForgeRegistries.ENTITIES, "cat"));
                changed |= bred(two, PANDA_CRITERION, kept(ForgeRegistries.ENTITIES, "panda"));
            }
            if (diet != null && diet != balancedDiet) {
                changed |= ate(diet, SWEET_BERRIES_CRITERION, kept(ForgeRegistries.ITEMS, "sweet_berries"));
                changed |= ate(diet, SUSPICIOUS_STEW_CRITERION, kept(ForgeRegistries.ITEMS, "suspicious_stew"));
            }
        } catch (RuntimeException | IllegalAccessException e) {
            // Give up for good rather than retrying every tick.
            failed = true;
            VillagerBackport.LOGGER.warn("Could not add foxes, cats, pandas, sweet berries and suspicious stew to"
                    + " Two by Two and A Balanced Diet.", e);
            return;
        }

        // This is reached only if no add threw. After an exception the stored instances stay as
        // they were, and failed stops further checks.
        twoByTwo = two;
        balancedDiet = diet;
        // changed stays false when every criterion was already present, so data is resent only
        // when something was added.
        if (changed) {
            // Resend the advancement data to players.
            server.func_184103_al().func_193244_w();
        }
    }

    /**
     * Pick the registry id to use for an animal or food: FutureMC's when it is registered and
     * either ours is missing or the config prefers FutureMC, otherwise ours, or null if neither exists.
     */
    @Nullable
    public static ResourceLocation kept(IForgeRegistry<?> registry, String path) {
        ResourceLocation ours = new ResourceLocation("villagerbackport", path);
        ResourceLocation theirs = new ResourceLocation("futuremc", path);
        boolean oursThere = registry.containsKey(ours);
        boolean theirsThere = FutureMc.isLoaded() && registry.containsKey(theirs);

        // When both ids are registered, ours wins unless the config asks for KEEP_FUTURE_MC.
        if (theirsThere && (!oursThere || ModConfig.compat.futureMcDuplicates == FutureMc.Duplicates.KEEP_FUTURE_MC)) {
            return theirs;
        }
        // null when neither id is registered, and then bred and ate add nothing.
        return oursThere ? ours : null;
    }

    /** Add a bred-animals criterion matching a child of the given entity type. */
    private static boolean bred(Advancement two, String name, @Nullable ResourceLocation entity) throws IllegalAccessException {
        if (entity == null) {
            return false;
        }
        JsonObject type = new JsonObject();
        type.addProperty("type", entity.toString());

        JsonObject conditions = new JsonObject();
        // The conditions object has the shape {"child": {"type": "<entity id>"}}.
        conditions.add("child", type);

        return add(two, name, CriteriaTriggers.field_192134_n.func_192166_a(conditions, null));
    }

    /** Add a consumed-item criterion for the given item. */
    private static boolean ate(Advancement diet, String name, @Nullable ResourceLocation food) throws IllegalAccessException {
        if (food == null) {
            return false;
        }
        JsonObject item = new JsonObject();
        item.addProperty("item", food.toString());

        JsonObject conditions = new JsonObject();
        // The conditions object has the shape {"item": {"item": "<item id>"}}.
        conditions.add("item", item);

        return add(diet, name, CriteriaTriggers.field_193138_y.func_192166_a(conditions, null));
    }

    /** Add one criterion on its own requirement row, so it is needed in addition to the existing ones. */
    private static boolean add(Advancement advancement, String name, ICriterionInstance instance) throws IllegalAccessException {
        @SuppressWarnings("unchecked")
        Map<String, Criterion> criteria = (Map<String, Criterion>) CRITERIA.get(advancement);
        // A criterion with this name is left as it is, so calling add again never adds a second
        // requirement row.
        if (criteria.containsKey(name)) {
            return false;
        }

        // The copy keeps the existing criteria in order, with the new one last.
        Map<String, Criterion> next = new LinkedHashMap<>(criteria);
        next.put(name, new Criterion(instance));
        String[][] requirements = (String[][]) REQUIREMENTS.get(advancement);
        // Example: 3 requirement rows become 4, the last being {name}. Every row must be met, so
        // the new criterion is required too.
        String[][] more = Arrays.copyOf(requirements, requirements.length + 1);
        more[requirements.length] = new String[]{name};

        // Both fields get new objects, and the criteria map is stored as an immutable copy.
        CRITERIA.set(advancement, ImmutableMap.copyOf(next));
        REQUIREMENTS.set(advancement, more);
        return true;
    }
}
