/*
 * Swaps some vanilla shaped recipes for shapeless ones under the same ids and adds recipes that
 * dye a carpet of one color into another. register is handed the recipe registry, replaces each
 * named recipe through shapeless, then adds one dye recipe per color and logs the names it
 * changed. shapeless does nothing when a recipe is not a ShapedRecipes or the registry cannot
 * remove entries, so the replacement is skipped rather than failing.
 */
package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.OreIngredient;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryModifiable;

/** Makes some vanilla crafting recipes shapeless as in 1.14 and adds recipes for dyeing carpets. */
final class ModernRecipes {
    private ModernRecipes() {
    }

    static void register(IForgeRegistry<IRecipe> registry) {
        List<String> changed = new ArrayList<>();
        // Both rabbit stew recipes share the group "rabbit_stew" and differ only in the mushroom
        // block.
        shapeless(registry, "rabbit_stew_from_brown_mushroom", "rabbit_stew",
            new ItemStack(Items.field_179560_bq), changed, Items.field_151168_bH, Items.field_179559_bp,
            Items.field_151054_z, Items.field_151172_bF, Blocks.field_150338_P);
        shapeless(registry, "rabbit_stew_from_red_mushroom", "rabbit_stew",
            new ItemStack(Items.field_179560_bq), changed, Items.field_151168_bH, Items.field_179559_bp,
            Items.field_151054_z, Items.field_151172_bF, Blocks.field_150337_Q);
        // An empty group string leaves beetroot soup outside any recipe group.
        shapeless(registry, "beetroot_soup", "",
            new ItemStack(Items.field_185165_cW), changed, Items.field_151054_z,
            Items.field_185164_cV, Items.field_185164_cV, Items.field_185164_cV,
            Items.field_185164_cV, Items.field_185164_cV, Items.field_185164_cV);
        // each carpet color can be made from any other carpet color plus a dye
        ResourceLocation group = new ResourceLocation("villagerbackport", "carpet_dye");
        // For each of the 16 colors, one recipe takes a dye of that color plus one carpet of any
        // of the other 15 colors.
        for (EnumDyeColor color : EnumDyeColor.values()) {
            List<ItemStack> others = new ArrayList<>();
            for (EnumDyeColor other : EnumDyeColor.values()) {
                // Carpet colors are told apart by item metadata taken from func_176765_a.
                if (other != color) others.add(new ItemStack(Blocks.field_150404_cg, 1, other.func_176765_a()));
            }
            ShapelessOreRecipe dye = new ShapelessOreRecipe(group,
                new ItemStack(Blocks.field_150404_cg, 1, color.func_176765_a()),
                new OreIngredient(oreName(color)), Ingredient.func_193369_a(others.toArray(new ItemStack[0])));
            // Registry names follow the pattern dye_<name>_carpet using func_176610_l.
            dye.setRegistryName(new ResourceLocation("villagerbackport", "dye_" + color.func_176610_l() + "_carpet"));
            registry.register(dye);
        }
        VillagerBackport.LOGGER.info("Vanilla recipes made shapeless as in 1.14: {}; carpets can be dyed.", changed);
    }

    /** The ore-dictionary name of the dye of the given color, such as "dyeLightGray". */
    static String oreName(EnumDyeColor color) {
        String name = color.func_176762_d();
        // SILVER is renamed so the result matches the ore name "dyeLightGray"; other colors keep
        // their own name, so "red" would become "dyeRed".
        if (color == EnumDyeColor.SILVER) name = "lightGray";
        return "dye" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** A missing recipe stays missing instead of becoming a crash. */
    private static void shapeless(IForgeRegistry<IRecipe> registry, String name, String group,
            ItemStack result, List<String> changed, Object... ingredients) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        IRecipe old = registry.getValue(id);
        // Leaves everything as it is when the recipe is missing, is not a ShapedRecipes, or the
        // registry cannot remove entries.
        if (!(old instanceof ShapedRecipes) || !(registry instanceof IForgeRegistryModifiable)) return;
        NonNullList<Ingredient> list = NonNullList.func_191196_a();
        for (Object item : ingredients) {
            // Blocks are turned into their item form; every other ingredient is cast to Item.
            list.add(item instanceof Block ? Ingredient.func_193367_a(Item.func_150898_a((Block)item))
                : Ingredient.func_193367_a((Item)item));
        }
        ((IForgeRegistryModifiable<IRecipe>)registry).remove(id);
        registry.register(new ShapelessRecipes(group, result, list).setRegistryName(id));
        // Only recipes actually replaced are named in the log line.
        changed.add(name);
    }
}
