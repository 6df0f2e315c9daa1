// Stand-in for Raids Backport's WorldDataRaids: the raids of a world, each found within 96 blocks of its centre.
package net.smileycorp.raids.common.raid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public class WorldDataRaids {
    private static final Map<WorldServer, WorldDataRaids> DATA = new WeakHashMap<>();

    public final List<Raid> raids = new ArrayList<>();

    public static WorldDataRaids getData(WorldServer world) {
        return DATA.computeIfAbsent(world, w -> new WorldDataRaids());
    }

    public Raid getRaidAt(BlockPos pos) {
        for (Raid raid : raids) {
            if (raid.centre.func_177951_i(pos) < 96 * 96) return raid;
        }
        return null;
    }
}
