// Stand-in for Minecraft 1.12.2's ShapedRecipes: a grid of ingredients (row-major) that matches anywhere in a crafting
// grid, mirrored or not.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.common.crafting.IShapedRecipe;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * The grid-size check is not overridden, so the interface's cell count decides it: a 3-by-1 recipe
 * counts as fitting a 2-by-2 grid here. Minecraft requires the grid to be at least as wide and as
 * tall as the recipe.
 */
public class ShapedRecipes extends IForgeRegistryEntry.Impl<IRecipe> implements IShapedRecipe {
    public final int field_77576_b;
    public final int field_77577_c;
    public final NonNullList<Ingredient> field_77574_d;
    private final ItemStack field_77575_e;

    public ShapedRecipes(String group, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.field_77576_b = width;
        this.field_77577_c = height;
        this.field_77574_d = ingredients;
        this.field_77575_e = result;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_77575_e;
    }

    @Override
    public NonNullList<Ingredient> func_192400_c() {
        return field_77574_d;
    }

    @Override
    public int getRecipeWidth() {
        return field_77576_b;
    }

    @Override
    public int getRecipeHeight() {
        return field_77577_c;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        for (int x = 0; x <= inv.func_174922_i() - field_77576_b; x++) {
            for (int y = 0; y <= inv.func_174923_h() - field_77577_c; y++) {
                if (matchesAt(inv, x, y, false) || matchesAt(inv, x, y, true)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int left, int top, boolean mirror) {
        for (int x = 0; x < inv.func_174922_i(); x++) {
            for (int y = 0; y < inv.func_174923_h(); y++) {
                int rx = x - left;
                int ry = y - top;
                Ingredient wanted = Ingredient.field_193370_a;
                if (rx >= 0 && ry >= 0 && rx < field_77576_b && ry < field_77577_c) {
                    wanted = field_77574_d.get((mirror ? field_77576_b - 1 - rx : rx) + ry * field_77576_b);
                }
                if (!wanted.apply(inv.func_70463_b(x, y))) return false;
            }
        }
        return true;
    }
}
