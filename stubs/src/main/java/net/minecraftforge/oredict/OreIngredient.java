// Stand-in for Forge's OreIngredient: takes any stack registered under an ore name, as the dictionary holds it when
// matched.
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
        if (stack == null) return false;
        for (ItemStack match : OreDictionary.getOres(ore)) {
            if (OreDictionary.itemMatches(match, stack, false)) return true;
        }
        return false;
    }
}
