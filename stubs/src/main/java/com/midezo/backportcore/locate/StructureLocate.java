// Stand-in for backportcore's StructureLocate, written from its callers: finds the nearest structure of an id newer
// versions name (the 1.14 villages by biome, trial chambers) among those the world holds.
package com.midezo.backportcore.locate;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public final class StructureLocate {
    private static final List<String> KNOWN = Arrays.asList("minecraft:village_plains", "minecraft:village_desert",
            "minecraft:village_savanna", "minecraft:village_snowy", "minecraft:village_taiga", "minecraft:trial_chambers");

    private StructureLocate() {
    }

    /** A structure found, where it is. */
    public static final class Found {
        public final BlockPos pos;

        Found(BlockPos pos) {
            this.pos = pos;
        }
    }

    /** The structure can't be looked for here. */
    public static final class Unavailable extends Exception {
        Unavailable(String id) {
            super("Can't locate " + id);
        }
    }

    public static boolean known(String id) {
        return KNOWN.contains(id);
    }

    /** The nearest one to the position, or null when the world holds none. */
    @Nullable
    public static Found nearest(WorldServer world, BlockPos from, String id) throws Unavailable {
        if (!known(id)) throw new Unavailable(id);
        BlockPos pos = world.func_190528_a(id, from, false);
        return pos == null ? null : new Found(pos);
    }
}
