// Stand-in for backportcore's GameEvents, written from its callers: emits game events at a place in a world; the
// stand-in keeps each emitted event for whoever listens.
package com.midezo.backportcore.gameevent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public final class GameEvents {
    /** Events emitted, oldest first, as world, event, position and context. */
    public static final List<Object[]> EMITTED = new ArrayList<>();

    private GameEvents() {
    }

    public static void emit(World world, GameEvent event, Vec3d pos, GameEventContext context) {
        EMITTED.add(new Object[] {world, event, pos, context});
    }

    public static void emit(World world, GameEvent event, BlockPos pos, GameEventContext context) {
        emit(world, event, new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5), context);
    }
}
