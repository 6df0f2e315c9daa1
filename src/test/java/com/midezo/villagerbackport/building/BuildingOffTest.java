/*
 * Starts the host with the mod's building section turned off. It checks that building content
 * stays out while the blast furnace block is still registered. start writes the config into a
 * fresh temporary game directory and points the host there through the standin.gameDir property,
 * both before ModHost.start, so the file is already in place when the host starts.
 */
package com.midezo.villagerbackport.building;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.init.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/** Started with building.enabled=false in the config. */
class BuildingOffTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The file is Forge config syntax: a building category holding a boolean enabled set to
        // false.
        Files.write(gameDir.resolve("config/villagerbackport.cfg"), Arrays.asList("building {", "    B:enabled=false", "}"),
                StandardCharsets.UTF_8);
        System.setProperty("standin.gameDir", gameDir.toString());
        ModHost.start(Side.SERVER);
    }

    @Test
    void nothingIsRegisteredAndTheConditionHidesTheBlastFurnaceRecipe() {
        assertFalse(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("villagerbackport:granite_slab")));
        // With building off, no blocks are listed, and the sign lookup for SPRUCE answers with
        // Items.field_190931_a.
        assertTrue(BuildingContent.blocksWithItems().isEmpty());
        assertSame(Items.field_190931_a, BuildingContent.signItem(SignWood.SPRUCE));
        // The blast furnace block stays registered; only its recipe is absent from RECIPES.
        assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("villagerbackport:blast_furnace")));
        assertFalse(ForgeRegistries.RECIPES.containsKey(new ResourceLocation("villagerbackport:blast_furnace")));
    }
}
