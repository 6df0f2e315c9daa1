package com.midezo.villagerbackport.trade;

/** The 1.14 villager levels by trade experience: novice 0, apprentice 10, journeyman 70, expert 150, master 250. */
public final class VillagerLevel {

    private static final int[] XP_FOR_LEVEL = {0, 10, 70, 150, 250};

    private VillagerLevel() {
    }

    /** The experience a villager needs to reach the level (1 to 5). */
    public static int xpForLevel(int level) {
        return XP_FOR_LEVEL[Math.max(1, Math.min(5, level)) - 1];
    }

    /** The level a villager with this much experience has. */
    public static int levelFor(int xp) {
        int level = 1;
        while (level < 5 && xp >= XP_FOR_LEVEL[level]) level++;
        return level;
    }
}
