// Stand-in for backportcore's StructureGenerators, written from its callers: factories that stand in for a level's
// structure generator of a name as one is made.
package com.midezo.backportcore.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.World;
import net.minecraft.world.gen.MapGenBase;

public final class StructureGenerators {
    private static final Map<String, BiFunction<World, MapGenBase, ? extends MapGenBase>> FACTORIES = new HashMap<>();

    private StructureGenerators() {
    }

    public static void register(String name, BiFunction<World, MapGenBase, ? extends MapGenBase> factory) {
        FACTORIES.put(name, factory);
    }

    /** The generator to use in place of the one made: the registered factory's, when it gives one. */
    public static MapGenBase standIn(String name, World world, MapGenBase made) {
        BiFunction<World, MapGenBase, ? extends MapGenBase> factory = FACTORIES.get(name);
        MapGenBase standIn = factory == null ? null : factory.apply(world, made);
        return standIn == null ? made : standIn;
    }
}
