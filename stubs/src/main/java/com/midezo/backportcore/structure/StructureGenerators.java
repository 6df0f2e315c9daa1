// Stand-in for backportcore's StructureGenerators, written from its callers: factories that stand in for a level's
// structure generator of a name as one is made. No generator of this build asks for one, so none is kept.
package com.midezo.backportcore.structure;

import java.util.function.BiFunction;

import net.minecraft.world.World;
import net.minecraft.world.gen.MapGenBase;

public final class StructureGenerators {
    private StructureGenerators() {
    }

    public static void register(String name, BiFunction<World, MapGenBase, ? extends MapGenBase> factory) {
    }
}
