/*
 * A crafting recipe that colours one leather horse armour with any number of dyes. The grid is
 * scanned once. Each dye, and any colour the armour already has, contributes its RGB channels and
 * its brightest channel. The result is the average colour, rescaled to the average brightness.
 * Matching just asks whether that scan gives a non-empty stack, so the rules live in one place.
 */
package com.midezo.villagerbackport.flora;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.DyeUtils;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Dyes leather horse armour as leather armour is dyed: one armour and any dyes (vanilla or ours) give the armour in
 * the mix of the dyes' colours and its own.
 */
public class LeatherHorseArmorDyeRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {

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
            if (stack.func_77973_b() instanceof ItemLeatherHorseArmor) {
                // Only one armour at a time.
                if (!armor.func_190926_b()) return ItemStack.field_190927_a;
                // A copy set to a single item, so colouring it leaves the grid's stack unchanged.
                armor = stack.func_77946_l();
                armor.func_190920_e(1);
                // Undyed armour adds no colour and isn't counted.
                if (!ItemLeatherHorseArmor.hasColor(armor)) continue;
                rgb = ItemLeatherHorseArmor.getColor(armor);
            } else if (DyeUtils.isDye(stack)) {
                // A stack that passes the dye check but has no known colour is treated as white.
                float[] c = DyeUtils.colorFromStack(stack).orElse(EnumDyeColor.WHITE).func_193349_f();
                // The 0–1 components become 0–255 channels, packed as 0xRRGGBB.
                rgb = (int) (c[0] * 255.0F) << 16 | (int) (c[1] * 255.0F) << 8 | (int) (c[2] * 255.0F);
                dyed = true;
            } else {
                // Any other item in the grid makes the whole recipe fail.
                return ItemStack.field_190927_a;
            }
            int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            brightest += Math.max(r, Math.max(g, b));
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
            count++;
        }
        // Armour alone or dyes alone give nothing. Past this check, at least one dye has been
        // counted, so count is 1 or more.
        if (armor.func_190926_b() || !dyed) return ItemStack.field_190927_a;
        // The average colour, brought up to the average brightness.
        int r = sum[0] / count, g = sum[1] / count, b = sum[2] / count;
        // Example: dyes (255,0,0) and (0,0,255) sum to (255,0,255) over a count of 2. That
        // averages to (127,0,127), with brightness 510/2 = 255. So scale = 255/127 ≈ 2.008, and
        // the armour becomes (255,0,255). Taking the max with 1 avoids dividing by zero for an
        // all-black average.
        float scale = (float) brightest / count / Math.max(1, Math.max(r, Math.max(g, b)));
        ItemLeatherHorseArmor.setColor(armor, (int) (r * scale) << 16 | (int) (g * scale) << 8 | (int) (b * scale));
        return armor;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Any grid with two or more slots can hold the armour plus one dye.
        return width * height >= 2;
    }

    @Override
    public ItemStack func_77571_b() {
        // There is no fixed output; the result depends on the inputs.
        return ItemStack.field_190927_a;
    }

    @Override
    public boolean func_192399_d() {
        // Dynamic, so it is left out of the recipe book.
        return true;
    }
}
