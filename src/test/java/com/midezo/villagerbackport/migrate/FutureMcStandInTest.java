/*
 * Checks the ItemFutureMcStandIn items under a client start: each answers to the ore dictionary
 * names of the item it maps to, turns into that item through real(meta, count), and shows that
 * item's inventory model. The dye item with meta 2 maps to FloraContent.brownDye, and the dark oak
 * wood item maps to a log with meta 1.
 */
package com.midezo.villagerbackport.migrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.flora.FloraContent;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** FutureMC's dye and wood kept under stand-in items, started as a client. */
class FutureMcStandInTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
    }

    /**
     * Looks up an item by path in the villagerbackport namespace.
     */
    static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport", path));
    }

    @Test
    void standInsAnswerToTheRealItemsOreNamesBecomeThemAndLookLikeThem() {
        Item dye = item("future_mc_dye");
        Item darkOak = item("future_mc_dark_oak_wood");
        // Only the dye stack with meta 2 has to be listed under dyeBrown.
        assertTrue(OreDictionary.getOres("dyeBrown").stream().anyMatch(s -> s.func_77973_b() == dye && s.func_77960_j() == 2));
        assertTrue(OreDictionary.getOres("logWood").stream().anyMatch(s -> s.func_77973_b() == darkOak));

        assertSame(FloraContent.brownDye, ((ItemFutureMcStandIn) dye).real(2, 1).func_77973_b());
        // real(0, 3) keeps the asked count, 3, and gives the log's item with meta 1.
        ItemStack log = ((ItemFutureMcStandIn) darkOak).real(0, 3);
        assertSame(Item.func_150898_a(Blocks.field_150363_s), log.func_77973_b());
        assertEquals(1, log.func_77960_j());
        assertEquals(3, log.func_190916_E());
        // Meta 7 has no mapping, so real returns an empty stack.
        assertTrue(((ItemFutureMcStandIn) dye).real(7, 1).func_190926_b());

        // Model locations are compared by their string form, namespace:path#variant.
        assertEquals("villagerbackport:brown_dye#inventory", ModelLoader.itemModel(dye, 2).toString());
        assertEquals("minecraft:dark_oak_log#inventory", ModelLoader.itemModel(darkOak, 0).toString());
    }
}
