// Stand-in for backportcore's GameEvent, written from its callers: the kinds of game event (1.19's vibrations) mods emit.
package com.midezo.backportcore.gameevent;

public enum GameEvent {
    BLOCK_CHANGE, EAT, SHEAR
}
