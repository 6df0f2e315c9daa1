/*
 * Builds one SmeltingBook per cooking block and hands it to the shared SmeltingBooks registry;
 * each block is looked up by registry name and skipped when missing. The blast furnace and smoker
 * books recognise only a ContainerFurnaceVariant of their own kind. They pull their recipe maps
 * from furnaceRecipesFor, which filters the vanilla smelting list through the variant's own
 * results and then adds the inputs of its tweak recipes. probe turns the same data into text
 * lines.
 */
package com.midezo.villagerbackport.block;

import com.midezo.backportcore.recipe.book.SmeltingBook;
import com.midezo.backportcore.recipe.book.SmeltingBooks;
import com.midezo.backportcore.shared.campfire.CampfireRecipes;
import com.midezo.backportcore.tweak.RecipeTweaks;
import com.midezo.backportcore.tweak.TweakRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.ResourceLocation;

/**
 * Registers recipe books for the blast furnace, the smoker and the campfire, each only if its block exists.
 */
public final class CookingBooks {
    private CookingBooks() {}

    /**
     * Blocks are looked up when this runs, so a block not yet registered at that moment gets no
     * book.
     */
    public static void init() {
        // A null lookup means the block is absent, and no book is registered for it.
        Block blast = Block.func_149684_b("villagerbackport:blast_furnace");
        if (blast != null) {
            // The book matches only a container whose class is exactly ContainerFurnaceVariant,
            // not a subclass, with the blast furnace kind. It rebuilds its recipe map on each
            // supplier call and uses the vanilla fuel test. It has two tabs, one for stacks whose
            // item is a block item and one that accepts any stack.
            SmeltingBooks.register(new SmeltingBook(new ResourceLocation("minecraft", "blast_furnace"),
                    c -> c != null && c.getClass() == ContainerFurnaceVariant.class
                            && ((ContainerFurnaceVariant) c).kind() == FurnaceKind.BLAST_FURNACE,
                    0, 1, 2,
                    () -> furnaceRecipesFor(FurnaceKind.BLAST_FURNACE),
                    TileEntityFurnace::func_145954_b,
                    "gui.recipebook.toggleRecipes.blastable", new ItemStack(blast),
                    new SmeltingBook.Tab[] {
                            new SmeltingBook.Tab(s -> s.func_77973_b() instanceof ItemBlock,
                                    new ItemStack[] {new ItemStack(Blocks.field_150366_p)}),
                            new SmeltingBook.Tab(s -> true,
                                    new ItemStack[] {new ItemStack(Items.field_151037_a), new ItemStack(Items.field_151149_ai)})
                    }));
        }

        Block smoker = Block.func_149684_b("villagerbackport:smoker");
        if (smoker != null) {
            // Wired the same way as the blast furnace book, but for the smoker kind and with a
            // single tab that accepts any stack.
            SmeltingBooks.register(new SmeltingBook(new ResourceLocation("minecraft", "smoker"),
                    c -> c != null && c.getClass() == ContainerFurnaceVariant.class
                            && ((ContainerFurnaceVariant) c).kind() == FurnaceKind.SMOKER,
                    0, 1, 2,
                    () -> furnaceRecipesFor(FurnaceKind.SMOKER),
                    TileEntityFurnace::func_145954_b,
                    "gui.recipebook.toggleRecipes.smokable", new ItemStack(smoker),
                    new SmeltingBook.Tab[] {
                            new SmeltingBook.Tab(s -> true, new ItemStack[] {new ItemStack(Items.field_151147_al)})
                    }));
        }

        /* The campfire book matches no container, takes no fuel and has no tabs. */
        Block campfire = Block.func_149684_b("backportcore:campfire");
        if (campfire != null) {
            // Its recipes come from the campfire's own list rather than the furnace list.
            SmeltingBooks.register(new SmeltingBook(new ResourceLocation("minecraft", "campfire"),
                    c -> false, 0, 1, 2,
                    CampfireRecipes::recipes,
                    s -> false,
                    "gui.recipebook.toggleRecipes.smeltable", new ItemStack(campfire),
                    new SmeltingBook.Tab[] {}));
        }
    }

    /**
     * Vanilla smelting inputs that this variant gives a result for, plus the inputs of the variant's added tweak recipes.
     */
    private static Map<ItemStack, ItemStack> furnaceRecipesFor(FurnaceKind kind) {
        // Insertion order puts vanilla inputs first, in the order the smelting list gives them,
        // then the tweak inputs.
        Map<ItemStack, ItemStack> out = new LinkedHashMap<>();
        for (Map.Entry<ItemStack, ItemStack> e : FurnaceRecipes.func_77602_a().func_77599_b().entrySet()) {
            ItemStack in = e.getKey();
            // Vanilla entries with a missing or empty input or output are skipped.
            if (in == null || in.func_190926_b() || e.getValue() == null || e.getValue().func_190926_b()) continue;
            // The stored result is the variant's own output, not the vanilla one, and inputs the
            // variant gives nothing for are left out.
            ItemStack result = kind.result(in);
            if (!result.func_190926_b()) {
                out.put(e.getKey(), result);
            }
        }
        // For each recipe the variant adds, every stack its ingredient matches is entered when the
        // variant turns it into something.
        for (TweakRecipe recipe : kind.tweaks().added()) {
            for (ItemStack in : recipe.input.func_193365_a()) {
                if (in.func_190926_b() || kind.result(in).func_190926_b()) continue;
                out.put(in, kind.result(in));
            }
        }
        return out;
    }

    /** Describes the result for one input, or every recipe of a furnace variant when no input is given. */
    public static List<String> probe(FurnaceKind kind, String[] args) {
        List<String> out = new ArrayList<>();
        // With arguments, only args[0] is read and the rest are ignored. An input that has no
        // result gives an empty list.
        if (args.length > 0) {
            ItemStack in = RecipeTweaks.stack(args[0]);
            if (!kind.result(in).func_190926_b()) {
                // Each line reads as the described input, an arrow, then the described result.
                out.add(RecipeTweaks.describe(in) + " -> " + RecipeTweaks.describe(kind.result(in)));
            }
            return out;
        }
        // With no arguments, there is one line per entry of the same map the books use, kept in
        // its order.
        for (Map.Entry<ItemStack, ItemStack> e : furnaceRecipesFor(kind).entrySet()) {
            out.add(RecipeTweaks.describe(e.getKey()) + " -> " + RecipeTweaks.describe(e.getValue()));
        }
        return out;
    }
}
