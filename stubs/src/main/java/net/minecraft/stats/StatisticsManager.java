// Stand-in for Minecraft 1.12.2's StatisticsManager: one player's counted statistics.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public class StatisticsManager {
    private final Map<StatBase, Integer> statsData = new HashMap<>();

    public void increaseStat(EntityPlayer player, StatBase stat, int amount) {
        // Keys match by identity here; the game's StatBase matches by id.
        statsData.merge(stat, amount, Integer::sum);
    }

    public int readStat(StatBase stat) {
        return statsData.getOrDefault(stat, 0);
    }
}
