package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.data.VillagerTradeData;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Records how long a claim (job site or home) has been UNREACHABLE, persisted directly on the
 * villager, so a claim that won't walk can be given up while one that is merely far is kept.
 *
 * <p>A successful path clears the record, a failure starts the clock on the first one, and only a
 * failure that persists for {@link #GIVE_UP_AFTER} ticks counts as unreachable.
 */
public final class ClaimReach {

    /** 60s of continuous failure before a claim is considered unreachable. */
    private static final long GIVE_UP_AFTER = 1200L;

    /** NBT type id that matches any numeric tag. */
    private static final int TAG_ANY_NUMBER = 99;

    /**
     * Each claim keeps its own NBT key, so the job clock and the home clock run independently on
     * one villager.
     */
    public enum Claim {
        JOB("JobCantReachSince"),
        HOME("HomeCantReachSince");

        private final String key;

        Claim(String key) {
            this.key = key;
        }
    }

    private ClaimReach() {}

    /** Records the outcome of one path attempt for the given claim. */
    public static void walked(EntityVillager villager, Claim claim, boolean reached) {
        if (reached) {
            reached(villager, claim);
        } else {
            failed(villager, claim);
        }
    }

    /** Starts the failure clock if it isn't already running. */
    public static void failed(EntityVillager villager, Claim claim) {
        NBTTagCompound data = VillagerTradeData.root(villager);
        // Don't restart the clock on a repeat failure.
        if (!data.func_150297_b(claim.key, TAG_ANY_NUMBER)) {
            // The stamp is the world time of the first failure in the current run; later failures
            // leave it alone so the elapsed time keeps growing.
            data.func_74772_a(claim.key, villager.field_70170_p.func_82737_E());
        }
    }

    /** A successful path forgives any earlier failures. */
    public static void reached(EntityVillager villager, Claim claim) {
        VillagerTradeData.root(villager).func_82580_o(claim.key);
    }

    /** True once the claim has failed continuously long enough to count as unreachable. */
    public static boolean givenUp(EntityVillager villager, Claim claim) {
        NBTTagCompound data = VillagerTradeData.root(villager);
        // No stamp means no failure since the last success, so the claim is still held.
        if (!data.func_150297_b(claim.key, TAG_ANY_NUMBER)) {
            return false;
        }

        long since = data.func_74763_f(claim.key);
        long now = villager.field_70170_p.func_82737_E();
        if (now < since) {
            // World clock went backwards: don't trip on a stale stamp.
            data.func_74772_a(claim.key, now);
            return false;
        }
        // Strictly greater: a failure stamped at tick 1000 counts as given up only from tick 2201.
        return now - since > GIVE_UP_AFTER;
    }
}
