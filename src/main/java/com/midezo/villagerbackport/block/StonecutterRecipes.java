package com.midezo.villagerbackport.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The cuts a cutter makes, derived from the registered crafting recipes that turn one block of the
 * cutter's material into other blocks of it: slabs, stairs and walls, and the shapes that give at
 * least one block per block used (bricks, planks). One input gives the recipe's output per input,
 * at least one: three stone give six slabs, so one gives two.
 */
public final class StonecutterRecipes {

    private static final Map<CutterKind, StonecutterRecipes> BY_KIND = new EnumMap<>(CutterKind.class);

    private final CutterKind kind;
    private List<ItemStack[]> pairs;
    private int builtFrom = -1;

    private StonecutterRecipes(CutterKind kind) {
        this.kind = kind;
    }

    public static StonecutterRecipes of(CutterKind kind) {
        return BY_KIND.computeIfAbsent(kind, StonecutterRecipes::new);
    }

    /** Every cut as {input, result}. */
    public Iterable<ItemStack[]> all() {
        return Collections.unmodifiableList(pairs());
    }

    public boolean isInput(ItemStack stack) {
        return !resultsFor(stack).isEmpty();
    }

    /** The results one of these cuts into, in recipe order. */
    public List<ItemStack> resultsFor(ItemStack stack) {
        List<ItemStack> results = new ArrayList<>();
        if (stack.func_190926_b()) return results;
        for (ItemStack[] pair : pairs()) {
            if (pair[0].func_77973_b() == stack.func_77973_b() && pair[0].func_77960_j() == stack.func_77960_j()) {
                results.add(pair[1].func_77946_l());
            }
        }
        return results;
    }

    private synchronized List<ItemStack[]> pairs() {
        int recipes = ForgeRegistries.RECIPES.getKeys().size();
        if (pairs == null || builtFrom != recipes) {
            builtFrom = recipes;
            pairs = new ArrayList<>();
            for (IRecipe recipe : ForgeRegistries.RECIPES) {
                ItemStack[] cut = cut(recipe);
                if (cut != null) pairs.add(cut);
            }
        }
        return pairs;
    }

    /** The cut a recipe stands for: all its ingredients one block of this cutter's material, its output another block. */
    private ItemStack[] cut(IRecipe recipe) {
        ItemStack output = recipe.func_77571_b();
        if (output.func_190926_b() || !(output.func_77973_b() instanceof ItemBlock)) return null;
        ItemStack input = null;
        int count = 0;
        for (Ingredient ingredient : recipe.func_192400_c()) {
            if (ingredient == Ingredient.field_193370_a) continue;
            ItemStack[] stacks = ingredient.func_193365_a();
            if (stacks.length != 1 || !(stacks[0].func_77973_b() instanceof ItemBlock)) return null;
            if (input != null && (input.func_77973_b() != stacks[0].func_77973_b()
                    || input.func_77960_j() != stacks[0].func_77960_j())) {
                return null;
            }
            input = stacks[0];
            count++;
        }
        if (input == null || input.func_77973_b() == output.func_77973_b() && input.func_77960_j() == output.func_77960_j()) {
            return null;
        }
        Block block = ((ItemBlock) input.func_77973_b()).func_179223_d();
        Block made = ((ItemBlock) output.func_77973_b()).func_179223_d();
        if (block.func_176223_P().func_185904_a() != kind.material()
                || made.func_176223_P().func_185904_a() != kind.material()) {
            return null;
        }
        String path = made.getRegistryName().func_110623_a();
        if (output.func_190916_E() < count && !path.endsWith("slab") && !path.endsWith("stairs") && !path.endsWith("wall")) {
            return null;
        }
        ItemStack result = output.func_77946_l();
        result.func_190920_e(Math.max(1, output.func_190916_E() / count));
        ItemStack one = input.func_77946_l();
        one.func_190920_e(1);
        return new ItemStack[] {one, result};
    }
}
