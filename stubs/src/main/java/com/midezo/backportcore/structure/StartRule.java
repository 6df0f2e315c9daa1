// Stand-in for backportcore's StartRule, written from its callers: a level's rule for where a structure starts: its
// grid, and the id of the structure each start chunk begins.
package com.midezo.backportcore.structure;

import net.minecraft.util.math.ChunkPos;

public final class StartRule {
    private final long seed;
    private final ScatteredPlacement grid;
    private final String id;

    public StartRule(long seed, ScatteredPlacement grid, String id) {
        this.seed = seed;
        this.grid = grid;
        this.id = id;
    }

    public ScatteredPlacement grid() {
        return grid;
    }

    /** The id of the structure starting at this chunk, or null when none does. */
    public String startAt(int chunkX, int chunkZ) {
        return grid.candidate(seed, chunkX, chunkZ).equals(new ChunkPos(chunkX, chunkZ)) ? id : null;
    }
}
