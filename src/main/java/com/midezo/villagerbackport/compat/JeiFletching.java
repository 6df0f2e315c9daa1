/*
 * Builds three JEI categories: stonecutting cuts, Fletching Table saw cuts, and Fletching Table
 * arrow recipes. Each one is gated by a visibility check that looks blocks up in the Forge
 * registry and asks FutureMc whether they are hidden. JEI calls registerCategories before
 * register, and both re-run the same stonecutterShown, sawShown and arrowsShown checks, so recipes
 * and catalysts are only added under a category that was also registered. Recipe data from
 * StonecutterRecipes and FletchingArrowRecipes is flattened into Wrapper objects that hold ready
 * stack lists, which CutCategory and ArrowCategory then lay out in slots.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.backportcore.tweak.TweakArrowRecipe;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.CutterKind;
import com.midezo.villagerbackport.block.FletchingArrowRecipes;
import com.midezo.villagerbackport.block.Names;
import com.midezo.villagerbackport.block.StonecutterRecipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The JEI categories for Stonecutting, Fletching Table: Saw and Fletching Table: Arrows.
 */
final class JeiFletching {
    /**
     * Category UIDs: the same string ties each category added in registerCategories to the recipes
     * and catalysts added under it in register.
     */
    static final String STONECUTTING = "villagerbackport.stonecutting";
    static final String SAW = "villagerbackport.fletching_saw";
    static final String ARROWS = "villagerbackport.fletching_arrows";
    /**
     * UID of FutureMC's stonecutter category, which JeiPlugin passes to hideRecipeCategory when
     * futureMcStonecutterRedundant returns true.
     */
    static final String FUTURE_MC_STONECUTTING = "container.jei.futuremc.stonecutter.name";

    /**
     * Both categories cut their progress arrow from this texture, taking the 22 by 15 region at
     * 90,35.
     */
    private static final ResourceLocation CRAFTING =
            new ResourceLocation("textures/gui/container/crafting_table.png");

    private JeiFletching() {}

    /**
     * Looks a block of this mod up by registry path; callers check the result for null before
     * using it.
     */
    private static Block ours(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", path));
    }

    /** Our Fletching Table (unless hidden) plus FutureMC's when loaded and not hidden. */
    private static List<ItemStack> fletchingTables() {
        // Our table goes in first, so the get(0) icon used in registerCategories is our table when
        // it is visible and FutureMC's table otherwise.
        List<ItemStack> out = new ArrayList<>();
        Block ours = ours("fletching_table");
        if (ours != null && !FutureMc.isHidden(ours)) {
            out.add(new ItemStack(ours));
        }
        Block theirs = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc", "fletching_table"));
        // The registry lookup runs even when FutureMC is absent; isLoaded and the null check keep
        // its table out in that case.
        if (FutureMc.isLoaded() && theirs != null && !FutureMc.isHidden(theirs)) {
            out.add(new ItemStack(theirs));
        }
        return out;
    }

    /**
     * True when our Stonecutter category is shown and FutureMC's Stonecutter is loaded but hidden,
     * so FutureMC's JEI category can be hidden as well.
     */
    static boolean futureMcStonecutterRedundant() {
        // When FutureMC is not loaded, or its block is not found, the result is false and its
        // category stays visible.
        Block theirs = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc", "stonecutter"));
        return stonecutterShown() && FutureMc.isLoaded() && theirs != null && FutureMc.isHidden(theirs);
    }

    /**
     * JeiPlugin and both registration methods here all call this, so the category, its recipes and
     * the hiding of FutureMC's category are decided the same way.
     */
    static boolean stonecutterShown() {
        Block block = ours("stonecutter");
        return block != null && !FutureMc.isHidden(block);
    }

    /** The saw tab needs its config switch and at least one visible Fletching Table. */
    private static boolean sawShown() {
        // Rebuilds the table list on every call rather than caching it.
        return ModConfig.workstations.fletchingSawTab && !fletchingTables().isEmpty();
    }

    /**
     * Same rule as sawShown, but with the arrow tab's config switch.
     */
    private static boolean arrowsShown() {
        return ModConfig.workstations.fletchingArrowTab && !fletchingTables().isEmpty();
    }

