// Stand-in for backportcore's GuiFurnaceBook, written from its callers: the recipe book button's texture.
package com.midezo.backportcore.recipe.book.client;

import net.minecraft.util.ResourceLocation;

public final class GuiFurnaceBook {
    public static final ResourceLocation RECIPE_BUTTON = new ResourceLocation("textures/gui/recipe_button.png");

    private GuiFurnaceBook() {
    }
}
