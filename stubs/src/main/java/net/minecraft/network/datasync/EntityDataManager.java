// Stand-in for Minecraft 1.12.2's EntityDataManager: an entity's synced values by key. Keys are numbered per entity
// class after its superclasses' keys, as the game numbers them.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();

    public static <T> DataParameter<T> func_187226_a(Class<?> owner, DataSerializer<T> serializer) {
        int id = NEXT_ID.containsKey(owner) ? NEXT_ID.get(owner) : firstId(owner.getSuperclass());
        NEXT_ID.put(owner, id + 1);
        return new DataParameter<>(id, serializer);
    }

    private static int firstId(Class<?> type) {
        for (; type != null; type = type.getSuperclass()) {
            if (NEXT_ID.containsKey(type)) return NEXT_ID.get(type);
        }
        return 0;
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a());
        values.put(key.func_187155_a(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        return (T) values.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        values.put(key.func_187155_a(), value);
    }
}
