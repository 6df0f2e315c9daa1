// Stand-in for backportcore's TerrainAdaptation, written from its callers: structures whose starts near a chunk shape
// the terrain around them.
package com.midezo.backportcore.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureStart;

public final class TerrainAdaptation {
    public enum Kind { BEARD_THIN }

    public interface Source {
        void startsNear(World world, int chunkX, int chunkZ, Consumer<StructureStart> out);
    }

    private static final Map<String, Source> SOURCES = new HashMap<>();

    private TerrainAdaptation() {
    }

    public static void register(String structure, Kind kind, Source source) {
        SOURCES.put(structure, source);
    }

    /** The starts of a structure whose pieces reach near this chunk. */
    public static List<StructureStart> startsNear(String structure, World world, int chunkX, int chunkZ) {
        List<StructureStart> starts = new ArrayList<>();
        Source source = SOURCES.get(structure);
        if (source != null) source.startsNear(world, chunkX, chunkZ, starts::add);
        return starts;
    }
}
