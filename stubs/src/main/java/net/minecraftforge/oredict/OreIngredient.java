// Stand-in for Forge's OreIngredient: a recipe slot taking any stack registered under an ore name, read when matched.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class OreIngredient extends Ingredient {
    private final String ore;

    public OreIngredient(String ore) {
        this.ore = ore;
    }

    @Override
    public ItemStack[] func_193365_a() {
        return OreDictionary.getOres(ore).toArray(new ItemStack[0]);
    }

    @Override
    public boolean apply(ItemStack stack) {
        for (ItemStack match : OreDictionary.getOres(ore)) {
            if (OreDictionary.itemMatches(match, stack, false)) return true;
        }
        return false;
    }

    /** An ore name, item, block, stack or ingredient given to an ore recipe, as the slot it stands for. */
    static Ingredient of(Object input) {
        if (input instanceof Ingredient) return (Ingredient) input;
        if (input instanceof String) return new OreIngredient((String) input);
        if (input instanceof ItemStack) return Ingredient.func_193369_a((ItemStack) input);
        if (input instanceof net.minecraft.item.Item) return Ingredient.func_193367_a((net.minecraft.item.Item) input);
        if (input instanceof net.minecraft.block.Block) {
            return Ingredient.func_193369_a(new ItemStack((net.minecraft.block.Block) input, 1, OreDictionary.WILDCARD_VALUE));
        }
        throw new IllegalArgumentException("Not a recipe input: " + input);
    }
}
