// Stand-in for Minecraft 1.12.2's BlockStateContainer: every state a block can take, one per combination of its
// properties' values.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new HashMap<>();
    private final List<IBlockState> validStates = new ArrayList<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        // Properties keep the order given, unlike Minecraft, which sorts them by name and throws
        // on a bad name or a property with fewer than two values.
        this.properties = Collections.unmodifiableList(Arrays.asList(properties));
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (IProperty<?> property : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.func_177700_c()) {
                    Map<IProperty<?>, Comparable<?>> more = new LinkedHashMap<>(combo);
                    more.put(property, value);
                    next.add(more);
                }
            }
            combos = next;
        }
        for (Map<IProperty<?>, Comparable<?>> combo : combos) {
            StateImplementation state = new StateImplementation(this, Collections.unmodifiableMap(combo));
            states.put(combo, state);
            validStates.add(state);
        }
    }

    public IProperty<?> func_185920_a(String name) {
        for (IProperty<?> property : properties) {
            if (property.func_177701_a().equals(name)) return property;
        }
        return null;
    }

    public IBlockState func_177621_b() {
        return validStates.get(0);
    }

    public static class StateImplementation implements IBlockState {
        private final BlockStateContainer container;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(BlockStateContainer container, Map<IProperty<?>, Comparable<?>> values) {
            this.container = container;
            this.values = values;
        }

        @Override
        public Block func_177230_c() {
            return container.block;
        }

        @Override
        public Collection<IProperty<?>> func_177227_a() {
            return container.properties;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + container.block.getRegistryName());
            }
            return (T) value;
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + container.block.getRegistryName());
            }
            if (!property.func_177700_c().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on block " + container.block.getRegistryName());
            }
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return container.states.get(changed);
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(String.valueOf(container.block.getRegistryName()));
            if (!values.isEmpty()) {
                text.append('[');
                String sep = "";
                for (Map.Entry<IProperty<?>, Comparable<?>> entry : values.entrySet()) {
                    text.append(sep).append(entry.getKey().func_177701_a()).append('=').append(name(entry.getKey(), entry.getValue()));
                    sep = ",";
                }
                text.append(']');
            }
            return text.toString();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static String name(IProperty property, Comparable value) {
            return property.valueName(value);
        }
    }
}
