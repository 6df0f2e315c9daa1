/*
 * Wires villagers into the mod's work and home behaviour from two Forge events. The join handler
 * adds the AI tasks on the server, and the EntityAIWorkAtSite task doubles as a marker so they are
 * added only once per villager. The update handler runs every 20 ticks on the server and drives
 * claiming. Bed claims happen whenever homes are enabled. Job claims need jobs enabled, an adult
 * that is not a nitwit, and no job site yet. An unemployed villager takes the career of the
 * workstation it claims; an employed one claims only a workstation matching its career.
 */
package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.home.EntityAIBabyPlay;
import com.midezo.villagerbackport.home.EntityAIBreedOnBeds;
import com.midezo.villagerbackport.home.EntityAIGatherAtBell;
import com.midezo.villagerbackport.home.EntityAIInteractWithDoors;
import com.midezo.villagerbackport.home.EntityAIShelterAtNight;
import com.midezo.villagerbackport.home.EntityAISleep;
import com.midezo.villagerbackport.home.EntityAIVillagerPanic;
import com.midezo.villagerbackport.home.HomeClaims;
import com.midezo.villagerbackport.raid.EntityAIGiveHeroGifts;
import com.midezo.villagerbackport.raid.EntityAIRaidResponse;
import com.midezo.villagerbackport.restock.WorkSounds;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Joins villagers to their work and homes: each villager that joins a server world gets the home,
 * raid and work tasks once (and the farm task when it farms), and once a second a homeless villager
 * claims a free bed nearby and a villager without a job site looks for a free workstation of its
 * career, or, unemployed, for any whose career it then takes.
 */
public final class VillagerJobs {

    /**
     * Priority of the work task; lower numbers win when tasks compete, so panic, raid response,
     * sleep, shelter and doors go before work.
     */
    private static final int WORK_PRIORITY = 5;
    private static final int LOOK_EVERY = 20;

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntity();
        for (EntityAITasks.EntityAITaskEntry entry : villager.field_70714_bg.field_75782_a) {
            // An existing work task means this villager was set up already (for example on joining
            // the world again), so nothing is added twice.
            if (entry.field_75733_a instanceof EntityAIWorkAtSite) return;
        }
        villager.field_70714_bg.func_75776_a(1, new EntityAIVillagerPanic(villager));
        villager.field_70714_bg.func_75776_a(2, new EntityAIRaidResponse(villager));
        villager.field_70714_bg.func_75776_a(3, new EntityAISleep(villager));
        villager.field_70714_bg.func_75776_a(3, new EntityAIShelterAtNight(villager));
        villager.field_70714_bg.func_75776_a(4, new EntityAIInteractWithDoors(villager));
        villager.field_70714_bg.func_75776_a(WORK_PRIORITY, new EntityAIWorkAtSite(villager));
        villager.field_70714_bg.func_75776_a(6, new EntityAIBreedOnBeds(villager));
        villager.field_70714_bg.func_75776_a(6, new EntityAIGiveHeroGifts(villager));
        villager.field_70714_bg.func_75776_a(7, new EntityAIGatherAtBell(villager));
        villager.field_70714_bg.func_75776_a(8, new EntityAIBabyPlay(villager));
        // Called on every first join, after the fixed tasks are in place.
        FarmWork.sync(villager);
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntityLiving() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        // ticksExisted modulo 20 spreads the work to once a second per villager, on the server
        // only.
        if (villager.field_70170_p.field_72995_K || villager.field_70173_aa % LOOK_EVERY != 0) return;
        // Bed claiming runs before, and independently of, every job check below.
        if (ModConfig.homes.enabled) HomeClaims.claimNearby(villager);
        // A villager with a site already, a baby or a nitwit claims nothing; a villager without a
        // site retries here each second.
        if (!ModConfig.jobs.enabled || villager.func_70631_g_() || JobSite.get(villager) != null
                || Employment.isNitwit(villager)) {
            return;
        }
        if (Employment.isUnemployed(villager)) {
            // Without this option an unemployed villager never takes a workstation.
            if (!ModConfig.jobs.professionsFromWorkstations) return;
            // A null career accepts any workstation; claimNearby also records the site.
            BlockPos site = JobSiteClaims.claimNearby(villager, null);
            if (site != null) {
                // The claimed block is a workstation, so careerAt gives a career for it.
                Employment.assign(villager, WorkstationIndex.careerAt(villager.field_70170_p.func_180495_p(site)), true);
            }
            return;
        }
        VillagerRegistry.VillagerCareer career = WorkSounds.careerOf(villager);
        // Only workstations whose career name equals the villager's are claimed; when none is free
        // the site stays empty until the next try.
        if (career != null) JobSiteClaims.claimNearby(villager, career.getName());
    }
}
