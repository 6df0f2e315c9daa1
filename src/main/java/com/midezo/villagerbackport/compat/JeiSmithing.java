/*
 * Supplies JEI's smithing category. shown() decides whether it exists from the Forge registry,
 * FutureMc and SmithingUpgrades.isActive, and recipes() wraps each SmithingUpgrades entry. Wrapper
 * reports the base and additions as inputs and the upgrade result as output, which Category places
 * over the smithing GUI texture. JeiPlugin checks shown() before adding both the category and its
 * recipes, and uses futureMcTableHidden to decide whether FutureMC's smithing category is hidden.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.block.SmithingUpgrades;
import com.midezo.villagerbackport.block.Names;
import com.midezo.villagerbackport.client.GuiSmithingTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The smithing-upgrade category and its recipes.
 */
final class JeiSmithing {
    static final String UID = "villagerbackport.smithing";

    /** FutureMC's smithing category, hidden when its Smithing Table is hidden. */
    static final String FUTURE_MC_UID = "container.jei.futuremc.smithing.name";

    private JeiSmithing() {
    }

    static boolean futureMcTableHidden() {
        // Without FutureMC the lookup finds no block and this returns false, so JeiPlugin leaves
        // nothing hidden.
        Block theirs = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc", "smithing_table"));
        return theirs != null && FutureMc.isHidden(theirs);
    }

    static Block table() {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", "smithing_table"));
    }

    /**
     * All three must hold: our table is registered, FutureMc does not hide it, and smithing
     * upgrades are active.
     */
    static boolean shown() {
        Block table = table();
        return table != null && !FutureMc.isHidden(table) && SmithingUpgrades.isActive();
    }

    /**
     * One wrapper per upgrade, in the order SmithingUpgrades.list returns them.
     */
    static List<Wrapper> recipes() {
        List<Wrapper> recipes = new ArrayList<>();
        for (SmithingUpgrades.Upgrade upgrade : SmithingUpgrades.list()) {
            recipes.add(new Wrapper(upgrade));
        }
        return recipes;
    }

    static final class Wrapper implements IRecipeWrapper {
        private final SmithingUpgrades.Upgrade upgrade;

        Wrapper(SmithingUpgrades.Upgrade upgrade) {
            this.upgrade = upgrade;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            List<List<ItemStack>> inputs = new ArrayList<>();
            // Input 0 is a single base stack; input 1 is the additions list, which JEI cycles when
            // it holds more than one stack.
            inputs.add(Collections.singletonList(new ItemStack(upgrade.base)));
            inputs.add(upgrade.additions());
            ingredients.setInputLists(VanillaTypes.ITEM, inputs);
            ingredients.setOutput(VanillaTypes.ITEM, upgrade.result());
        }
    }

    /**
     * Drawn on a strip of the smithing table's texture, with the slots placed over its three cells.
     */
    static final class Category implements IRecipeCategory<Wrapper> {
        private final IDrawable background;
        private final IDrawable icon;

        Category(IGuiHelper gui) {
            // A 126 by 18 strip taken at 26,46 of the smithing GUI texture, one slot high.
            this.background = gui.createDrawable(GuiSmithingTable.TEXTURE, 26, 46, 126, 18);
            this.icon = gui.createDrawableIngredient(new ItemStack(table()));
        }

        @Override
        public String getUid() {
            return UID;
        }

        @Override
        public String getTitle() {
            return Names.translateOr("jei.villagerbackport.smithing", "Smithing");
        }

        @Override
        public String getModName() {
            return "Village & Pillage Backport";
        }

        @Override
        public IDrawable getBackground() {
            return background;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Wrapper recipe, IIngredients ingredients) {
            IGuiItemStackGroup stacks = layout.getItemStacks();
            // Slots 0 and 1 take Wrapper's inputs in base-then-additions order; slot 2 is the
            // result at x 107. No slot backgrounds are set, since the texture strip already draws
            // the cells.
            stacks.init(0, true, 0, 0);
            stacks.init(1, true, 49, 0);
            stacks.init(2, false, 107, 0);
            stacks.set(ingredients);
        }
    }
}
