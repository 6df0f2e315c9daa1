// Stand-in for Minecraft 1.12.2's IRecipe: a registered recipe with its output and ingredients, matched against a crafting grid.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
    default boolean func_77569_a(InventoryCrafting inv, World world) {
        return false;
    }

    default ItemStack func_77572_b(InventoryCrafting inv) {
        return func_77571_b().func_77946_l();
    }

    ItemStack func_77571_b();

    /** Whether a grid of that size holds the recipe: one with room for each ingredient. */
    default boolean func_194133_a(int width, int height) {
        return width * height >= func_192400_c().size();
    }

    default boolean func_192399_d() {
        return false;
    }

    default NonNullList<Ingredient> func_192400_c() {
        return NonNullList.func_191196_a();
    }
}
