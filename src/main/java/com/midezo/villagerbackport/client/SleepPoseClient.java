package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.home.SleepPose;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * On the client, applies the sleep pose to each villager on every update,
 * depending on whether {@link SleepCache} has a bed for it.
 */
@SideOnly(Side.CLIENT)
public final class SleepPoseClient {

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Client worlds only; server-side villagers are left alone.
        if (event.getEntity() instanceof EntityVillager
                && event.getEntity().field_70170_p.field_72995_K) {
            EntityVillager villager = (EntityVillager) event.getEntity();
            // Runs every update, so the bed checks and any stale-entry removal happen each tick.
            // Awake villagers get the pose applied with false.
            SleepPose.apply(villager, SleepCache.bedOf(villager) != null);
        }
    }
}
