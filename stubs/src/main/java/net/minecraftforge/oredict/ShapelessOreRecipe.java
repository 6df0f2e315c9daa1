// Stand-in for Forge's ShapelessOreRecipe: a shapeless recipe whose inputs may be ore names, items, blocks, stacks or
// ingredients.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public class ShapelessOreRecipe extends ShapelessRecipes {
    public ShapelessOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        super(group == null ? "" : group.toString(), result, inputs(recipe));
    }

    private static NonNullList<Ingredient> inputs(Object[] recipe) {
        NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
        for (Object input : recipe) inputs.add(OreIngredient.of(input));
        return inputs;
    }
}
