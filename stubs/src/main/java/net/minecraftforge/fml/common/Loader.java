// Stand-in for FML's Loader: answers which other mods are loaded, from the list given to the launcher.
package net.minecraftforge.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {
    /** Mod ids the launcher was told are loaded besides this mod. */
    public static final Set<String> LOADED = new HashSet<>();

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }
}
