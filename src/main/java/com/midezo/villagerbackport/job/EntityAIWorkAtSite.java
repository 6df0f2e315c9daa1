package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.home.GolemSpawner;
import com.midezo.villagerbackport.restock.RestockRules;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;

/**
 * Walks a villager to its job-site block. Arriving is all it does; the arrival itself is handled by
 * {@link JobSiteClaims#onArrival}.
 *
 * <p>Children and trading villagers never go. An unemployed villager (see {@link Employment}) goes
 * only when professions come from workstations; an employed one only during working hours, and not
 * if it has worked within {@link #WORK_INTERVAL} ticks.
 */
public class EntityAIWorkAtSite extends EntityAIBase {

    /** ~20s to reach the site before it is noted as unreachable. */
    private static final int WALK_TIMEOUT = 400;

    /** Ticks after working during which an employed villager won't walk back to its site. */
    private static final long WORK_INTERVAL = 300L;

    private final EntityVillager villager;

    /** The job site being walked to, or null when idle. */
    private BlockPos target;

    /**
     * walkTime is reset on every start and counts continue calls, about one per tick, so 400 is
     * roughly 20s of walking.
     */
    private int walkTime;
    private boolean onTheWay;

    /** How long to wait after a failed path before looking for the site again. */
    private static final long RETRY_TICKS = 200L; // 10s

    /** Not before this tick; gates the retry after a failed path. */
    private long retryAt;

    public EntityAIWorkAtSite(EntityVillager villager) {
        this.villager = villager;
        // Mutex bit 1: movement.
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Disabled, a child, or currently trading: no walking at all.
        if (!ModConfig.jobs.enabled || this.villager.func_70631_g_() || this.villager.func_70931_l_() != null) {
            return false;
        }
        // retryAt starts at 0, so the first check always passes; only a failed path pushes it
        // forward.
        if (this.villager.field_70170_p.func_82737_E() < this.retryAt) {
            return false;
        }

        boolean unemployed = Employment.isUnemployed(this.villager);
        if (unemployed) {
            // Finding work by finding a workstation is optional.
            if (!ModConfig.jobs.professionsFromWorkstations) {
                return false;
            }
        }
        else {
            if (JobSite.get(this.villager) == null) {
                return false;
            }
            // Only an employed villager waits for working hours.
            if (!RestockRules.isWorkingHours(this.villager.field_70170_p)) {
                return false;
            }
            if (GolemSpawner.workedWithin(this.villager, WORK_INTERVAL)) {
                return false;
            }
        }

        // Null means there is no usable site, so there is nothing to walk to.
        BlockPos site = JobSite.validated(this.villager);
        if (site == null) {
            return false;
        }

        // Already standing there: handle the arrival without walking.
        if (JobSite.isAtSite(this.villager)) {
            // Returning false after arrival means the task never starts for a villager already at
            // its site.
            JobSiteClaims.onArrival(this.villager);
            return false;
        }

        this.target = site;
        return true;
    }

    @Override
    public void func_75249_e() {
        this.walkTime = 0;
        this.walkToTarget();
    }

    @Override
    public boolean func_75253_b() {
        if (this.target == null || this.villager.func_70931_l_() != null) {
            return false;
        }

        // No path found: back off for RETRY_TICKS before trying again.
        if (!this.onTheWay) {
            // onTheWay comes from the latest path attempt in walkToTarget, so a failed start or a
            // failed re-issue both end the task here.
            this.retryAt = this.villager.field_70170_p.func_82737_E() + RETRY_TICKS;
            return false;
        }

        // The timeout is checked before arrival, so a villager reaching the site on the 401st tick
        // still counts as a timeout.
        if (++this.walkTime > WALK_TIMEOUT) {
            // Took too long: note the site as unreachable and start the reach clock.
            JobSiteClaims.noteUnreachable(this.villager, this.target);
            ClaimReach.failed(this.villager, ClaimReach.Claim.JOB);
            return false;
        }

        if (JobSite.isAtSite(this.villager)) {
            JobSiteClaims.onArrival(this.villager);
            return false;
        }

        // Re-issue the path periodically if the navigator has gone idle on the way.
        if (this.villager.func_70661_as().func_75500_f() && this.walkTime % 40 == 0) {
            this.walkToTarget();
        }
        return true;
    }

    @Override
    public void func_75251_c() {
        // Clearing the target makes any further continue call return false at once.
        this.target = null;
        // Stop walking in the same tick the task ends.
        this.villager.func_70661_as().func_75499_g();
    }

    private void walkToTarget() {
        // Every path attempt is reported: a found path clears the job clock, a missing one starts
        // it.
        this.onTheWay = WorkPathing.walkTo(this.villager, this.target, ModConfig.jobs.walkSpeed);
        ClaimReach.walked(this.villager, ClaimReach.Claim.JOB, this.onTheWay);
    }
}
