/*
 * Connects this mod to JEI in three phases: category registration, recipe registration, and
 * runtime. The first phase swaps the trade lists in, adds the smithing category when shown and
 * delegates to JeiFletching. The second blacklists items that FutureMC and this mod replace and
 * adds recipes. Once the runtime exists, the third restores the trade lists and hides FutureMC's
 * categories that this mod's categories replace.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.bamboo.BambooFutureMc;
import com.midezo.villagerbackport.flora.FloraFutureMc;
import com.midezo.villagerbackport.illager.IllagerContent;
import com.midezo.villagerbackport.migrate.OminousBottles;

import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.IIngredientBlacklist;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Shows this mod's recipes in JEI and hides the items and FutureMC categories it replaces.
 */
@JEIPlugin
public final class JeiPlugin implements IModPlugin {
    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        // Paired with JeiTradeLists.restore in onRuntimeAvailable, so the swap stays in effect for
        // the whole of JEI's loading between these two calls.
        JeiTradeLists.swapIn();
        if (JeiSmithing.shown()) {
            registry.addRecipeCategories(new JeiSmithing.Category(registry.getJeiHelpers().getGuiHelper()));
        }
        JeiFletching.registerCategories(registry);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        JeiTradeLists.restore();
        // FutureMC's smithing category is hidden only when ours is shown, so the upgrades always
        // stay listed in one of the two.
        if (JeiSmithing.shown() && JeiSmithing.futureMcTableHidden()) {
            runtime.getRecipeRegistry().hideRecipeCategory(JeiSmithing.FUTURE_MC_UID);
        }
        if (JeiFletching.futureMcStonecutterRedundant()) {
            runtime.getRecipeRegistry().hideRecipeCategory(JeiFletching.FUTURE_MC_STONECUTTING);
        }
    }

    @Override
    public void register(IModRegistry registry) {
        IIngredientBlacklist blacklist = registry.getJeiHelpers().getIngredientBlacklist();
        for (Item item : FutureMc.hiddenItems()) {
            blacklist.addIngredientToBlacklist(new ItemStack(item));
        }
        for (Item item : BambooFutureMc.hiddenItems()) {
            blacklist.addIngredientToBlacklist(new ItemStack(item));
        }
        for (ItemStack stack : FloraFutureMc.hiddenStacks()) {
            blacklist.addIngredientToBlacklist(stack);
        }
        blacklist.addIngredientToBlacklist(new ItemStack(IllagerContent.pillagerCrossbow));
        // Hide the old stand-in bottle at each of its five levels.
        Item oldBottle = OminousBottles.standIn();
        // Skipped when standIn returns null; otherwise metadata 0 through 4 are each blacklisted
        // as their own stack.
        if (oldBottle != null) {
            for (int level = 0; level < 5; level++) {
                blacklist.addIngredientToBlacklist(new ItemStack(oldBottle, 1, level));
            }
        }

        // Uses the same shown() check as registerCategories, so recipes never target a category
        // that was never added.
        if (JeiSmithing.shown()) {
            registry.addRecipes(JeiSmithing.recipes(), JeiSmithing.UID);
            registry.addRecipeCatalyst(new ItemStack(JeiSmithing.table()), JeiSmithing.UID);
        }

        JeiFletching.register(registry);
    }
}
