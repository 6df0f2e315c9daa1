// Stand-in for FML's Loader: answers which other mods are loaded, from the list given to the launcher.
package net.minecraftforge.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {
    /** Mod ids the launcher was told are loaded besides this mod. */
    public static final Set<String> LOADED = new HashSet<>();

    private static final Loader INSTANCE = new Loader();

    public static Loader instance() {
        return INSTANCE;
    }

    /** The other mods reported loaded; the stand-in knows no jar of theirs. */
    public java.util.List<ModContainer> getModList() {
        java.util.List<ModContainer> mods = new java.util.ArrayList<>();
        for (String id : LOADED) {
            mods.add(new ModContainer() {
                public String getModId() {
                    return id;
                }

                public String getName() {
                    return id;
                }

                public java.io.File getSource() {
                    return null;
                }
            });
        }
        return mods;
    }

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }
}
