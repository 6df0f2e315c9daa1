// Stand-in for backportcore's DuplicateBlocks, written from its callers: pairs of blocks two mods both add, by name;
// for each pairing a keep choice says whose block stays. The other one is hidden, its place taken by the kept one.
package com.midezo.backportcore.duplicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class DuplicateBlocks {
    public enum Keep {
        OURS, THEIRS, BOTH
    }

    private static final List<Object[]> PAIRINGS = new ArrayList<>();
    private static final List<Supplier<Set<Item>>> ITEMS = new ArrayList<>();

    private DuplicateBlocks() {
    }

    public static void register(String ours, String theirs, Supplier<Keep> keep, Supplier<List<String[]>> pairs) {
        PAIRINGS.add(new Object[] {ours, theirs, keep, pairs});
    }

    public static void registerItems(Supplier<Set<Item>> items) {
        ITEMS.add(items);
    }

    /** The kept block standing in for a hidden one, or null when the block is not hidden. */
    private static Block keptFor(Block block) {
        for (Object[] pairing : PAIRINGS) {
            @SuppressWarnings("unchecked")
            Keep keep = ((Supplier<Keep>) pairing[2]).get();
            if (keep == Keep.BOTH) continue;
            @SuppressWarnings("unchecked")
            List<String[]> pairs = ((Supplier<List<String[]>>) pairing[3]).get();
            for (String[] pair : pairs) {
                Block ours = block((String) pairing[0], pair[0]);
                Block theirs = block((String) pairing[1], pair[1]);
                if (ours == null || theirs == null) continue;
                if (keep == Keep.OURS && block == theirs) return ours;
                if (keep == Keep.THEIRS && block == ours) return theirs;
            }
        }
        return null;
    }

    private static Block block(String modid, String path) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(modid, path));
        return block == Blocks.field_150350_a ? null : block;
    }

    public static boolean isHidden(Block block) {
        return keptFor(block) != null;
    }

    public static Block preferred(Block block) {
        Block kept = keptFor(block);
        return kept == null ? block : kept;
    }

    /** The kept block's state, taking each property of the same name from the given state, or from properties. */
    public static IBlockState preferred(IBlockState state, Map<String, String> properties) {
        Block kept = keptFor(state.func_177230_c());
        if (kept == null) return state;
        IBlockState result = kept.func_176223_P();
        for (IProperty<?> property : result.func_177227_a()) {
            String value = null;
            for (IProperty<?> old : state.func_177227_a()) {
                if (old.func_177701_a().equals(property.func_177701_a())) value = name(state, old);
            }
            if (properties != null && properties.containsKey(property.func_177701_a())) value = properties.get(property.func_177701_a());
            if (value != null) result = with(result, property, value);
        }
        return result;
    }

    private static <T extends Comparable<T>> String name(IBlockState state, IProperty<T> property) {
        return property.valueName(state.func_177229_b(property));
    }

    private static <T extends Comparable<T>> IBlockState with(IBlockState state, IProperty<T> property, String value) {
        for (T allowed : property.func_177700_c()) {
            if (property.valueName(allowed).equals(value)) return state.func_177226_a(property, allowed);
        }
        return state;
    }

    /** The items of hidden blocks and the items registered as hidden. */
    public static Set<Item> hiddenItems() {
        Set<Item> hidden = new HashSet<>();
        for (Supplier<Set<Item>> items : ITEMS) hidden.addAll(items.get());
        for (Block block : ForgeRegistries.BLOCKS) {
            Item item = Item.func_150898_a(block);
            if (item != Items.field_190931_a && isHidden(block)) hidden.add(item);
        }
        return hidden;
    }

    /** Removes the recipes, registered late by other mods, that make hidden items. */
    public static void removeLateRecipes() {
        Set<Item> hidden = hiddenItems();
        for (IRecipe recipe : new ArrayList<>(ForgeRegistries.RECIPES.getValuesCollection())) {
            if (hidden.contains(recipe.func_77571_b().func_77973_b())) ForgeRegistries.RECIPES.remove(recipe.getRegistryName());
        }
    }
}
