// Stand-in for backportcore's FlatWorlds, written from its callers: whether features decorate a world; a superflat
// world without its decoration option gets none. Nothing marks a world so in this build.
package com.midezo.backportcore.worldgen;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.World;

public final class FlatWorlds {
    private static final Set<World> UNDECORATED = Collections.newSetFromMap(new WeakHashMap<>());

    private FlatWorlds() {
    }

    public static boolean decoration(World world) {
        return !UNDECORATED.contains(world);
    }
}
