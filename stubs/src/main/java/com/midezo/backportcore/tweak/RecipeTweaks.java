// Stand-in for backportcore's RecipeTweaks, written from its callers: the tweak lists by kind of recipe, and the
// "modid:item[:meta][*count]" spelling of stacks that tweaks and listings use.
package com.midezo.backportcore.tweak;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class RecipeTweaks {
    public static final TweakList<TweakArrowRecipe> FLETCHING_ARROW_RECIPES = new TweakList<>();

    private RecipeTweaks() {
    }

    /** The stack a spelling names; empty when the item is unknown or the spelling malformed. */
    public static ItemStack stack(String spec) {
        String text = spec.trim();
        int count = 1;
        int star = text.indexOf('*');
        try {
            if (star >= 0) {
                count = Integer.parseInt(text.substring(star + 1).trim());
                text = text.substring(0, star).trim();
            }
            String[] parts = text.split(":");
            if (parts.length < 2) return ItemStack.field_190927_a;
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0], parts[1]));
            int meta = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            return item == null ? ItemStack.field_190927_a : new ItemStack(item, count, meta);
        } catch (NumberFormatException e) {
            return ItemStack.field_190927_a;
        }
    }

    public static String describe(ItemStack stack) {
        if (stack.func_190926_b()) return "nothing";
        String text = String.valueOf(stack.func_77973_b().getRegistryName());
        if (stack.func_77960_j() != 0) text += ":" + stack.func_77960_j();
        return stack.func_190916_E() > 1 ? text + "*" + stack.func_190916_E() : text;
    }
}
