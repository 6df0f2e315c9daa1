package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.data.VillagerTradeData;

import java.util.UUID;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;

/**
 * What a villager has heard of each player, by kind of gossip, saved with the villager: the sum,
 * each kind by its weight, is the player's reputation.
 */
public final class Gossip {

    private static final String KEY = "Gossip";

    private Gossip() {
    }

    private static NBTTagCompound of(EntityVillager villager, UUID player) {
        NBTTagCompound all = VillagerTradeData.root(villager).func_74775_l(KEY);
        VillagerTradeData.root(villager).func_74782_a(KEY, all);
        NBTTagCompound mine = all.func_74775_l(player.toString());
        all.func_74782_a(player.toString(), mine);
        return mine;
    }

    public static int reputation(EntityVillager villager, EntityPlayer player) {
        NBTTagCompound mine = of(villager, player.func_110124_au());
        int reputation = 0;
        for (GossipType type : GossipType.values()) reputation += type.weight * mine.func_74762_e(type.name());
        return reputation;
    }

    /** The change to a price for a player of this reputation: lower for a good one, higher for a bad one. */
    public static int specialPriceFor(int reputation, float multiplier) {
        return -MathHelper.func_76141_d(reputation * multiplier);
    }

    /** Adds to the gossip of a kind about a player, up to that kind's most. */
    public static void add(EntityVillager villager, UUID player, GossipType type, int amount) {
        NBTTagCompound mine = of(villager, player);
        mine.func_74768_a(type.name(), Math.max(0, Math.min(type.max, mine.func_74762_e(type.name()) + amount)));
    }

    /** Forgets the bad gossip about a player; false when there was none. */
    public static boolean forgive(EntityVillager villager, UUID player) {
        NBTTagCompound mine = of(villager, player);
        boolean had = mine.func_74762_e(GossipType.MAJOR_NEGATIVE.name()) > 0
                || mine.func_74762_e(GossipType.MINOR_NEGATIVE.name()) > 0;
        mine.func_82580_o(GossipType.MAJOR_NEGATIVE.name());
        mine.func_82580_o(GossipType.MINOR_NEGATIVE.name());
        return had;
    }

    /** Whether some player cured the villager (curing leaves major positive gossip). */
    public static boolean wasCured(EntityVillager villager) {
        NBTTagCompound all = VillagerTradeData.root(villager).func_74775_l(KEY);
        for (String player : all.func_150296_c()) {
            if (all.func_74775_l(player).func_74762_e(GossipType.MAJOR_POSITIVE.name()) > 0) return true;
        }
        return false;
    }
}
