/*
 * Writes a config that sets compat.futureMcDuplicates to KEEP_FUTURE_MC, registers two items under
 * the futuremc namespace, and starts a server host with the futuremc and rtg mod ids. One test
 * checks the mod's bamboo content: the block still has a value, both items lose theirs, the
 * scaffolding recipe is absent and jungle pandas have no weight. It also checks that
 * BambooFutureMc.futureMcBamboo() returns the pre-registered item. The other test checks which RTG
 * terrain names the two bamboo jungle biomes get.
 */
package com.midezo.villagerbackport.bamboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.midezo.backportcore.terrain.RtgBiomes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.init.Biomes;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/**
 * Started with FutureMC and RTG loaded, FutureMC's bamboo and scaffolding registered, and
 * compat.futureMcDuplicates=KEEP_FUTURE_MC.
 */
class BambooFutureMcTest {

    @TempDir
    static Path gameDir;

    /**
     * Kept so the test can check that futureMcBamboo() returns this exact instance.
     */
    static Item theirBamboo;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/villagerbackport.cfg"),
                Arrays.asList("compat {", "    S:futureMcDuplicates=KEEP_FUTURE_MC", "}"), StandardCharsets.UTF_8);
        System.setProperty("standin.gameDir", gameDir.toString());
        // Both items go straight into ForgeRegistries.ITEMS before start, so they are already
        // registered when ModHost.start runs.
        theirBamboo = new Item().setRegistryName(new ResourceLocation("futuremc:bamboo"));
        ForgeRegistries.ITEMS.register(theirBamboo);
        ForgeRegistries.ITEMS.register(new Item().setRegistryName(new ResourceLocation("futuremc:scaffolding")));
        ModHost.start(Side.SERVER, "futuremc", "rtg");
    }

    @Test
    void ourBambooLeavesTheCreativeTabAndItsRecipesGo() {
        // The block's getter still returns a value while both items' getters return null. This is
        // the split the test name calls leaving the creative tab.
        assertNotNull(BambooContent.bamboo.func_149708_J());
        assertNull(BambooContent.bambooItem.func_77640_w());
        assertNull(BambooContent.scaffoldingItem.func_77640_w());
        assertFalse(ForgeRegistries.RECIPES.containsKey(new ResourceLocation("villagerbackport:scaffolding")));
        // BambooTest.spawnWeight sums the panda spawn entries of a biome. Zero means no panda
        // entry in the biome that BambooTest counts as jungle.
        assertEquals(0, BambooTest.spawnWeight(Biomes.field_76782_w));
        assertSame(theirBamboo, BambooFutureMc.futureMcBamboo());
    }

    @Test
    void bambooJunglesTakeRtgJungleTerrain() {
        // RtgBiomes.terrain maps each bamboo biome to a terrain name: the plain one to JUNGLE and
        // the hills one to JUNGLE_HILLS.
        assertEquals("JUNGLE", RtgBiomes.terrain(BambooContent.bambooJungle));
        assertEquals("JUNGLE_HILLS", RtgBiomes.terrain(BambooContent.bambooJungleHills));
    }
}
