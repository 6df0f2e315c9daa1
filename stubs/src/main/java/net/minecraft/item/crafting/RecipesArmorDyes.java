// Stand-in for Minecraft 1.12.2's RecipesArmorDyes: one piece of leather armour and dyes give the piece in the mix of
// the dyes' colours and its own.
package net.minecraft.item.crafting;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RecipesArmorDyes extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return !func_77572_b(inv).func_190926_b();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack armor = ItemStack.field_190927_a;
        int[] sum = new int[3];
        int brightest = 0;
        int count = 0;
        boolean dyed = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            int rgb;
            if (stack.func_77973_b() instanceof ItemArmor && ((ItemArmor) stack.func_77973_b()).leather) {
                if (!armor.func_190926_b()) return ItemStack.field_190927_a;
                armor = stack.func_77946_l();
                armor.func_190920_e(1);
                if (!((ItemArmor) armor.func_77973_b()).func_82816_b_(armor)) continue;
                rgb = ((ItemArmor) armor.func_77973_b()).func_82814_b(armor);
            } else if (stack.func_77973_b() == Items.field_151100_aR) {
                float[] c = EnumDyeColor.func_176766_a(stack.func_77960_j()).func_193349_f();
                rgb = (int) (c[0] * 255.0F) << 16 | (int) (c[1] * 255.0F) << 8 | (int) (c[2] * 255.0F);
                dyed = true;
            } else {
                return ItemStack.field_190927_a;
            }
            int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            brightest += Math.max(r, Math.max(g, b));
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
            count++;
        }
        if (armor.func_190926_b() || !dyed) return ItemStack.field_190927_a;
        int r = sum[0] / count, g = sum[1] / count, b = sum[2] / count;
        float scale = (float) brightest / count / Math.max(r, Math.max(g, b));
        ((ItemArmor) armor.func_77973_b()).func_82813_b(armor, (int) (r * scale) << 16 | (int) (g * scale) << 8 | (int) (b * scale));
        return armor;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }
}