    /**
     * get(0) never runs on an empty list, because sawShown and arrowsShown both require at least
     * one visible table.
     */
    static void registerCategories(IRecipeCategoryRegistration registry) {
        IGuiHelper gui = registry.getJeiHelpers().getGuiHelper();
        if (stonecutterShown()) {
            registry.addRecipeCategories(new CutCategory(gui, STONECUTTING, "jei.villagerbackport.stonecutting",
                    "Stonecutting", new ItemStack(ours("stonecutter"))));
        }
        if (sawShown()) {
            registry.addRecipeCategories(new CutCategory(gui, SAW, "jei.villagerbackport.fletching_saw",
                    "Fletching Table: Saw", fletchingTables().get(0)));
        }
        if (arrowsShown()) {
            registry.addRecipeCategories(new ArrowCategory(gui, fletchingTables().get(0)));
        }
    }

    /**
     * The stonecutter gets one catalyst, while the saw and arrow categories list every visible
     * table, so FutureMC's table also opens them when it is loaded and visible.
     */
    static void register(IModRegistry registry) {
        if (stonecutterShown()) {
            registry.addRecipes(cuts(CutterKind.STONE), STONECUTTING);
            registry.addRecipeCatalyst(new ItemStack(ours("stonecutter")), STONECUTTING);
        }
        if (sawShown()) {
            registry.addRecipes(cuts(CutterKind.WOOD), SAW);
            for (ItemStack table : fletchingTables()) {
                registry.addRecipeCatalyst(table, SAW);
            }
        }
        if (arrowsShown()) {
            registry.addRecipes(arrows(), ARROWS);
            for (ItemStack table : fletchingTables()) {
                registry.addRecipeCatalyst(table, ARROWS);
            }
        }
    }

    /**
     * Each cut array is read as input at index 0 and output at index 1, and becomes a one-stack
     * input and one-stack output that fill CutCategory's slots 0 and 1.
     */
    private static List<IRecipeWrapper> cuts(CutterKind kind) {
        List<IRecipeWrapper> out = new ArrayList<>();
        for (ItemStack[] cut : StonecutterRecipes.of(kind).all()) {
            out.add(new Wrapper(Collections.singletonList(Collections.singletonList(cut[0])),
                    Collections.singletonList(Collections.singletonList(cut[1]))));
        }
        return out;
    }

    /**
     * The input lists are added in tip, shaft, feather order, matching ArrowCategory's slots 0 to
     * 2 from top to bottom.
     */
    private static List<IRecipeWrapper> arrows() {
        List<IRecipeWrapper> out = new ArrayList<>();
        for (TweakArrowRecipe recipe : FletchingArrowRecipes.recipes()) {
            List<List<ItemStack>> inputs = new ArrayList<>();
            inputs.add(stacks(recipe.tip, recipe.tipCount));
            inputs.add(stacks(recipe.shaft, recipe.shaftCount));
            // A recipe without a feather still gets an empty third list, so the feather slot stays
            // blank and the slot order does not shift.
            inputs.add(recipe.feather == null
                    ? Collections.<ItemStack>emptyList() : stacks(recipe.feather, recipe.featherCount));
            out.add(new Wrapper(inputs, Collections.singletonList(Collections.singletonList(recipe.output.func_77946_l()))));
        }
        // Tipped arrows: one entry per potion type, cycling its plain, splash and lingering forms.
        if (FletchingArrowRecipes.tipsArrows()) {
            // Tries the three bottle items in order for each registered potion type and keeps only
            // the forms whose tippedCount is positive. Kept forms take matching positions in tips,
            // shafts and results; if two forms qualify, each list holds two stacks.
            for (PotionType type : ForgeRegistries.POTION_TYPES) {
                List<ItemStack> tips = new ArrayList<>();
                List<ItemStack> shafts = new ArrayList<>();
                List<ItemStack> results = new ArrayList<>();
                for (Item bottle : Arrays.asList(Items.field_151068_bn, Items.field_185155_bH, Items.field_185156_bI)) {
                    ItemStack potion = PotionUtils.func_185188_a(new ItemStack(bottle), type);
                    int count = FletchingArrowRecipes.tippedCount(potion);
                    if (count <= 0) {
                        continue;
                    }
                    tips.add(potion);
                    // The shaft stack's count equals the tipped count, and the same count is
                    // passed to tipped for the result.
                    shafts.add(new ItemStack(Items.field_151032_g, count));
                    results.add(FletchingArrowRecipes.tipped(potion, count));
                }
                // A potion type where no bottle form gives a positive count produces no entry at
                // all.
                if (!tips.isEmpty()) {
                    List<List<ItemStack>> inputs = new ArrayList<>();
                    inputs.add(tips);
                    inputs.add(shafts);
                    // Tipped entries never use the feather slot.
                    inputs.add(Collections.<ItemStack>emptyList());
                    out.add(new Wrapper(inputs, Collections.singletonList(results)));
                }
            }
        }
        return out;
    }

