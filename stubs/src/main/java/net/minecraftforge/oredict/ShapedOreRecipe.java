// Stand-in for Forge's ShapedOreRecipe: a shaped recipe from rows of key characters, each key an ore name, item, block,
// stack or ingredient; it matches as a vanilla shaped recipe of those slots would.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.crafting.IShapedRecipe;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ShapedOreRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IShapedRecipe {
    private final ShapedRecipes shape;

    public ShapedOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        List<String> rows = new ArrayList<>();
        // Rows are read only from leading String arguments; Forge also takes them as one String
        // array and accepts a leading mirrored flag.
        for (int i = 0; i < recipe.length && recipe[i] instanceof String; i++) rows.add((String) recipe[i]);
        Map<Character, Ingredient> keys = new HashMap<>();
        for (int i = rows.size(); i + 1 < recipe.length; i += 2) keys.put((Character) recipe[i], OreIngredient.of(recipe[i + 1]));
        NonNullList<Ingredient> grid = NonNullList.func_191196_a();
        for (String row : rows) {
            for (char c : row.toCharArray()) grid.add(c == ' ' ? Ingredient.field_193370_a : keys.get(c));
        }
        shape = new ShapedRecipes(group == null ? "" : group.toString(), rows.get(0).length(), rows.size(), grid, result);
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return shape.func_77569_a(inv, world);
    }

    @Override
    public ItemStack func_77571_b() {
        return shape.func_77571_b();
    }

    @Override
    public NonNullList<Ingredient> func_192400_c() {
        return shape.func_192400_c();
    }

    @Override
    public int getRecipeWidth() {
        return shape.getRecipeWidth();
    }

    @Override
    public int getRecipeHeight() {
        return shape.getRecipeHeight();
    }
}
