/*
 * Adapts another mod's raid classes to RaidView through reflection: create() runs the constructor,
 * which looks up every class and method once, and queries later invoke those saved Method objects.
 * The required lookups must all succeed or create() returns null. The discount and gift lookups
 * are optional and only log a warning when missing. raidAt wraps each raid object it finds in
 * Wrapped, whose getters share the outer Method fields. Reflective failures during queries become
 * null, false or true defaults instead of exceptions.
 */
package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * The Raids-shaped view of the Raids Backport's raids, read by reflection for every method by
 * name.
 */
final class RaidsBackportRaids implements RaidView {
    static final String MOD_ID = "raids";

    /**
     * These lookups are required, and any missing one makes the constructor throw. getData and
     * hasActiveRaid are invoked with a null receiver as static methods; the rest are invoked on a
     * data or raid object.
     */
    private final Method getData;
    private final Method getRaidAt;
    private final Method hasActiveRaid;
    private final Method isActive;
    private final Method isVictory;
    private final Method isLoss;
    private final Method isStopped;
    private final Method hasFirstWaveSpawned;

    /**
     * Null when the lookup failed, which turns clearDiscount into a no-op.
     */
    @Nullable
    private final Method setDiscountedPrice;
    /**
     * The value of the static INSTANCE field, used as the receiver for possibleGifts. Either field
     * may be null without the other, and givesGiftsFor checks both.
     */
    @Nullable
    private final Object giftConfig;
    @Nullable
    private final Method possibleGifts;

    /**
     * Required lookups run before the optional ones, so a missing required member throws before
     * any warning is logged.
     */
    private RaidsBackportRaids() throws ReflectiveOperationException {
        Class<?> data = Class.forName("net.smileycorp.raids.common.raid.WorldDataRaids");
        Class<?> raid = Class.forName("net.smileycorp.raids.common.raid.Raid");
        Class<?> handler = Class.forName("net.smileycorp.raids.common.raid.RaidHandler");

        getData = data.getMethod("getData", WorldServer.class);
        getRaidAt = data.getMethod("getRaidAt", BlockPos.class);

        hasActiveRaid = handler.getMethod("hasActiveRaid", Entity.class);

        isActive = raid.getMethod("isActive");
        isVictory = raid.getMethod("isVictory");
        isLoss = raid.getMethod("isLoss");
        isStopped = raid.getMethod("isStopped");
        hasFirstWaveSpawned = raid.getMethod("hasFirstWaveSpawned");

        // Optional: without it the hero discount stays on trades.
        Method discount = null;
        try {
            discount = Class.forName("net.smileycorp.raids.common.interfaces.ITradeDiscount")
                    .getMethod("setDiscountedPrice", int.class);
        } catch (ReflectiveOperationException e) {
            VillagerBackport.LOGGER.warn("Raids Backport's trade discount was not found; "
                    + "its hero discount will not be taken off trades.");
        }
        // Stays null when the try block failed.
        setDiscountedPrice = discount;

        // Optional: tells which careers the Raids Backport has gifts for.
        Object gifts = null;
        Method possible = null;
        try {
            Class<?> config = Class.forName("net.smileycorp.raids.config.VillagerGiftsConfig");
            Field instance = config.getField("INSTANCE");
            // A null receiver reads INSTANCE as a static field.
            gifts = instance.get(null);
            possible = config.getMethod("getPossibleGifts",
                    VillagerRegistry.VillagerCareer.class);
        } catch (ReflectiveOperationException e) {
            VillagerBackport.LOGGER.warn("Raids Backport's villager gifts were not found; "
                    + "this mod will not fill in the careers it gives nothing for.");
        }
        giftConfig = gifts;
        possibleGifts = possible;
    }

    /** The view, or null when the Raids Backport's classes cannot all be found. */
    @Nullable
    static RaidsBackportRaids create() {
        try {
            return new RaidsBackportRaids();
        } catch (ReflectiveOperationException | LinkageError e) {
            VillagerBackport.LOGGER.error("Raids Backport is installed but its raids could not be read; "
                    + "villagers will not react to them.", e);
            return null;
        }
    }

    @Override
    @Nullable
    public Raid raidAt(World world, BlockPos pos) {
        // Worlds that are not WorldServer give no raid without any reflection, because getData
        // takes a WorldServer.
        if (!(world instanceof WorldServer)) {
            return null;
        }
        try {
            Object data = getData.invoke(null, world);
            // A null data object short-circuits, so getRaidAt is never invoked on null.
            Object raid = data == null ? null : getRaidAt.invoke(data, pos);
            return raid == null ? null : new Wrapped(raid);
        } catch (ReflectiveOperationException e) {
            // A failed call reads the same as no raid here.
            return null;
        }
    }

    @Override
    public boolean inRaid(Entity entity) {
        try {
            // The Boolean result is unboxed to the primitive return value.
            return (Boolean) hasActiveRaid.invoke(null, entity);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    void clearDiscount(MerchantRecipe recipe) {
        // The discount is left on the trade when the lookup failed at construction.
        if (setDiscountedPrice == null) {
            return;
        }
        try {
            // Sets the discounted price to 0 on this recipe.
            setDiscountedPrice.invoke(recipe, 0);
        } catch (ReflectiveOperationException | ClassCastException e) {
            // the discount is left as it is.
        }
    }

    /** Whether the Raids Backport stocks gifts for a career, assuming it does when that cannot be known. */
    boolean givesGiftsFor(
            VillagerRegistry.VillagerCareer career) {
        // When the answer cannot be known, true is returned so no career is treated as giftless.
        if (possibleGifts == null || giftConfig == null) {
            return true;
        }
        try {
            List<?> gifts = (List<?>) possibleGifts.invoke(giftConfig, career);
            // A null or empty list means no gifts. One or more entries gives true.
            return gifts != null && !gifts.isEmpty();
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /**
     * An inner class, so each instance reuses the outer view's Method fields for its single raid
     * object.
     */
    private final class Wrapped implements Raid {
        private final Object raid;

        Wrapped(Object raid) {
            this.raid = raid;
        }

        @Override
        public boolean isActive() {
            return ask(isActive);
        }

        @Override
        public boolean isVictory() {
            return ask(isVictory);
        }

        @Override
        public boolean isLoss() {
            return ask(isLoss);
        }

        @Override
        public boolean isStopped() {
            return ask(isStopped);
        }

        @Override
        public boolean hasFirstWaveSpawned() {
            return ask(hasFirstWaveSpawned);
        }

        private boolean ask(Method method) {
            try {
                // A failed call gives false, so for example an unreadable isActive reads as an
                // inactive raid.
                return (Boolean) method.invoke(raid);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
    }
}