    /**
     * Returns one stack per entry of func_193365_a, each passed the recipe's count through
     * func_190920_e. JEI shows the entries cycling in a single slot.
     */
    private static List<ItemStack> stacks(Ingredient ingredient, int count) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : ingredient.func_193365_a()) {
            ItemStack copy = stack.func_77946_l();
            copy.func_190920_e(count);
            out.add(copy);
        }
        return out;
    }

    /** A recipe already expanded into its ingredient and result lists. */
    static final class Wrapper implements IRecipeWrapper {
        private final List<List<ItemStack>> inputs;
        private final List<List<ItemStack>> outputs;

        Wrapper(List<List<ItemStack>> inputs, List<List<ItemStack>> outputs) {
            this.inputs = inputs;
            this.outputs = outputs;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            ingredients.setInputLists(VanillaTypes.ITEM, inputs);
            ingredients.setOutputLists(VanillaTypes.ITEM, outputs);
        }
    }

    /** Input slot, arrow, output slot. */
    static final class CutCategory implements IRecipeCategory<Wrapper> {
        private final String uid;
        private final String titleKey;
        private final String titleFallback;
        private final IDrawable background;
        private final IDrawable icon;
        private final IDrawable slot;
        private final IDrawable arrow;

        CutCategory(IGuiHelper gui, String uid, String titleKey, String titleFallback, ItemStack icon) {
            this.uid = uid;
            this.titleKey = titleKey;
            this.titleFallback = titleFallback;
            // The 82 by 18 area holds the input slot at x 0, the 22 pixel arrow at x 30 and the
            // output slot at x 64, and 64 plus an 18 pixel slot gives the 82 width.
            this.background = gui.createBlankDrawable(82, 18);
            this.icon = gui.createDrawableIngredient(icon);
            this.slot = gui.getSlotDrawable();
            this.arrow = gui.createDrawable(CRAFTING, 90, 35, 22, 15);
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getTitle() {
            return Names.translateOr(titleKey, titleFallback);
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
        public void drawExtras(Minecraft minecraft) {
            // y 1 roughly centres the 15 pixel arrow in the 18 pixel row.
            arrow.draw(minecraft, 30, 1);
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Wrapper recipe, IIngredients ingredients) {
            IGuiItemStackGroup stacks = layout.getItemStacks();
            // Slot 0 takes the single input list and slot 1 the single output list that cuts
            // builds.
            stacks.init(0, true, 0, 0);
            stacks.init(1, false, 64, 0);
            stacks.setBackground(0, slot);
            stacks.setBackground(1, slot);
            stacks.set(ingredients);
        }
    }

    /** Tip, Shaft and optional Feather column, arrow, result. */
    static final class ArrowCategory implements IRecipeCategory<Wrapper> {
        private final IDrawable background;
        private final IDrawable icon;
        private final IDrawable slot;
        private final IDrawable arrow;

        ArrowCategory(IGuiHelper gui, ItemStack table) {
            // The 54 pixel height fits three stacked 18 pixel input slots (3 × 18 = 54), with the
            // result slot at x 64 in the middle row.
            this.background = gui.createBlankDrawable(82, 54);
            // The icon is a fixed item, independent of which table is visible.
            this.icon = gui.createDrawableIngredient(new ItemStack(Items.field_151032_g));
            this.slot = gui.getSlotDrawable();
            this.arrow = gui.createDrawable(CRAFTING, 90, 35, 22, 15);
        }

        @Override
        public String getUid() {
            return ARROWS;
        }

        @Override
        public String getTitle() {
            return Names.translateOr("jei.villagerbackport.fletching_arrows", "Fletching Table: Arrows");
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
        public void drawExtras(Minecraft minecraft) {
            // y 19 lines the arrow up with the middle row, which starts at y 18.
            arrow.draw(minecraft, 30, 19);
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Wrapper recipe, IIngredients ingredients) {
            IGuiItemStackGroup stacks = layout.getItemStacks();
            // Inputs sit at y 0, 18 and 36 for tip, shaft and feather; slot 3 is the output at
            // 64,18.
            for (int i = 0; i < 3; i++) {
                stacks.init(i, true, 0, i * 18);
                stacks.setBackground(i, slot);
            }
            stacks.init(3, false, 64, 18);
            stacks.setBackground(3, slot);
            stacks.set(ingredients);
        }
    }
}
