/*
 * Writes a config file into a temporary game directory, points standin.gameDir at it, starts a
 * server host, then checks that the file's values replaced the ModConfig defaults. The file and
 * the property must both be in place before ModHost.start, because the assertions depend on the
 * host reading them as it starts. The test also checks the command side: with the trader off, the
 * server answers a wanderingtrader command as unknown.
 */
package com.midezo.villagerbackport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/** Started with a config file in the game directory, as a user changes a setting. */
class ConfigFileTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The pillagers list uses the multi-line < > block form with one entry per line, and the
        // test expects exactly that one entry back. The file has no cats section, so cats.enabled
        // stays at its default and the test expects true.
        Files.write(gameDir.resolve("config/villagerbackport.cfg"), Arrays.asList(
                "trader {", "    B:enabled=false", "}",
                "raids {", "    S:pillagers <", "        mymod:raider", "     >", "}"), StandardCharsets.UTF_8);
        System.setProperty("standin.gameDir", gameDir.toString());
        ModHost.start(Side.SERVER);
    }

    @Test
    void valuesInTheFileReplaceTheDefaults() {
        assertFalse(ModConfig.trader.enabled);
        assertArrayEquals(new String[] {"mymod:raider"}, ModConfig.raids.pillagers);
        assertTrue(ModConfig.cats.enabled);
        // With the trader off, /wanderingtrader is not there to spawn an unregistered one.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Console output goes into a buffer so the server's reply can be compared as text.
        // Autoflush on the PrintStream sends each println to the buffer at once.
        ModHost.server().console = new PrintStream(out, true);
        ModHost.server().getCommandManager().executeCommand(ModHost.server(), "wanderingtrader spawn 0 64 0");
        // The reply is trimmed before comparing, so a trailing line break from println does not
        // cause a mismatch.
        assertEquals("Unknown command. Try /help for a list of commands", out.toString().trim());
    }
}
