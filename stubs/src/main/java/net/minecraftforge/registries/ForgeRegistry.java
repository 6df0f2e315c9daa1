// Stand-in for Forge's ForgeRegistry: entries by name in registration order, numeric ids, and remapped aliases.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryModifiable<V> {
    private final Class<V> type;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
    private final List<V> ids = new ArrayList<>();

    public ForgeRegistry(Class<V> type) {
        this.type = type;
    }

    public Class<V> getRegistrySuperType() {
        return type;
    }

    @Override
    public void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        V old = entries.put(key, value);
        if (old != null) ids.set(ids.indexOf(old), value);
        else ids.add(value);
    }

    @SafeVarargs
    @Override
    public final void registerAll(V... values) {
        for (V value : values) register(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        V value = entries.get(key);
        // This follows only one alias step and gives null when nothing matches; Forge follows
        // chains of aliases and can fall back to the registry's default value.
        return value == null && aliases.containsKey(key) ? entries.get(aliases.get(key)) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        // This reads the value's own name whether or not it is registered; Forge looks the value
        // up in the registry.
        return value == null ? null : value.getRegistryName();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }

    @Override
    public Collection<V> getValuesCollection() {
        return entries.values();
    }

    @Override
    public Iterator<V> iterator() {
        return new ArrayList<>(entries.values()).iterator();
    }

    @Override
    public V remove(ResourceLocation key) {
        V old = entries.remove(key);
        if (old != null) ids.set(ids.indexOf(old), null);
        return old;
    }

    public int getID(V value) {
        return ids.indexOf(value);
    }

    public V getValue(int id) {
        return id >= 0 && id < ids.size() ? ids.get(id) : null;
    }

    /** A saved name that no longer exists, remapped to an entry that does. */
    public void addAlias(ResourceLocation from, ResourceLocation to) {
        aliases.put(from, to);
    }
}
