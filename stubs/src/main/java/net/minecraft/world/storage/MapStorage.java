// Stand-in for Minecraft 1.12.2's MapStorage: saved data by name.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
    private final Map<String, WorldSavedData> loaded = new HashMap<>();

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        // Memory only; the game also loads saved files.
        WorldSavedData data = loaded.get(name);
        return type.isInstance(data) ? data : null;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }
}
