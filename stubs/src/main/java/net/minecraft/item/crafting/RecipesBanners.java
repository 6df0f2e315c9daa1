// Stand-in for Minecraft 1.12.2's RecipesBanners: the banner duplicate recipe, a patterned banner and a blank one of
// the same colour making a second copy of the patterned banner.
package net.minecraft.item.crafting;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityBanner;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RecipesBanners {
    public static class RecipeDuplicatePattern extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
        @Override
        public boolean func_77569_a(InventoryCrafting inv, World world) {
            return patterned(inv) != null;
        }

        @Override
        public ItemStack func_77572_b(InventoryCrafting inv) {
            ItemStack source = patterned(inv);
            if (source == null) return ItemStack.field_190927_a;
            ItemStack copy = source.func_77946_l();
            copy.func_190920_e(1);
            return copy;
        }

        /** The patterned banner when the grid holds exactly it and one blank banner of the same colour. */
        private static ItemStack patterned(InventoryCrafting inv) {
            ItemStack patterned = null;
            ItemStack blank = null;
            for (int i = 0; i < inv.func_70302_i_(); i++) {
                ItemStack stack = inv.func_70301_a(i);
                if (stack.func_190926_b()) continue;
                if (stack.func_77973_b() != Items.field_179564_cE) return null;
                if (TileEntityBanner.func_175113_c(stack) > 0) {
                    if (patterned != null) return null;
                    patterned = stack;
                } else {
                    if (blank != null) return null;
                    blank = stack;
                }
            }
            return patterned != null && blank != null && patterned.func_77960_j() == blank.func_77960_j() ? patterned : null;
        }

        @Override
        public ItemStack func_77571_b() {
            return ItemStack.field_190927_a;
        }
    }
}
