/*
 * Checks compat.crossbow with FutureMC present. Under the default AUTO, this mod's crossbow item,
 * its multishot enchantment, its projectile entity and its recipe are all left out of the
 * registries. CrossbowContent.enabled() still reports true for OURS and false for OFF.
 */
package com.midezo.villagerbackport.crossbow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside FutureMC, whose crossbow this mod's gives way to under compat.crossbow=AUTO; its recipe's condition
 *  hides the crossbow recipe. */
class CrossbowGivesWayTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER, "futuremc");
    }

    @Test
    void noCrossbowEnchantmentsOrProjectilesAreRegistered() {
        assertFalse(CrossbowContent.enabled());
        assertNull(CrossbowContent.crossbow);
        assertNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport:crossbow")));
        // The enchantment is looked up under the minecraft namespace rather than villagerbackport.
        assertNull(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("minecraft:multishot")));
        assertNull(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("villagerbackport:crossbow_arrow")));
        assertNull(ForgeRegistries.RECIPES.getValue(new ResourceLocation("villagerbackport:crossbow")));
    }

    @Test
    void oursAlwaysAddsItAndOffNever() {
        // enabled() follows the static setting as soon as it changes. AUTO is restored at the end
        // because other tests read the same config.
        ModConfig.compat.crossbow = CrossbowContent.Mode.OURS;
        assertTrue(CrossbowContent.enabled());
        ModConfig.compat.crossbow = CrossbowContent.Mode.OFF;
        assertFalse(CrossbowContent.enabled());
        ModConfig.compat.crossbow = CrossbowContent.Mode.AUTO;
    }
}
