// Stand-in for backportcore's MapIcons, written from its callers: map marker types made for structure ids, each with
// its colour.
package com.midezo.backportcore.map;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.storage.MapDecoration;

public final class MapIcons {
    private static final Map<String, MapDecoration.Type> ICONS = new HashMap<>();

    private MapIcons() {
    }

    /** The marker type for the id, made with the colour the first time. */
    public static MapDecoration.Type get(String id, int color) {
        return ICONS.computeIfAbsent(id, key -> new MapDecoration.Type(key, color));
    }

    @Nullable
    public static MapDecoration.Type find(String id) {
        return ICONS.get(id);
    }
}
