// Stand-in for backportcore's TweakArrowRecipe, written from its callers: a fletching recipe of a tip, a shaft and an
// optional feather, each with the count it uses, and what it makes.
package com.midezo.backportcore.tweak;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class TweakArrowRecipe {
    public final Ingredient tip;
    public final int tipCount;
    public final Ingredient shaft;
    public final int shaftCount;
    @Nullable
    public final Ingredient feather;
    public final int featherCount;
    public final ItemStack output;

    public TweakArrowRecipe(Ingredient tip, int tipCount, Ingredient shaft, int shaftCount, @Nullable Ingredient feather,
            int featherCount, ItemStack output) {
        this.tip = tip;
        this.tipCount = tipCount;
        this.shaft = shaft;
        this.shaftCount = shaftCount;
        this.feather = feather;
        this.featherCount = featherCount;
        this.output = output;
    }

    /** Whether these stacks make the recipe: each matches and holds enough; no feather when it takes none. */
    public boolean matches(ItemStack tipStack, ItemStack shaftStack, ItemStack featherStack) {
        if (!tip.apply(tipStack) || tipStack.func_190916_E() < tipCount) return false;
        if (!shaft.apply(shaftStack) || shaftStack.func_190916_E() < shaftCount) return false;
        if (feather == null) return featherStack.func_190926_b();
        return feather.apply(featherStack) && featherStack.func_190916_E() >= featherCount;
    }
}
