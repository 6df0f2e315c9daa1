// Stand-in for Minecraft 1.12.2's IProperty: a named block-state property with its allowed values.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    String func_177701_a();

    Collection<T> func_177700_c();

    /** The value's name as written in the block state. */
    String valueName(T value);

    /** The allowed value written under this name, if any. */
    default com.google.common.base.Optional<T> func_185929_b(String name) {
        for (T value : func_177700_c()) {
            if (valueName(value).equals(name)) return com.google.common.base.Optional.of(value);
        }
        return com.google.common.base.Optional.absent();
    }
}
