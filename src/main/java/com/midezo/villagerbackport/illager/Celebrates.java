package com.midezo.villagerbackport.illager;

import net.minecraft.util.SoundEvent;

/**
 * A mob with a sound to play when it celebrates.
 **/
public interface Celebrates {
    /**
     * The sound a mob plays when it celebrates.
     */
    SoundEvent celebrateSound();
}
