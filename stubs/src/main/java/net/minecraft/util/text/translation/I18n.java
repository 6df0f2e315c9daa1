// Stand-in for Minecraft 1.12.2's server-side I18n: the host's own English messages and, as Forge's server reads them,
// each mod's assets/<modid>/lang/en_us.lang on the class path; any other key falls back to itself.
package net.minecraft.util.text.translation;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> HOST = new HashMap<>();

    static {
        HOST.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
        HOST.put("commands.generic.permission", "You do not have permission to use this command");
        HOST.put("commands.generic.usage", "Usage: %s");
        HOST.put("commands.generic.num.invalid", "'%s' is not a valid number");
        HOST.put("commands.generic.num.tooSmall", "The number you have entered (%s) is too small, it must be at least %s");
        HOST.put("commands.generic.num.tooBig", "The number you have entered (%s) is too big, it must be at most %s");
        HOST.put("commands.generic.exception", "An unknown error occurred while attempting to perform this command");
        HOST.put("commands.generic.player.notFound", "That player cannot be found");
        HOST.put("commands.generic.player.unspecified", "You must specify which player you wish to perform this action on.");
        HOST.put("commands.locate.failure", "Unable to locate any %s feature");
        try {
            for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                if (!"file".equals(url.getProtocol())) continue;
                try (DirectoryStream<Path> mods = Files.newDirectoryStream(Paths.get(url.toURI()))) {
                    for (Path lang : mods) {
                        lang = lang.resolve("lang/en_us.lang");
                        if (!Files.isRegularFile(lang)) continue;
                        for (String line : Files.readAllLines(lang, StandardCharsets.UTF_8)) {
                            int split = line.indexOf('=');
                            // Values stay as written, while Minecraft's LanguageMap rewrites
                            // numeric formats such as %d into %s when loading.
                            if (!line.startsWith("#") && split > 0) HOST.put(line.substring(0, split), line.substring(split + 1));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the lang files", e);
        }
    }

    public static boolean func_94522_b(String key) {
        return HOST.containsKey(key);
    }

    public static String func_74838_a(String key) {
        return HOST.getOrDefault(key, key);
    }

    public static String translateToLocalFormatted(String key, Object... args) {
        try {
            return String.format(func_74838_a(key), args);
        } catch (IllegalFormatException e) {
            // Falls back to the key, while Minecraft's LanguageMap returns "Format error: " plus
            // the translated text.
            return key;
        }
    }
}
