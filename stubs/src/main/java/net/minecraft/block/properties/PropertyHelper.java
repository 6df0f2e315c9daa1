// Stand-in for Minecraft 1.12.2's PropertyHelper: a property's name and its allowed values in order.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a name and values copy; toString gives only the name, unlike Minecraft.
 */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final List<T> allowed;

    protected PropertyHelper(String name, Collection<T> allowed) {
        this.name = name;
        this.allowed = Collections.unmodifiableList(new ArrayList<>(allowed));
    }

    @Override
    public String func_177701_a() {
        return name;
    }

    @Override
    public Collection<T> func_177700_c() {
        return allowed;
    }

    @Override
    public String valueName(T value) {
        return value.toString();
    }

    @Override
    public String toString() {
        return name;
    }
}
