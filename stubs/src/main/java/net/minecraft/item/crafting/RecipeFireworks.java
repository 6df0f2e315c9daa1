// Stand-in for Minecraft 1.12.2's RecipeFireworks, for the firework star: gunpowder and dyes give a star whose
// explosion has the dyes' colours.
package net.minecraft.item.crafting;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RecipeFireworks extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return !func_77572_b(inv).func_190926_b();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        int gunpowder = 0;
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            // Any other item, such as paper, a diamond, glowstone or a shape item, rejects the
            // grid here. Minecraft also crafts rockets, star shapes, trails and twinkles.
            if (stack.func_77973_b() == Items.field_151016_H) gunpowder++;
            else if (stack.func_77973_b() == Items.field_151100_aR) colors.add(ItemDye.field_150922_c[stack.func_77960_j() & 15]);
            else return ItemStack.field_190927_a;
        }
        if (gunpowder != 1 || colors.isEmpty()) return ItemStack.field_190927_a;
        NBTTagCompound explosion = new NBTTagCompound();
        explosion.func_74783_a("Colors", colors.stream().mapToInt(Integer::intValue).toArray());
        explosion.func_74774_a("Type", (byte) 0);
        ItemStack star = new ItemStack(Items.field_151154_bQ);
        star.func_77983_a("Explosion", explosion);
        return star;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }
}
