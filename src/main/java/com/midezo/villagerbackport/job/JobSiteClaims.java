package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.home.GolemSpawner;
import com.midezo.villagerbackport.restock.RestockRules;
import com.midezo.villagerbackport.restock.WorkSounds;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;

/** Claiming a free workstation nearby, and the work done on arriving at it. */
public final class JobSiteClaims {

    /** How far around itself a villager looks for a workstation. */
    private static final int SEARCH_HORIZONTAL = 16;
    private static final int SEARCH_VERTICAL = 4;

    /** The last site the villager could not reach; it claims another while it can. */
    private static final String UNREACHABLE = "JobUnreachable";

    private JobSiteClaims() {}

    /** Remembers the site as one the villager could not reach, so a new claim passes it over. */
    public static void noteUnreachable(EntityVillager villager, BlockPos site) {
        VillagerTradeData.root(villager).func_74772_a(UNREACHABLE, site.func_177986_g());
    }

    private static boolean unreachable(EntityVillager villager, BlockPos pos) {
        return VillagerTradeData.root(villager).func_150297_b(UNREACHABLE, 4)
                && VillagerTradeData.root(villager).func_74763_f(UNREACHABLE) == pos.func_177986_g();
    }

    /**
     * The nearest workstation free for the villager, taken as its site; for an employed villager
     * only one of its own career. Null when there is none.
     */
    @Nullable
    static BlockPos claimNearby(EntityVillager villager, @Nullable String career) {
        for (BlockPos pos : WorkstationIndex.workstationsNear(villager.field_70170_p, new BlockPos(villager),
                SEARCH_HORIZONTAL, SEARCH_VERTICAL)) {
            String offered = WorkstationIndex.careerAt(villager.field_70170_p.func_180495_p(pos));
            if (career != null && !career.equals(offered) || unreachable(villager, pos)) continue;
            if (PoiTickets.take(PoiTickets.Kind.JOB, villager.field_70170_p, pos, villager)) {
                JobSite.set(villager, pos);
                return pos;
            }
        }
        return null;
    }

    /** At the site: the villager works there (its sound), restocks, and a farmer tends the composter. */
    public static void onArrival(EntityVillager villager) {
        BlockPos site = JobSite.get(villager);
        if (site == null || villager.field_70170_p.field_72995_K) return;
        ClaimReach.reached(villager, ClaimReach.Claim.JOB);
        VillagerTradeData.root(villager).func_82580_o(UNREACHABLE);
        GolemSpawner.markWorked(villager);
        WorkSounds.play(villager, site);
        RestockRules.restock(villager);
        FarmerWork.atWorkstation(villager, site);
    }
}
