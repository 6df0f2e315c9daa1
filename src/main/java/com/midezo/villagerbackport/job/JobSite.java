package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.data.VillagerTradeData;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;

/** A villager's job site, kept in its data so it is saved with the villager. */
public final class JobSite {

    private static final String KEY = "JobSite";
    /** Within this distance of the block's centre a villager is at work. */
    private static final double AT_SITE = 2.0;

    private JobSite() {}

    @Nullable
    public static BlockPos get(EntityVillager villager) {
        return VillagerTradeData.root(villager).func_150297_b(KEY, 4)
                ? BlockPos.func_177969_a(VillagerTradeData.root(villager).func_74763_f(KEY)) : null;
    }

    static void set(EntityVillager villager, @Nullable BlockPos site) {
        if (site == null) VillagerTradeData.root(villager).func_82580_o(KEY);
        else VillagerTradeData.root(villager).func_74772_a(KEY, site.func_177986_g());
    }

    /** The site, dropped (and its ticket freed) when its block is no longer a workstation or the villager gave up
     *  reaching it. */
    @Nullable
    public static BlockPos validated(EntityVillager villager) {
        BlockPos site = get(villager);
        if (site == null) return null;
        boolean givenUp = ClaimReach.givenUp(villager, ClaimReach.Claim.JOB);
        if (givenUp || !WorkstationIndex.isWorkstation(villager.field_70170_p.func_180495_p(site))) {
            if (givenUp) JobSiteClaims.noteUnreachable(villager, site);
            PoiTickets.release(PoiTickets.Kind.JOB, villager.field_70170_p, site, villager);
            set(villager, null);
            ClaimReach.reached(villager, ClaimReach.Claim.JOB);
            return null;
        }
        return site;
    }

    public static boolean isAtSite(EntityVillager villager) {
        BlockPos site = get(villager);
        return site != null && villager.func_174831_c(site) <= AT_SITE * AT_SITE;
    }
}
