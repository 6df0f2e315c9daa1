/*
 * Checks that, with LittleMaidReengaged present, this mod's crossbow is a trigger item for the
 * Archer:Bow maid mode while another item is not, and that a second addArcherTrigger call for the
 * crossbow returns false.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.crossbow.CrossbowContent;

import net.blacklab.lmr.entity.littlemaid.trigger.ModeTrigger;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside LittleMaidReengaged. */
class LittleMaidTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER, LittleMaidCompat.MOD_ID);
    }

    @Test
    void aMaidHoldingTheCrossbowIsAnArcherAndAddingItTwiceAddsNothing() throws ReflectiveOperationException {
        assertTrue(ModeTrigger.isTriggerItem("Archer:Bow", new ItemStack(CrossbowContent.crossbow)));
        assertFalse(ModeTrigger.isTriggerItem("Archer:Bow", new ItemStack(Items.field_151055_y)));
        // The host's startup is expected to have added the crossbow already, so this call is the
        // repeat and must report no change.
        assertFalse(LittleMaidCompat.addArcherTrigger(CrossbowContent.crossbow));
    }
}
