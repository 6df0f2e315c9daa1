/*
 * Starts a server host with a config whose bamboo section sets enabled to false. The test then
 * checks that no bamboo content exists: the bamboo block field stays null, and the bamboo jungle
 * biome, the panda entity and the scaffolding recipe are all missing from their registries.
 */
package com.midezo.villagerbackport.bamboo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/** Started with bamboo.enabled=false in the config. */
class BambooOffTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // Only the bamboo section is written, so every other setting keeps its default. The file
        // and the standin.gameDir property must be in place before ModHost.start.
        Files.write(gameDir.resolve("config/villagerbackport.cfg"), Arrays.asList("bamboo {", "    B:enabled=false", "}"),
                StandardCharsets.UTF_8);
        System.setProperty("standin.gameDir", gameDir.toString());
        ModHost.start(Side.SERVER);
    }

    @Test
    void nothingIsRegisteredAndTheConditionHidesTheScaffoldingRecipe() {
        assertNull(BambooContent.bamboo);
        assertFalse(ForgeRegistries.BIOMES.containsKey(new ResourceLocation("villagerbackport:bamboo_jungle")));
        assertFalse(ForgeRegistries.ENTITIES.containsKey(new ResourceLocation("villagerbackport:panda")));
        // The test name ties the recipe's absence to a condition on bamboo being on. BambooTest
        // shows the same recipe name loading when bamboo is enabled.
        assertFalse(ForgeRegistries.RECIPES.containsKey(new ResourceLocation("villagerbackport:scaffolding")));
    }
}
