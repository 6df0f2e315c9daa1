// Stand-in for backportcore's SmeltingBook, written from its callers: a furnace-like screen's recipe book: which
// containers it serves, their input slot, the recipes it lists and its tabs.
package com.midezo.backportcore.recipe.book;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public final class SmeltingBook {
    public final ResourceLocation id;
    public final Predicate<Container> serves;
    public final int inputSlot;
    private final Supplier<Map<ItemStack, ItemStack>> recipes;
    public final Tab[] tabs;

    public SmeltingBook(ResourceLocation id, Predicate<Container> serves, int inputSlot, int fuelSlot, int outputSlot,
            Supplier<Map<ItemStack, ItemStack>> recipes, Predicate<ItemStack> fuel, String toggleKey, ItemStack icon,
            Tab[] tabs) {
        this.id = id;
        this.serves = serves;
        this.inputSlot = inputSlot;
        this.recipes = recipes;
        this.tabs = tabs;
    }

    /** The recipes as input/output pairs, read afresh. */
    public Map<ItemStack, ItemStack> recipes() {
        return recipes.get();
    }

    /** The inputs a tab lists: all for no tab (-1), else those whose output the tab's filter takes. */
    public List<ItemStack> inputs(int tab) {
        List<ItemStack> inputs = new ArrayList<>();
        for (Map.Entry<ItemStack, ItemStack> recipe : recipes().entrySet()) {
            if (tab < 0 || tabs[tab].filter.test(recipe.getKey())) inputs.add(recipe.getKey());
        }
        return inputs;
    }

    public static final class Tab {
        public final Predicate<ItemStack> filter;
        public final ItemStack[] icons;

        public Tab(Predicate<ItemStack> filter, ItemStack[] icons) {
            this.filter = filter;
            this.icons = icons;
        }
    }
}
