// Stand-in for Minecraft 1.12.2's RecipesBanners: the banner recipes. Adding a pattern here knows the six stripes: a
// banner with dyes of one colour filling a whole row or column of the grid gains that stripe in the dye's colour.
package net.minecraft.item.crafting;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.BannerPattern;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RecipesBanners {
    public static class RecipeAddPattern extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
        /** Each stripe with the grid cells (bit x + 3y) its dyes fill. */
        private static final Object[][] STRIPES = {{BannerPattern.STRIPE_TOP, 0b000000111},
                {BannerPattern.STRIPE_MIDDLE, 0b000111000}, {BannerPattern.STRIPE_BOTTOM, 0b111000000},
                {BannerPattern.STRIPE_LEFT, 0b001001001}, {BannerPattern.STRIPE_CENTER, 0b010010010},
                {BannerPattern.STRIPE_RIGHT, 0b100100100}};

        @Override
        public boolean func_77569_a(InventoryCrafting inv, World world) {
            return !func_77572_b(inv).func_190926_b();
        }

        @Override
        public ItemStack func_77572_b(InventoryCrafting inv) {
            if (inv.func_174922_i() != 3 || inv.func_174923_h() != 3) return ItemStack.field_190927_a;
            ItemStack banner = ItemStack.field_190927_a;
            int cells = 0;
            int color = -1;
            for (int i = 0; i < 9; i++) {
                ItemStack stack = inv.func_70301_a(i);
                if (stack.func_190926_b()) continue;
                if (stack.func_77973_b() == Items.field_179564_cE && banner.func_190926_b()) {
                    banner = stack;
                } else if (stack.func_77973_b() == Items.field_151100_aR && (color < 0 || color == stack.func_77960_j())) {
                    color = stack.func_77960_j();
                    cells |= 1 << i;
                } else {
                    return ItemStack.field_190927_a;
                }
            }
            if (banner.func_190926_b()) return ItemStack.field_190927_a;
            for (Object[] stripe : STRIPES) {
                if ((Integer) stripe[1] != cells) continue;
                ItemStack out = banner.func_77946_l();
                out.func_190920_e(1);
                NBTTagCompound tag = out.func_77942_o() ? out.func_77978_p() : new NBTTagCompound();
                NBTTagCompound entity = tag.func_74775_l("BlockEntityTag");
                NBTTagList layers = entity.func_150295_c("Patterns", 10);
                NBTTagCompound layer = new NBTTagCompound();
                layer.func_74778_a("Pattern", ((BannerPattern) stripe[0]).func_190993_b());
                layer.func_74768_a("Color", color);
                layers.func_74742_a(layer);
                entity.func_74782_a("Patterns", layers);
                tag.func_74782_a("BlockEntityTag", entity);
                out.func_77982_d(tag);
                return out;
            }
            return ItemStack.field_190927_a;
        }

        @Override
        public ItemStack func_77571_b() {
            return ItemStack.field_190927_a;
        }
    }
}
