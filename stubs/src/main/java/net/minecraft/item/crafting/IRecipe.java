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

    default NonNullList<Ingredient> func_192400_c() {
        return NonNullList.func_191196_a();
    }
}
