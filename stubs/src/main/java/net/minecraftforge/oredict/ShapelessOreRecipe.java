// Stand-in for Forge's ShapelessOreRecipe: a shapeless recipe in a group whose ingredients are given as Ingredients.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public class ShapelessOreRecipe extends ShapelessRecipes {
    public ShapelessOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        super(group == null ? "" : group.toString(), result, ingredients(recipe));
    }

    private static NonNullList<Ingredient> ingredients(Object... recipe) {
        NonNullList<Ingredient> list = NonNullList.func_191196_a();
        for (Object in : recipe) list.add((Ingredient) in);
        return list;
    }
}
