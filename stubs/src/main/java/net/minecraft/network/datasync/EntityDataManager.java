// Stand-in for Minecraft 1.12.2's EntityDataManager: an entity's synced values by key, numbered per class after those
// of its superclasses; with one process there is no other side to send them to, but the entries can be read and taken.
package net.minecraft.network.datasync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static final Map<Class<? extends Entity>, Integer> NEXT_ID = new HashMap<>();

    private final Map<DataParameter<?>, Object> values = new HashMap<>();

    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> type, DataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = type.getSuperclass(); c != null && id == 0; c = c.getSuperclass()) {
            id = NEXT_ID.getOrDefault(c, 0);
        }
        id = Math.max(id, NEXT_ID.getOrDefault(type, 0));
        NEXT_ID.put(type, id + 1);
        return new DataParameter<>(id);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data parameter " + key.func_187155_a());
        return (T) values.get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        func_187225_a(key);
        values.put(key, value);
    }

    /** Every value with its key, as sent to a client that starts seeing the entity. */
    public List<DataEntry<?>> func_187231_c() {
        List<DataEntry<?>> entries = new ArrayList<>();
        for (Map.Entry<DataParameter<?>, Object> entry : values.entrySet()) entries.add(new DataEntry<>(entry.getKey(), entry.getValue()));
        return entries;
    }

    /** Takes the values the other side sent. */
    public void func_187218_a(List<DataEntry<?>> entries) {
        for (DataEntry<?> entry : entries) {
            func_187225_a(entry.key);
            values.put(entry.key, entry.value);
        }
    }

    public static class DataEntry<T> {
        private final DataParameter<T> key;
        private final Object value;

        DataEntry(DataParameter<T> key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
