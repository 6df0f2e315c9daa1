// Stand-in for Minecraft 1.12.2's StateMap: a state's model is its block's name with the variant written from its
// properties ("name=value,..." in name order, or "normal"), leaving out the ignored ones.
package net.minecraft.client.renderer.block.statemap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public class StateMap implements IStateMapper {
    private final List<IProperty<?>> ignored;

    private StateMap(List<IProperty<?>> ignored) {
        this.ignored = ignored;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public ModelResourceLocation modelOf(IBlockState state) {
        TreeMap<String, String> values = new TreeMap<>();
        for (IProperty property : state.func_177227_a()) {
            if (!ignored.contains(property)) values.put(property.func_177701_a(), property.valueName(state.func_177229_b(property)));
        }
        StringBuilder variant = new StringBuilder();
        values.forEach((name, value) -> variant.append(variant.length() > 0 ? "," : "").append(name).append('=').append(value));
        return new ModelResourceLocation(state.func_177230_c().getRegistryName(), variant.length() > 0 ? variant.toString() : "normal");
    }

    /**
     * Unlike Minecraft's, this builder has no way to name the model after a property or add a
     * suffix; it can only ignore properties.
     */
    public static class Builder {
        private final List<IProperty<?>> ignored = new ArrayList<>();

        public Builder func_178442_a(IProperty<?>... properties) {
            ignored.addAll(Arrays.asList(properties));
            return this;
        }

        public StateMap func_178441_a() {
            return new StateMap(ignored);
        }
    }
}
