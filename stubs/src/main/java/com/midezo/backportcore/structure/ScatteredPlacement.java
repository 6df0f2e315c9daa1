// Stand-in for backportcore's ScatteredPlacement, written from its callers: a grid of cells of `spacing` chunks, each
// with one candidate chunk drawn from the world seed, the cell and a salt, at most spacing - separation into the cell.
package com.midezo.backportcore.structure;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;

public final class ScatteredPlacement {
    private final int spacing;
    private final int separation;
    private final int salt;

    public ScatteredPlacement(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int spacing() {
        return spacing;
    }

    /** The candidate chunk of the cell holding this chunk. */
    public ChunkPos candidate(long seed, int chunkX, int chunkZ) {
        int cellX = Math.floorDiv(chunkX, spacing);
        int cellZ = Math.floorDiv(chunkZ, spacing);
        Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + seed + salt);
        return new ChunkPos(cellX * spacing + random.nextInt(spacing - separation),
                cellZ * spacing + random.nextInt(spacing - separation));
    }

    /** The nearest candidate within the radius (in chunks) that the test accepts, cell ring by cell ring; or null. */
    public ChunkPos nearest(long seed, BlockPos pos, int radius, Predicate<ChunkPos> test) {
        int chunkX = pos.func_177958_n() >> 4;
        int chunkZ = pos.func_177952_p() >> 4;
        ChunkPos best = null;
        long bestDistance = Long.MAX_VALUE;
        for (int ring = 0; ring * spacing <= radius && best == null; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                    ChunkPos c = candidate(seed, chunkX + dx * spacing, chunkZ + dz * spacing);
                    long distance = (long) (c.field_77276_a - chunkX) * (c.field_77276_a - chunkX)
                            + (long) (c.field_77275_b - chunkZ) * (c.field_77275_b - chunkZ);
                    if (distance < bestDistance && test.test(c)) {
                        best = c;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }
}
