package com.midezo.villagerbackport.village.modern;

/**
 * The one thing this mod needs from a generator's terrain: the height of the
 * ground at a position.
 */
interface ColumnTerrain {

    /** The y of the first block above the ground, at block x and z. */
    int height(int x, int z);

    /** True when the ground at block x and z is liquid. */
    default boolean wet(int x, int z) {
        // Terrains that do not override this never report liquid ground.
        return false;
    }
}
