// Stand-in for backportcore's TweakRecipe, written from its callers: a one-input recipe a tweak adds.
package com.midezo.backportcore.tweak;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class TweakRecipe {
    public final Ingredient input;
    public final ItemStack output;

    public TweakRecipe(Ingredient input, ItemStack output) {
        this.input = input;
        this.output = output;
    }
}
