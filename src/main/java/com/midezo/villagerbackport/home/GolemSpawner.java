package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.data.VillagerTradeData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Villagers summon an iron golem when enough of them nearby panic, have worked recently and have
 * seen no golem lately.
 */
public final class GolemSpawner {

    private static final String LAST_WORKED = "LastWorked";
    private static final String GOLEM_SEEN = "GolemSeen";
    /** A villager counts only when it worked within a day, and not when it saw a golem within 30 seconds. */
    private static final long WORKED_WITHIN = 24000, GOLEM_REMEMBERED = 600;
    private static final double ASK_RANGE = 10.0;
    private static final int SPAWN_TRIES = 10;

    private GolemSpawner() {}

    /** Notes that the villager worked at its site now. */
    public static void markWorked(EntityVillager villager) {
        VillagerTradeData.root(villager).func_74772_a(LAST_WORKED, villager.field_70170_p.func_82737_E());
    }

    /** Whether the villager worked at its site within the last so many ticks. */
    public static boolean workedWithin(EntityVillager villager, long ticks) {
        if (!VillagerTradeData.root(villager).func_150297_b(LAST_WORKED, 4)) return false;
        long since = villager.field_70170_p.func_82737_E() - VillagerTradeData.root(villager).func_74763_f(LAST_WORKED);
        return since >= 0 && since < ticks;
    }

    /** Notes that the villager saw (or helped summon) a golem at the given time. */
    public static void markGolemSeen(EntityVillager villager, long time) {
        VillagerTradeData.root(villager).func_74772_a(GOLEM_SEEN, time);
    }

    private static boolean wantsGolem(EntityVillager villager, long now) {
        if (villager.func_70631_g_() || !workedWithin(villager, WORKED_WITHIN)) return false;
        if (!VillagerTradeData.root(villager).func_150297_b(GOLEM_SEEN, 4)) return true;
        long since = now - VillagerTradeData.root(villager).func_74763_f(GOLEM_SEEN);
        return since < 0 || since >= GOLEM_REMEMBERED;
    }

    /**
     * With at least {@code needed} villagers around this one (itself included) wanting a golem, one
     * is summoned beside it and they all note it as seen.
     */
    public static void tryToSpawn(EntityVillager villager, int needed) {
        World world = villager.field_70170_p;
        long now = world.func_82737_E();
        if (!wantsGolem(villager, now)) return;
        List<EntityVillager> asking = new ArrayList<>();
        for (EntityVillager other : world.func_72872_a(EntityVillager.class, villager.func_174813_aQ().func_186662_g(ASK_RANGE))) {
            if (wantsGolem(other, now)) asking.add(other);
        }
        if (asking.size() < needed) return;
        BlockPos origin = new BlockPos(villager);
        for (int i = 0; i < SPAWN_TRIES; i++) {
            BlockPos spot = origin.func_177982_a(villager.func_70681_au().nextInt(17) - 8, 6,
                    villager.func_70681_au().nextInt(17) - 8);
            for (int down = 0; down < 12; down++, spot = spot.func_177977_b()) {
                if (world.func_175623_d(spot) && world.func_175623_d(spot.func_177984_a())
                        && world.func_180495_p(spot.func_177977_b()).isSideSolid(world, spot.func_177977_b(), EnumFacing.UP)) {
                    EntityIronGolem golem = new EntityIronGolem(world);
                    golem.func_70012_b(spot.func_177958_n() + 0.5, spot.func_177956_o(), spot.func_177952_p() + 0.5, 0, 0);
                    if (!world.func_72838_d(golem)) return;
                    for (EntityVillager other : asking) markGolemSeen(other, now);
                    return;
                }
            }
        }
        return;
    }
}
