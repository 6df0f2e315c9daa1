// Stand-in for Minecraft 1.12.2's client I18n: keys translate as the server-side I18n has them (the host's own
// messages and each mod's en_us.lang) or as themselves, then are formatted.
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return net.minecraft.util.text.translation.I18n.translateToLocalFormatted(key, args);
    }
}
