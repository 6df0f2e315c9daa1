package com.midezo.villagerbackport.mechanics;

import com.midezo.backportcore.map.MapIcons;

import net.minecraft.world.storage.MapDecoration;

/**
 * Map markers for the biome villages, swamp hut, jungle temple and trial chambers.
 */
public final class Cartography {
    /** Structure ids that get a map icon registered. */
    private static final String[] ICONS = {
        "plains_village", "desert_village", "savanna_village", "snowy_village", "taiga_village",
        "swamp_hut", "jungle_temple", "trial_chambers"
    };

    private Cartography() {
    }

    static void preInit() {
        // Icons are created only here. Any other id makes icon() fall back to the red marker.
        for (String id : ICONS) {
            // trial chambers get their own colour; the rest share a grey one
            MapIcons.get(id, "trial_chambers".equals(id) ? 0xC26B4C : 0x999999);
        }
    }

    /** Marker type for {@code id}; the red marker when no icon is registered. */
    public static MapDecoration.Type icon(String id) {
        // Null means no icon was registered under this id, for example before preInit has run.
        MapDecoration.Type type = MapIcons.find(id);
        return type != null ? type : MapDecoration.Type.RED_MARKER;
    }
}
