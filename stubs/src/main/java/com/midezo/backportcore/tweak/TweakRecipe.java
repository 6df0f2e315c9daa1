// Stand-in for backportcore's TweakRecipe, written from its callers: a one-input recipe a tweak adds (none does in
// this build).
package com.midezo.backportcore.tweak;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class TweakRecipe {
    public Ingredient input;
    public ItemStack output;
}
