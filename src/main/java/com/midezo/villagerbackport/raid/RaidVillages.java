package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.job.JobSite;
import com.midezo.villagerbackport.job.WorkstationIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;
import net.minecraft.world.World;

/**
 * Where the villages are: the sites villagers claimed, Bells with villagers near them, or a vanilla door village. Also
 * works out the centre a raid should target. The village test is cached briefly per chunk section so the per-tick
 * player check stays cheap.
 */
public final class RaidVillages {

    /**
     * Answers expire once they are more than 40 ticks (2 seconds) old.
     */
    private static final long CACHE_TICKS = 40L;

    /** How far around a box villagers are looked for, and how near one must be for a Bell to count. */
    private static final double CLAIM_REACH = 48.0;

    private final static class Entry {
        final long at;
        final boolean village;

        Entry(long at, boolean village) {
            this.at = at;
            this.village = village;
        }
    }

    /**
     * Weak keys let a world's cache be dropped once nothing else holds the world. Worlds are
     * matched by identity.
     */
    private static final Map<World, Map<Long, Entry>> CACHE = new WeakHashMap<>();

    private RaidVillages() {
    }

    /**
     * Whether this position counts as a village. The answer is cached per chunk section for CACHE_TICKS ticks.
     */
    public static boolean isVillage(World world, BlockPos pos) {
        // Section coordinates; x = -1 gives section -1 because the shift keeps the sign.
        long key = sectionKey(pos.func_177958_n() >> 4, pos.func_177956_o() >> 4, pos.func_177952_p() >> 4);
        long now = world.func_82737_E();

        Map<Long, Entry> cache = CACHE.get(world);
        if (cache == null) {
            cache = new HashMap<>();
            CACHE.put(world, cache);
        }

        Entry entry = cache.get(key);
        if (entry == null || now - entry.at > CACHE_TICKS) {
            // Past 4096 sections the whole cache is dropped rather than evicting single entries.
            if (cache.size() > 4096) cache.clear();
            entry = new Entry(now, compute(world, pos));
            cache.put(key, entry);
        }
        return entry.village;
    }

    private static boolean compute(World world, BlockPos pos) {
        int sx = pos.func_177958_n() >> 4, sy = pos.func_177956_o() >> 4, sz = pos.func_177952_p() >> 4;
        // Covers this section and its neighbours, 48 blocks per side. For section x = 2 that is x
        // from 16 up to 64.
        AxisAlignedBB sections = new AxisAlignedBB(
                (sx - 1) << 4, (sy - 1) << 4, (sz - 1) << 4,
                (sx + 2) << 4, (sy + 2) << 4, (sz + 2) << 4);

        // Any claimed site or served Bell in this section or its neighbours.
        if (!occupiedNear(world, sections).isEmpty()) return true;

        // Otherwise a vanilla door village whose radius covers the position.
        Village doors = world.func_175714_ae().func_176056_a(pos, 32);
        // The door village must lie within 32 blocks, and the position must fall inside its
        // radius; squared values are compared.
        return doors != null && doors.func_180608_a().func_177951_i(pos) <= (double) doors.func_75568_b() * doors.func_75568_b();
    }

    /** Where the raid is against: the centre of the sites claimed around here, or here itself if it has none. */
    public static BlockPos centreFor(World world, BlockPos pos) {
        // A one-block box grown by 64 on each side, 129 blocks across.
        List<BlockPos> points = occupiedNear(world, new AxisAlignedBB(pos).func_186662_g(64.0));
        if (points.isEmpty()) return pos;

        double x = 0, y = 0, z = 0;
        for (BlockPos site : points) {
            x += site.func_177958_n();
            y += site.func_177956_o();
            z += site.func_177952_p();
        }
        // Sites are averaged, so a site claimed by several villagers weighs more. BlockPos floors
        // the result: x of 10 and 13 averages 11.5 and gives 11.
        return new BlockPos(x / points.size(), y / points.size(), z / points.size());
    }

    /** Claimed home and job sites of living villagers, and Bells with a villager nearby, inside the box. */
    private static List<BlockPos> occupiedNear(World world, AxisAlignedBB box) {
        List<BlockPos> found = new ArrayList<>();

        // Villagers are searched 48 blocks beyond the box, so a villager standing away from its
        // claimed site still counts that site.
        List<EntityVillager> villagers = world.func_72872_a(EntityVillager.class, box.func_186662_g(CLAIM_REACH));
        for (EntityVillager villager : villagers) {
            if (villager.field_70128_L) continue;
            addIfInside(found, box, HomeSite.get(villager));
            addIfInside(found, box, JobSite.get(villager));
        }

        // Bells count only with a villager within CLAIM_REACH of them.
        if (!villagers.isEmpty()) {
            // Every chunk the box touches is scanned; insideBox then drops Bells outside it.
            int minCx = (int) Math.floor(box.field_72340_a) >> 4;
            int maxCx = (int) Math.floor(box.field_72336_d) >> 4;
            int minCz = (int) Math.floor(box.field_72339_c) >> 4;
            int maxCz = (int) Math.floor(box.field_72334_f) >> 4;
            for (int cx = minCx; cx <= maxCx; ++cx) {
                for (int cz = minCz; cz <= maxCz; ++cz) {
                    for (BlockPos bell : WorkstationIndex.bellsIn(world, cx, cz)) {
                        if (insideBox(box, bell) && anyNear(villagers, bell)) {
                            found.add(bell);
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean anyNear(List<EntityVillager> villagers, BlockPos site) {
        for (EntityVillager villager : villagers) {
            // 48 squared is 2304.
            if (villager.func_174818_b(site) <= CLAIM_REACH * CLAIM_REACH) return true;
        }
        return false;
    }

    private static void addIfInside(List<BlockPos> found, AxisAlignedBB box, @Nullable BlockPos pos) {
        if (pos != null && insideBox(box, pos)) {
            found.add(pos);
        }
    }

    private static boolean insideBox(AxisAlignedBB box, BlockPos pos) {
        // Minimum edges are inclusive and maximum edges exclusive, matching how the box was built.
        return pos.func_177958_n() >= box.field_72340_a && pos.func_177958_n() < box.field_72336_d
                && pos.func_177956_o() >= box.field_72338_b && pos.func_177956_o() < box.field_72337_e
                && pos.func_177952_p() >= box.field_72339_c && pos.func_177952_p() < box.field_72334_f;
    }

    private static long sectionKey(int x, int y, int z) {
        // Packs x and z into 22 bits each and y into 20 bits. Masking keeps negative values
        // distinct: section x = -1 is stored as 0x3FFFFF.
        return (x & 0x3FFFFFL) << 42 | (z & 0x3FFFFFL) << 20 | (y & 0xFFFFFL);
    }
}
