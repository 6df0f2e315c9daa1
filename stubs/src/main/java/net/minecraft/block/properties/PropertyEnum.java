// Stand-in for Minecraft 1.12.2's PropertyEnum: one of an enum's values, named by IStringSerializable.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.util.IStringSerializable;

/**
 * Enum property naming values by func_176610_l, without Minecraft's duplicate-name check.
 */
public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    protected PropertyEnum(String name, Collection<T> allowed) {
        super(name, allowed);
    }

    @Override
    public String valueName(T value) {
        return value.func_176610_l();
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> type) {
        return new PropertyEnum<>(name, Arrays.asList(type.getEnumConstants()));
    }

}
