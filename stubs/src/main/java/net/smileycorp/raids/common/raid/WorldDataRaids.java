// Stand-in for Raids Backport's WorldDataRaids: the raids of one world, each over the village within 96 blocks of its
// centre.
package net.smileycorp.raids.common.raid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public class WorldDataRaids {
    private static final Map<WorldServer, WorldDataRaids> DATA = new WeakHashMap<>();
    private static final double REACH = 96;

    final List<Raid> raids = new ArrayList<>();

    public static WorldDataRaids getData(WorldServer world) {
        return DATA.computeIfAbsent(world, w -> new WorldDataRaids());
    }

    static Iterable<WorldDataRaids> all() {
        return DATA.values();
    }

    /** A raid starts on the village around the centre, as a player with Bad Omen entering it starts one. */
    public Raid createRaid(BlockPos center) {
        Raid raid = new Raid(center);
        raids.add(raid);
        return raid;
    }

    public Raid getRaidAt(BlockPos pos) {
        for (Raid raid : raids) {
            if (raid.center.func_177951_i(pos) <= REACH * REACH) return raid;
        }
        return null;
    }
}
