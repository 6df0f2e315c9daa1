package com.midezo.villagerbackport.flora;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipeFireworks;
import net.minecraft.item.crafting.RecipesArmorDyes;
import net.minecraft.item.crafting.RecipesBanners;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Lets the vanilla armor, firework and banner coloring recipes accept modern
 * dyes: the grid is copied with each modern dye replaced by the vanilla dye of
 * its color, and the first of those recipes that matches the copy supplies the
 * result.
 */
public class ModernDyeRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    // Owner of the copied grids; nobody can interact with it.
    private static final Container NOBODY = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) { return false; }
    };

    private static @Nullable List<IRecipe> delegates;

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // Grids without a modern dye never match here, so the vanilla recipes alone handle them
        // and the same grid isn't claimed twice.
        InventoryCrafting copy = substitute(inv);
        return copy != null && delegate(copy, world) != null;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        InventoryCrafting copy = substitute(inv);
        if (copy == null) return ItemStack.field_190927_a;
        // There is no world at this point, so the delegates are asked with null.
        IRecipe delegate = delegate(copy, null);
        // Empty when no delegate accepts the copy; the delegate builds its result from the copy,
        // not the real grid.
        return delegate == null ? ItemStack.field_190927_a : delegate.func_77572_b(copy);
    }

    /**
     * Copies the grid slot by slot, replacing each modern dye with the vanilla
     * dye of its color and copying every other stack. {@code null} when nothing
     * in the grid is a modern dye.
     */
    private static @Nullable InventoryCrafting substitute(InventoryCrafting inv) {
        @Nullable InventoryCrafting copy = null;
        // This first pass only decides whether a copy is needed and stops at the first modern dye.
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            if (inv.func_70301_a(i).func_77973_b() instanceof ItemModernDye) {
                // Same width and height as the real grid, so slot indices line up in both.
                copy = new InventoryCrafting(NOBODY, inv.func_174922_i(), inv.func_174923_h());
                break;
            }
        }
        if (copy == null) return null;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack.func_77973_b() instanceof ItemModernDye) {
                // The count is kept and the damage is the color's dye damage: three of a modern
                // dye become three vanilla dyes of that color.
                stack = new ItemStack(Items.field_151100_aR, stack.func_190916_E(), ((ItemModernDye) stack.func_77973_b()).getColor().func_176767_b());
            } else {
                // A copy, so nothing the delegate does to these stacks reaches the player's grid.
                stack = stack.func_77946_l();
            }
            copy.func_70299_a(i, stack);
        }
        return copy;
    }

    private static @Nullable IRecipe delegate(InventoryCrafting copy, @Nullable World world) {
        // The first match in registry order wins.
        for (IRecipe recipe : delegates())
            if (recipe.func_77569_a(copy, world)) return recipe;
        return null;
    }

    /**
     * The vanilla coloring recipes, gathered once from the recipe registry by
     * their implementation classes.
     */
    private static synchronized List<IRecipe> delegates() {
        // Filled once on first use from whatever the registry holds then; coloring recipes
        // registered later are never seen.
        if (delegates == null) {
            List<IRecipe> found = new ArrayList<IRecipe>();
            for (IRecipe recipe : ForgeRegistries.RECIPES)
                if (recipe instanceof RecipesArmorDyes
                        || recipe instanceof RecipeFireworks
                        || recipe instanceof RecipesBanners.RecipeAddPattern)
                    found.add(recipe);
            delegates = found;
        }
        return delegates;
    }

    // Room for at least a dye and something to color.
    @Override
    public boolean func_194133_a(int width, int height) {
        // A 1x2 grid qualifies; a 1x1 grid does not.
        return width * height >= 2;
    }

    @Override
    public ItemStack func_77571_b() {
        // No fixed output; the result depends on the grid.
        return ItemStack.field_190927_a;
    }

    @Override
    public boolean func_192399_d() {
        // Dynamic, so it stays out of the recipe book.
        return true;
    }
}
