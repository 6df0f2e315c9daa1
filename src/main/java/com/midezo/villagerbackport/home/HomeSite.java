package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.job.ClaimReach;
import com.midezo.villagerbackport.job.PoiTickets;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockBed;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;

/** A villager's home bed and whether it sleeps in it, kept in its data so both are saved with the villager. */
public final class HomeSite {

    private static final String KEY = "Home";
    private static final String SLEEPING = "Sleeping";

    private HomeSite() {}

    @Nullable
    public static BlockPos get(EntityVillager villager) {
        return VillagerTradeData.root(villager).func_150297_b(KEY, 4)
                ? BlockPos.func_177969_a(VillagerTradeData.root(villager).func_74763_f(KEY)) : null;
    }

    /** Makes the bed the villager's home, taking its ticket and giving up the former one; null leaves it homeless. */
    public static void set(EntityVillager villager, @Nullable BlockPos bed) {
        BlockPos former = get(villager);
        if (former != null) PoiTickets.release(PoiTickets.Kind.HOME, villager.field_70170_p, former, villager);
        if (bed == null || !PoiTickets.take(PoiTickets.Kind.HOME, villager.field_70170_p, bed, villager)) {
            VillagerTradeData.root(villager).func_82580_o(KEY);
            setSleeping(villager, false);
        } else {
            VillagerTradeData.root(villager).func_74772_a(KEY, bed.func_177986_g());
        }
    }

    /** The home, dropped when its block is no longer a bed or the villager gave up reaching it. */
    @Nullable
    public static BlockPos validated(EntityVillager villager) {
        BlockPos home = get(villager);
        if (home == null) return null;
        if (ClaimReach.givenUp(villager, ClaimReach.Claim.HOME) || !isBed(villager.field_70170_p.func_180495_p(home))) {
            set(villager, null);
            ClaimReach.reached(villager, ClaimReach.Claim.HOME);
            return null;
        }
        return home;
    }

    public static boolean isSleeping(EntityVillager villager) {
        return VillagerTradeData.root(villager).func_74767_n(SLEEPING) && get(villager) != null;
    }

    static void setSleeping(EntityVillager villager, boolean sleeping) {
        if (sleeping) VillagerTradeData.root(villager).func_74757_a(SLEEPING, true);
        else VillagerTradeData.root(villager).func_82580_o(SLEEPING);
    }

    public static boolean isBed(IBlockState state) {
        return state.func_177230_c() instanceof BlockBed;
    }

    /** The homes of the other villagers within range. */
    public static Set<BlockPos> claimsNear(EntityVillager villager, int range) {
        Set<BlockPos> claims = new HashSet<>();
        for (EntityVillager other : villager.field_70170_p.func_72872_a(EntityVillager.class,
                villager.func_174813_aQ().func_186662_g(range))) {
            BlockPos home = other == villager ? null : get(other);
            if (home != null) claims.add(home);
        }
        return claims;
    }

    /** Whether another villager holds the bed as its home. */
    public static boolean isOccupiedByOther(EntityVillager villager, BlockPos bed) {
        UUID holder = PoiTickets.holder(PoiTickets.Kind.HOME, villager.field_70170_p, bed);
        return holder != null && !holder.equals(villager.func_110124_au());
    }
}
