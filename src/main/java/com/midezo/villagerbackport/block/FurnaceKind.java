package com.midezo.villagerbackport.block;

import com.midezo.backportcore.tweak.TweakList;
import com.midezo.backportcore.tweak.TweakRecipe;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTool;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The two 1.14 furnaces: the smoker cooks food, the blast furnace smelts ores, tools and armour;
 * both work at twice the furnace's speed.
 */
public enum FurnaceKind {
    SMOKER, BLAST_FURNACE;

    /** Ticks one item takes; the furnace's 200 halved. */
    public static final int COOK_TIME = 100;

    private final TweakList<TweakRecipe> tweaks = new TweakList<>();

    public TweakList<TweakRecipe> tweaks() {
        return tweaks;
    }

    public boolean accepts(ItemStack stack) {
        return !result(stack).func_190926_b();
    }

    /** What this furnace makes of the input; empty when it does not take it. */
    public ItemStack result(ItemStack input) {
        if (input.func_190926_b()) return ItemStack.field_190927_a;
        for (TweakRecipe recipe : tweaks.added()) {
            if (recipe.input.apply(input)) return recipe.output.func_77946_l();
        }
        ItemStack out = FurnaceRecipes.func_77602_a().func_151395_a(input);
        return !out.func_190926_b() && takes(input, out) ? out : ItemStack.field_190927_a;
    }

    private boolean takes(ItemStack input, ItemStack output) {
        if (this == SMOKER) return output.func_77973_b() instanceof ItemFood;
        Item item = input.func_77973_b();
        return item instanceof ItemTool || item instanceof ItemArmor || isOre(input);
    }

    /** An ore by the ore dictionary ("ore..."), or a block named like one. */
    private static boolean isOre(ItemStack stack) {
        for (int id : OreDictionary.getOreIDs(stack)) {
            if (OreDictionary.getOreName(id).startsWith("ore")) return true;
        }
        ResourceLocation name = stack.func_77973_b().getRegistryName();
        return stack.func_77973_b() instanceof ItemBlock && name != null && name.func_110623_a().endsWith("_ore");
    }
}
