package com.midezo.villagerbackport.village.modern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started with Caves Not Cliffs reported loaded: its 1.18 columns give the ground. */
class CavesNotCliffsTest {

    @Test
    void groundIsReadFromItsColumns() {
        ModHost.start(Side.SERVER, "cavesnotcliffs");
        assertEquals(81, TerrainHeights.forWorld(ModHost.world()).height(-30, 12));
    }
}
