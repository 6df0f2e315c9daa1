/*
 * Writes two lists into the workstations section of the config before the host starts. One adds
 * arrow recipes in the form input + input + input = output*count; the other blocks outputs. The
 * list of added recipes holds one valid line and one line, no recipe here, that fits no recipe
 * form, and the start must still succeed with it present. The test then calls
 * FletchingArrowRecipes.match directly: the added line yields a Match with an output count of 2,
 * and the inputs for the blocked output yield null.
 */
package com.midezo.villagerbackport.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/** Started with arrow recipe lines in the config: one added, one malformed, one output blocked. */
class FletchingConfigTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The extra recipe line asks for two arrows from flint, stick and stick. spectral_arrow is
        // the one blocked output.
        Files.write(gameDir.resolve("config/villagerbackport.cfg"), Arrays.asList(
                "workstations {",
                "    S:extraFletchingArrowRecipes <",
                "        minecraft:flint + minecraft:stick + minecraft:stick = minecraft:arrow*2",
                "        no recipe here",
                "     >",
                "    S:blockedFletchingArrowOutputs <",
                "        minecraft:spectral_arrow",
                "     >",
                "}"), StandardCharsets.UTF_8);
        // standin.gameDir must point at the temporary directory before ModHost.start so this file
        // is the config used.
        System.setProperty("standin.gameDir", gameDir.toString());
        ModHost.start(Side.SERVER);
    }

    @Test
    void configLinesAddAndBlockArrowRecipes() {
        // The three inputs follow the order of the added line. Its *2 is why the output count must
        // be 2.
        FletchingArrowRecipes.Match added = FletchingArrowRecipes.match(new ItemStack(Items.field_151145_ak),
                new ItemStack(Items.field_151055_y), new ItemStack(Items.field_151055_y));
        assertEquals(2, added.output.func_190916_E());
        // These inputs, the third slot empty, are expected to be a recipe for the blocked output,
        // and match returns null for them rather than a Match.
        assertNull(FletchingArrowRecipes.match(new ItemStack(Items.field_151114_aO), new ItemStack(Items.field_151032_g),
                ItemStack.field_190927_a));
    }
}
