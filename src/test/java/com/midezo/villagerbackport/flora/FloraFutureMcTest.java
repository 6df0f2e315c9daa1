/*
 * Checks the flora module when a FutureMC cornflower exists and the config keeps FutureMC's copy.
 * start registers the other mod's block and item, sets the config and only then starts the host
 * with FutureMc.MOD_ID. The single test then expects our cornflower to be hidden and converted
 * into theirs while lily of the valley stays.
 */
package com.midezo.villagerbackport.flora;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.FutureMc;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** FutureMC's cornflower beside ours, with FutureMC's kept: ours stands aside. */
class FloraFutureMcTest {

    /**
     * The other mod's block, compared against the conversion recipe's output.
     */
    static Block theirs;

    @BeforeAll
    static void start() {
        // FutureMC's cornflower, as that mod registers it.
        theirs = new Block(Material.field_151585_k).setRegistryName(new ResourceLocation("futuremc", "cornflower"));
        // The block and its item are registered and the config is set before ModHost.start, so the
        // start already sees both.
        ForgeRegistries.BLOCKS.register(theirs);
        ForgeRegistries.ITEMS.register(new ItemBlock(theirs).setRegistryName(theirs.getRegistryName()));
        ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.KEEP_FUTURE_MC;
        ModHost.start(Side.SERVER, FutureMc.MOD_ID);
    }

    @Test
    void oursLeavesTheCreativeTabsAndConvertsIntoTheirs() {
        assertTrue(FloraFutureMc.oursHidden());
        assertNull(Item.func_150898_a(FloraContent.cornflower).func_77640_w());
        assertNotNull(Item.func_150898_a(FloraContent.lilyOfTheValley).func_77640_w());

        // The conversion recipe takes one of our cornflowers in slot 0 and must yield the item
        // form of theirs.
        IRecipe convert = ForgeRegistries.RECIPES.getValue(new ResourceLocation("villagerbackport:future_mc_conversion_0"));
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        grid.func_70299_a(0, new ItemStack(FloraContent.cornflower));
        assertTrue(convert.func_77569_a(grid, ModHost.world()));
        assertSame(Item.func_150898_a(theirs), convert.func_77572_b(grid).func_77973_b());
        // No new flowers are generated while ours stand aside.
        assertFalse(FloraWorldGen.active());
    }
}
