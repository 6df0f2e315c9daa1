// Stand-in for Minecraft 1.12.2's server-side I18n: the host's own English messages (no language files are loaded);
// any other key falls back to itself.
package net.minecraft.util.text.translation;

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
            return key;
        }
    }
}
