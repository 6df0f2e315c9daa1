package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Method;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Bei abgeschaltetem mobGriefing lässt Vanilla Villager weder farmen noch Gegenstände aufheben.
 * Ist {@code ignoreMobGriefing} gesetzt, dürfen Villager trotzdem farmen, und das Aufheben von
 * Gegenständen wird hier nachgeholt.
 */
public final class MobGriefingExemption {

    /** {@code EntityLiving.updateEquipmentIfNeeded}, per MCP- oder SRG-Name gesucht. */
    private static Method pickUp;
    private static boolean pickUpMissing;

    /**
     * Darf dieser Villager farmen? Ja, wenn {@code ignoreMobGriefing} gesetzt ist oder die
     * mobGriefing-Regel es erlaubt.
     */
    public static boolean allowsFarming(EntityVillager villager) {
        // With the option set, the mobGriefing event is not fired at all, because the check
        // short-circuits.
        return ModConfig.jobs.ignoreMobGriefing
                || ForgeEventFactory.getMobGriefingEvent(villager.field_70170_p, villager);
    }

    /**
     * This handler is an instance method, so an instance of this class must be registered on the
     * event bus.
     */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Only villagers are handled, and only while the option is set. In every other case
        // vanilla behaviour stays unchanged.
        if (!ModConfig.jobs.ignoreMobGriefing || !(event.getEntityLiving() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntityLiving();

        // Vanilla überspringt das Aufheben bei abgeschaltetem mobGriefing; hier werden Gegenstände
        // in Reichweite stattdessen über die Vanilla-Methode aufgehoben.
        if (!villager.field_70170_p.field_72995_K && villager.func_98052_bS() && !villager.field_70128_L
                && !ForgeEventFactory.getMobGriefingEvent(villager.field_70170_p, villager)) {
            Method method = pickUp();
            // If the lookup failed, no pickup is attempted, and the villager only keeps vanilla
            // behaviour.
            if (method == null) return;
            // The search box is the villager's box grown by 1 block on each horizontal side and 0
            // vertically.
            for (EntityItem item : villager.field_70170_p.func_72872_a(EntityItem.class,
                    villager.func_174813_aQ().func_72314_b(1.0, 0.0, 1.0))) {
                // Dead items and empty stacks are never handed to the pickup method.
                if (item.field_70128_L || item.func_92059_d().func_190926_b() || item.func_174874_s()) continue;
                try {
                    method.invoke(villager, item);
                } catch (Exception e) {
                    VillagerBackport.LOGGER.warn("Could not let a villager pick up an item.", e);
                    pickUpMissing = true;
                    return; // Reflexionsfehler ist vorhanden, daher weiterprobieren bringt nichts
                }
            }
        }
    }

    private static Method pickUp() {
        // The lookup runs at most once. After a failure the flag stops any retry, and null is
        // returned from then on.
        if (pickUp == null && !pickUpMissing) {
            try {
                pickUp = ReflectionHelper.findMethod(EntityLiving.class, "updateEquipmentIfNeeded",
                        "func_175445_a", EntityItem.class);
                pickUp.setAccessible(true);
            } catch (Exception e) {
                VillagerBackport.LOGGER.warn("Villagers cannot pick items up with mobGriefing off: the "
                        + "pickup method was not found.", e);
                pickUpMissing = true;
            }
        }
        return pickUp;
    }
}
