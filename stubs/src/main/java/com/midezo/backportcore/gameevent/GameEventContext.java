// Stand-in for backportcore's GameEventContext, written from its callers: what caused a game event, a block state or
// an entity, or nothing.
package com.midezo.backportcore.gameevent;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;

public final class GameEventContext {
    public static final GameEventContext NONE = new GameEventContext(null, null);

    public final IBlockState state;
    public final Entity entity;

    private GameEventContext(IBlockState state, Entity entity) {
        this.state = state;
        this.entity = entity;
    }

    public static GameEventContext of(IBlockState state) {
        return new GameEventContext(state, null);
    }

    public static GameEventContext of(Entity entity) {
        return new GameEventContext(null, entity);
    }
}
