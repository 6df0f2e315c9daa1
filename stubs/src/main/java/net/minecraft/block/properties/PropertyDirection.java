// Stand-in for Minecraft 1.12.2's PropertyDirection: a facing, limited to those a filter allows.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import com.google.common.base.Predicate;

import net.minecraft.util.EnumFacing;

/**
 * Facing property limited to values the filter accepts, in declaration order.
 */
public class PropertyDirection extends PropertyEnum<EnumFacing> {
    protected PropertyDirection(String name, Collection<EnumFacing> allowed) {
        super(name, allowed);
    }

    public static PropertyDirection func_177712_a(String name, Predicate<EnumFacing> filter) {
        return new PropertyDirection(name, Arrays.stream(EnumFacing.values()).filter(filter::apply).collect(Collectors.toList()));
    }
}
