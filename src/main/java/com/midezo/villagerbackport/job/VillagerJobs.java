package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.restock.WorkSounds;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Joins villagers to their work: each villager that joins a server world gets the work task once
 * (and the farm task when it farms), and once a second a villager without a job site looks for a
 * free workstation of its career, or, unemployed, for any whose career it then takes.
 */
public final class VillagerJobs {

    private static final int WORK_PRIORITY = 5;
    private static final int LOOK_EVERY = 20;

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntity();
        for (EntityAITasks.EntityAITaskEntry entry : villager.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof EntityAIWorkAtSite) return;
        }
        villager.field_70714_bg.func_75776_a(WORK_PRIORITY, new EntityAIWorkAtSite(villager));
        FarmWork.sync(villager);
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntityLiving() instanceof EntityVillager) || !ModConfig.jobs.enabled) return;
        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        if (villager.field_70170_p.field_72995_K || villager.func_70631_g_() || villager.field_70173_aa % LOOK_EVERY != 0
                || JobSite.get(villager) != null || Employment.isNitwit(villager)) {
            return;
        }
        if (Employment.isUnemployed(villager)) {
            if (!ModConfig.jobs.professionsFromWorkstations) return;
            BlockPos site = JobSiteClaims.claimNearby(villager, null);
            if (site != null) {
                Employment.assign(villager, WorkstationIndex.careerAt(villager.field_70170_p.func_180495_p(site)), true);
            }
            return;
        }
        VillagerRegistry.VillagerCareer career = WorkSounds.careerOf(villager);
        if (career != null) JobSiteClaims.claimNearby(villager, career.getName());
    }
}
