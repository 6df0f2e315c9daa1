package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.job.PoiTickets;
import com.midezo.villagerbackport.job.WorkstationIndex;

import java.util.Set;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * A pair of villagers cannot breed if no bed remains unclaimed and reachable for
 * their child. Cancelling {@link BabyEntitySpawnEvent} stops the baby.
 */
public final class BedBreeding {

    private static final int BED_RANGE = 48;

    @SubscribeEvent
    public void onBirth(BabyEntitySpawnEvent event) {
        if (!ModConfig.homes.enabled || !ModConfig.homes.bedsForBreeding) return;
        // Only parent A is checked, and anything that is not a villager passes through untouched.
        if (!(event.getParentA() instanceof EntityVillager) || event.getParentA().field_70170_p.field_72995_K) return;
        if (!hasFreeBed((EntityVillager) event.getParentA())) event.setCanceled(true);
    }

    /** True when some bed within range has no claim on it and is free for the villager. */
    public static boolean hasFreeBed(EntityVillager anchor) {
        World world = anchor.field_70170_p;
        BlockPos origin = new BlockPos(anchor);
        Set<BlockPos> claimed = HomeSite.claimsNear(anchor, BED_RANGE);
        // Chunk bounds of the search box. Origin x=100 gives (52>>4)=3 to (148>>4)=9, so seven
        // columns. The shift floors negatives too: x=-10 gives -58>>4 = -4.
        int minCx = (origin.func_177958_n() - BED_RANGE) >> 4, maxCx = (origin.func_177958_n() + BED_RANGE) >> 4;
        int minCz = (origin.func_177952_p() - BED_RANGE) >> 4, maxCz = (origin.func_177952_p() + BED_RANGE) >> 4;
        for (int cx = minCx; cx <= maxCx; cx++) {
            for (int cz = minCz; cz <= maxCz; cz++) {
                for (BlockPos bed : WorkstationIndex.bedsIn(world, cx, cz)) {
                    // The chunk box is a square. This cut keeps beds within 48 blocks, compared
                    // squared against 2304.
                    if (origin.func_177951_i(bed) > BED_RANGE * BED_RANGE) continue;
                    // A bed counts only when no one nearby claims it and it is not the parent's
                    // own home.
                    if (claimed.contains(bed) || bed.equals(HomeSite.get(anchor))) continue;
                    // Only a bed that is free as a home for the parent counts.
                    if (!PoiTickets.isFreeFor(PoiTickets.Kind.HOME, world, bed, anchor)) continue;
                    return true;
                }
            }
        }
        // No bed in range, or no indexed beds at all, refuses the birth.
        return false;
    }
}
