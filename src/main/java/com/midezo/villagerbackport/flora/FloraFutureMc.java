package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.FutureMc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryModifiable;

/**
 * Handling of the flowers, dyes and stew that Future MC also adds.
 *
 * <p>Depending on the config, either our copies or Future MC's are hidden: the hidden items
 * leave the creative tabs, every recipe of either mod producing them is removed, and shapeless
 * recipes convert each hidden item into the kept one (the stew excepted).</p>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FloraFutureMc {

    private FloraFutureMc() {
    }

    /** Whether our flowers and dyes stand aside for Future MC's. */
    public static boolean oursHidden() {
        // An empty pair list means nothing is hidden. At most one of the two hide modes is true,
        // since the config holds a single value.
        return FutureMc.isLoaded()
                && ModConfig.compat.futureMcDuplicates == FutureMc.Duplicates.KEEP_FUTURE_MC
                && !pairs().isEmpty();
    }

    /** Whether Future MC's flowers and dyes stand aside for ours. */
    public static boolean theirsHidden() {
        return FutureMc.isLoaded()
                && ModConfig.compat.futureMcDuplicates == FutureMc.Duplicates.KEEP_OURS
                && !pairs().isEmpty();
    }

    /**
     * Our stack paired with Future MC's, ours first; pairs whose Future MC counterpart is
     * missing are left out.
     */
    public static List<ItemStack[]> pairs() {
        // The list is empty when the module is off, when Future MC is absent, or before our blocks
        // are registered.
        if (!FloraContent.enabled() || !FutureMc.isLoaded() || FloraContent.cornflower == null) {
            return Collections.emptyList();
        }
        List<ItemStack[]> pairs = new ArrayList<ItemStack[]>();
        // A fresh list is built on every call, always in the same order. Callers rely on that
        // order.
        pair(pairs, new ItemStack(FloraContent.cornflower), block("cornflower"));
        pair(pairs, new ItemStack(FloraContent.lilyOfTheValley), block("lily_of_the_valley"));
        pair(pairs, new ItemStack(FloraContent.witherRose), block("wither_rose"));

        // Future MC's dye metadata: 0 white, 1 blue, 2 brown, 3 black.
        pair(pairs, new ItemStack(FloraContent.whiteDye), item("dye", 0));
        pair(pairs, new ItemStack(FloraContent.blueDye), item("dye", 1));
        pair(pairs, new ItemStack(FloraContent.brownDye), item("dye", 2));
        pair(pairs, new ItemStack(FloraContent.blackDye), item("dye", 3));

        // The stew pair uses metadata 0.
        pair(pairs, new ItemStack(FloraContent.suspiciousStew), item("suspicious_stew", 0));
        return pairs;
    }

    private static void pair(List<ItemStack[]> pairs, ItemStack ours, @Nullable ItemStack theirs) {
        // A pair is skipped when Future MC lacks the item or our stack is empty.
        if (theirs != null && !ours.func_190926_b()) {
            pairs.add(new ItemStack[] { ours, theirs });
        }
    }

    @Nullable
    private static ItemStack block(String name) {
        net.minecraft.block.Block block = ForgeRegistries.BLOCKS
                .getValue(new ResourceLocation("futuremc", name));
        // A missing name can come back as air, which counts as absent.
        if (block == null || block == Blocks.field_150350_a) return null;
        Item item = Item.func_150898_a(block);
        // A block with no item form yields the air item, which also counts as absent.
        return item == Items.field_190931_a ? null : new ItemStack(item);
    }

    @Nullable
    private static ItemStack item(String name, int meta) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("futuremc", name));
        return item == null || item == Items.field_190931_a ? null : new ItemStack(item, 1, meta);
    }

    /** The stacks to hide: ours or Future MC's, in the order of {@link #pairs}. */
    public static List<ItemStack> hiddenStacks() {
        List<ItemStack> hidden = new ArrayList<ItemStack>();
        // The side is an index into each pair: 0 hides ours, 1 hides Future MC's, -1 hides
        // nothing.
        int side = oursHidden() ? 0 : theirsHidden() ? 1 : -1;
        if (side < 0) return hidden;
        for (ItemStack[] pair : pairs()) hidden.add(pair[side]);
        return hidden;
    }

    /**
     * Hides the losing half, removes the recipes producing it and adds conversion recipes.
     * Runs at lowest priority so both mods' recipes are already registered.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRecipes(RegistryEvent.Register<IRecipe> event) {
        // Lowest priority means Future MC's items and recipes exist by the time pairs() is called.
        boolean ours = oursHidden();
        if (!ours && !theirsHidden()) return;
        IForgeRegistry<IRecipe> registry = event.getRegistry();

        List<ItemStack> hidden = hiddenStacks();
        // Hidden items leave the creative tabs but stay registered.
        for (ItemStack stack : hidden) stack.func_77973_b().func_77637_a(null);

        // Recipe removal only works where the registry allows it.
        if (registry instanceof IForgeRegistryModifiable) {
            // Names are collected first and removed afterwards, so the registry is never changed
            // while it is being iterated.
            List<ResourceLocation> doomed = new ArrayList<ResourceLocation>();
            for (IRecipe recipe : registry) {
                ItemStack output = recipe.func_77571_b();
                // Recipes with empty outputs never match.
                if (output.func_190926_b()) continue;

                // Only this mod's and Future MC's recipes are touched.
                String namespace = recipe.getRegistryName().func_110624_b();
                // Recipes from other mods that make these items are left alone.
                if (!"villagerbackport".equals(namespace) && !"futuremc".equals(namespace)) continue;

                for (ItemStack stack : hidden) {
                    // Metadata is compared only for items with subtypes. A Future MC dye of meta 1
                    // matches only outputs of meta 1.
                    if (output.func_77973_b() == stack.func_77973_b()
                            && (!stack.func_77981_g() || output.func_77960_j() == stack.func_77960_j())) {
                        doomed.add(recipe.getRegistryName());
                        break;
                    }
                }
            }
            for (ResourceLocation name : doomed) {
                ((IForgeRegistryModifiable<IRecipe>) registry).remove(name);
            }
            VillagerBackport.LOGGER.info("Future MC is installed; hid {} of the duplicated flowers, dyes and stew and removed {} recipes for them.",
                    Integer.valueOf(hidden.size()), Integer.valueOf(doomed.size()));
        }

        // One shapeless recipe per pair turning the hidden item into the kept one.
        int index = 0;
        // Conversion recipes are added even when the registry cannot remove recipes.
        for (ItemStack[] pair : pairs()) {
            // The hidden item is the input and the kept item is the output.
            ItemStack from = ours ? pair[0] : pair[1];
            ItemStack to = ours ? pair[1] : pair[0];
            // The stew gets no conversion.
            if (from.func_77973_b() == FloraContent.suspiciousStew
                    || to.func_77973_b() == FloraContent.suspiciousStew) continue;
            // Shapeless, with no group and one item in for one item out. For example, one Future
            // MC dye of meta 1 becomes one of our blue dyes.
            ShapelessOreRecipe convert = new ShapelessOreRecipe(
                    null, to.func_77946_l(), from.func_77946_l());
            // The indices count only converted pairs: future_mc_conversion_0 up to _6.
            convert.setRegistryName(new ResourceLocation("villagerbackport",
                    "future_mc_conversion_" + (index++)));
            registry.register(convert);
        }
    }
}
