/*
 * Registers the mod's crafting recipes into the given recipe registry during a single `register`
 * call. Plain dye conversions go through the `dye` helper. Vanilla dark prismarine is edited in
 * place rather than replaced. Each `StewEffects` table entry yields its own suspicious stew
 * recipe. Leather horse armour gets a shaped recipe, and two custom recipe objects handle armour
 * dyeing and the new dyes.
 */
package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The flora recipes: the new dyes, the suspicious stews, leather horse armour
 * and its dyeing, and dark prismarine's vanilla recipe re-pointed at our
 * black dye.
 */
final class FloraRecipes {

    private FloraRecipes() {
    }

    static void register(IForgeRegistry<IRecipe> registry) {
        dye(registry, "white_dye_from_bone_meal",
                new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.WHITE.func_176767_b()),
                FloraContent.whiteDye);
        dye(registry, "white_dye_from_lily_of_the_valley",
                new ItemStack(FloraContent.lilyOfTheValley), FloraContent.whiteDye);
        dye(registry, "black_dye_from_ink_sac",
                new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLACK.func_176767_b()),
                FloraContent.blackDye);
        dye(registry, "black_dye_from_wither_rose",
                new ItemStack(FloraContent.witherRose), FloraContent.blackDye);
        dye(registry, "brown_dye_from_cocoa_beans",
                new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BROWN.func_176767_b()),
                FloraContent.brownDye);
        dye(registry, "blue_dye_from_lapis_lazuli",
                new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLUE.func_176767_b()),
                FloraContent.blueDye);
        dye(registry, "blue_dye_from_cornflower",
                new ItemStack(FloraContent.cornflower), FloraContent.blueDye);

        // darkPrismarine looks up an already registered recipe, so it only has an effect if dark
        // prismarine is in the registry by the time register runs.
        darkPrismarine(registry);

        // The counter numbers the stew recipes in table order, e.g. suspicious_stew_0,
        // suspicious_stew_1, so reordering StewEffects.table() changes which registry name each
        // flower's recipe gets.
        int index = 0;
        for (StewEffects.Entry entry : StewEffects.table()) {
            ResourceLocation name =
                    new ResourceLocation("villagerbackport", "suspicious_stew_" + index++);
            // One recipe per flower, all in the same recipe group.
            ShapelessOreRecipe stew = new ShapelessOreRecipe(
                    new ResourceLocation("villagerbackport", "suspicious_stew"),
                    ItemSuspiciousStew.create(entry.effect, entry.ticks),
                    new Object[] {
                            new ItemStack(Items.field_151054_z),
                            new ItemStack(Blocks.field_150337_Q),
                            new ItemStack(Blocks.field_150338_P),
                            entry.flower.func_77946_l()
                    });
            // Each recipe needs its registry name set before registry.register is called, since
            // the registry keys entries by that name.
            stew.setRegistryName(name);
            registry.register(stew);
        }

        // Leather horse armour from leather:
        //   L L
        //   LLL
        //   L L
        ShapedOreRecipe armor = new ShapedOreRecipe(
                null,
                new ItemStack(FloraContent.leatherHorseArmor),
                "L L", "LLL", "L L",
                Character.valueOf('L'), "leather");
        armor.setRegistryName(new ResourceLocation("villagerbackport", "leather_horse_armor"));
        registry.register(armor);
        // The dyeing recipe is a separate registry entry from the crafting recipe, so dyeing works
        // on any leather horse armour stack, not only freshly crafted ones.
        registry.register(new LeatherHorseArmorDyeRecipe()
                .setRegistryName(new ResourceLocation("villagerbackport", "leather_horse_armor_dyeing")));

        registry.register(new ModernDyeRecipe()
                .setRegistryName(new ResourceLocation("villagerbackport", "modern_dyes")));
    }

    /**
     * Package-visible, so other code can refer to the vanilla recipe by the same key.
     */
    static final ResourceLocation DARK_PRISMARINE =
            new ResourceLocation("minecraft", "dark_prismarine");

    /**
     * Point the vanilla recipe's ink sac slots at our black dye instead of
     * replacing the recipe, so the shape and everything else stays vanilla's.
     */
    private static void darkPrismarine(IForgeRegistry<IRecipe> registry) {
        // Whatever is registered under the vanilla name is fetched; if another recipe type has
        // replaced it, nothing is changed and only a warning is logged.
        IRecipe recipe = registry.getValue(DARK_PRISMARINE);
        if (!(recipe instanceof ShapedRecipes)) {
            VillagerBackport.LOGGER.warn(
                    "{} is not vanilla's recipe; left as it is.", DARK_PRISMARINE);
            return;
        }
        // This ink sac stack is only a probe for finding the slots that accept ink sacs.
        ItemStack inkSac = new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLACK.func_176767_b());
        NonNullList<Ingredient> slots =
                ((ShapedRecipes) recipe).field_77574_d;
        // The ingredient list is edited in place, so the registered recipe object itself changes;
        // a matching slot then takes only the black dye, and no longer the ink sac.
        for (int i = 0; i < slots.size(); i++) {
            // Blank slots hold the shared empty ingredient and are skipped by identity, so only
            // real ingredients are tested against the ink sac.
            if (slots.get(i) != Ingredient.field_193370_a && slots.get(i).apply(inkSac)) {
                slots.set(i, Ingredient.func_193367_a(FloraContent.blackDye));
            }
        }
    }

    /** A shapeless recipe from one stack to one of our dyes, grouped by the dye's name. */
    private static void dye(IForgeRegistry<IRecipe> registry, String name,
            ItemStack from, ItemModernDye to) {
        // The group is the target dye's registry path, so both white dye recipes, for example,
        // share one recipe book group, while the name argument becomes each recipe's own registry
        // name.
        ShapelessOreRecipe recipe = new ShapelessOreRecipe(
                new ResourceLocation("villagerbackport", to.getRegistryName().func_110623_a()),
                new ItemStack(to), from);
        recipe.setRegistryName(new ResourceLocation("villagerbackport", name));
        registry.register(recipe);
    }
}
