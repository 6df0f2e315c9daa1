/*
 * Checks this mod's JEI integration on a client-side host: what it hides, which categories it adds
 * with recipes and catalysts, and how it shows librarian trades to JEI Villagers. A nested
 * JEIPlugin records the librarian's first-level trades at the moment JEI calls register, and the
 * second test compares that snapshot with the list read after startup. An item handler adds a
 * netherite ingot and sword under testmod names before the host starts, and the smithing category
 * is expected to include them. JeiHost supplies the blacklist, categories, catalysts and recipes
 * handed to JEI.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.illager.IllagerContent;
import com.midezo.villagerbackport.migrate.OminousBottles;

import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JeiHost;
import standin.ModHost;

/** Started with JEI and JEI Villagers, beside a mod that brings a netherite ingot and sword. */
class JeiTest {

    /**
     * Plain items named only in registerTheirs; the smithing assertions look for them by identity.
     */
    static final Item INGOT = new Item();
    static final Item NETHERITE_SWORD = new Item().func_77656_e(2031);
    /**
     * Written by the plugin during JEI registration and read by the second test; it stays null if
     * register never ran, which the assertNotNull catches.
     */
    static List<EntityVillager.ITradeList> librarianTradesSeenByJei;

    /** JEI Villagers' plugin, reading the careers' trades while JEI registers. */
    @JEIPlugin
    public static class JeiVillagersPlugin implements IModPlugin {
        @Override
        public void register(IModRegistry registry) {
            // Reads the trade list while JEI is registering, the window in which the modern offers
            // are expected to be visible.
            librarianTradesSeenByJei = librarian().getTrades(0);
        }
    }

    @SubscribeEvent
    public static void registerTheirs(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(INGOT.setRegistryName(new ResourceLocation("testmod", "netherite_ingot")));
        event.getRegistry().register(NETHERITE_SWORD.setRegistryName(new ResourceLocation("testmod", "netherite_sword")));
    }

    @BeforeAll
    static void start() {
        MinecraftForge.EVENT_BUS.register(JeiTest.class);
        ModHost.start(Side.CLIENT, "jei", "jeivillagers");
    }

    /**
     * First career of the vanilla librarian profession, read through VillagerAccess.
     */
    static VillagerRegistry.VillagerCareer librarian() {
        return VillagerAccess.getCareers(ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation("minecraft:librarian"))).get(0);
    }

    /**
     * Casts every entry to ItemStack, so the list must hold only stacks.
     */
    static boolean has(List<Object> stacks, Item item) {
        return stacks.stream().anyMatch(s -> ((ItemStack) s).func_77973_b() == item);
    }

    /** The stacks JEI shows in one slot of each recipe of the category: inputs or outputs. */
    static boolean shows(String uid, String side, int slot, Item item) {
        // Walks every recipe of the category and returns true on the first whose given side,
        // inputs or outputs, has a stack of the item at that slot index. Slot indexes past the end
        // are skipped rather than failing.
        for (Object recipe : JeiHost.get().recipes.get(uid)) {
            Map<String, List<List<?>>> ingredients = JeiHost.ingredientsOf((IRecipeWrapper) recipe);
            List<List<?>> slots = ingredients.get(side);
            if (slot < slots.size() && slots.get(slot).stream().anyMatch(s -> ((ItemStack) s).func_77973_b() == item)) return true;
        }
        return false;
    }

    @Test
    void pluginHidesThePillagerCrossbowAndAddsItsCategoriesWithRecipesAndCatalysts() {
        JeiHost jei = JeiHost.get();
        assertTrue(has(jei.blacklist, IllagerContent.pillagerCrossbow));
        // Exactly five blacklist entries must carry that item; stacks are counted, not distinct
        // items.
        assertEquals(5, jei.blacklist.stream().filter(s -> ((ItemStack) s).func_77973_b() == OminousBottles.standIn()).count());
        // Each of the four categories must exist and have at least one catalyst; the uid serves as
        // the failure message.
        for (String uid : new String[] {JeiSmithing.UID, JeiFletching.STONECUTTING, JeiFletching.SAW, JeiFletching.ARROWS}) {
            assertTrue(jei.categories.containsKey(uid), uid);
            assertFalse(jei.catalysts.get(uid).isEmpty(), uid);
        }
        // A smithing recipe must take the base item in slot 0 and the testmod ingot in slot 1 and
        // give the testmod sword, so netherite items registered by another mod end up in the
        // category.
        assertTrue(shows(JeiSmithing.UID, "inputs", 0, Items.field_151048_u));
        assertTrue(shows(JeiSmithing.UID, "inputs", 1, INGOT));
        assertTrue(shows(JeiSmithing.UID, "outputs", 0, NETHERITE_SWORD));
        assertTrue(shows(JeiFletching.ARROWS, "inputs", 0, Items.field_151145_ak));
        assertTrue(shows(JeiFletching.ARROWS, "outputs", 0, Items.field_151032_g));
        assertTrue(shows(JeiFletching.ARROWS, "outputs", 0, Items.field_185167_i));
        assertTrue(shows(JeiFletching.STONECUTTING, "inputs", 0, Item.func_150898_a(Blocks.field_150348_b)));
    }

    @Test
    void jeiVillagersSeesTheModernOffersWhileJeiRegistersAndTheRegisteredOnesAfter() {
        assertNotNull(librarianTradesSeenByJei);
        assertTrue(librarianTradesSeenByJei.get(0).getClass().getName().startsWith(
                "com.midezo.villagerbackport.trade.ModernTrades"));
        // After registration the first-level list is null or holds no ModernTrades class, and
        // JeiTradeLists.registeredTrades must return that same list object.
        List<EntityVillager.ITradeList> after = librarian().getTrades(0);
        assertTrue(after == null || after.stream().noneMatch(t -> t.getClass().getName().contains("ModernTrades")));
        assertSame(after, JeiTradeLists.registeredTrades(librarian(), 0));
    }
}
