/*
 * Registers a separate Item under OminousBottles.TRICKY_TRIALS_BOTTLE through the item registry
 * event and starts the host with the trickytrialsbackport mod id loaded. The test then checks that
 * OminousBottles.standIn() is null and that the old bottle name is not registered. It also checks
 * that a stack saved under the old bottle's id loads as the other mod's item and keeps its damage,
 * and that bottle(n) hands out that same item.
 */
package com.midezo.villagerbackport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.midezo.villagerbackport.migrate.OminousBottles;

import java.util.Collections;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside another mod that brings its own ominous bottle. */
class OtherBottleTest {

    static final Item THEIRS = new Item();

    @SubscribeEvent
    public static void registerTheirs(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(THEIRS.setRegistryName(OminousBottles.TRICKY_TRIALS_BOTTLE));
    }

    @BeforeAll
    static void start() {
        // The class is put on the event bus before ModHost.start so registerTheirs is subscribed
        // when the start fires item registration.
        MinecraftForge.EVENT_BUS.register(OtherBottleTest.class);
        ModHost.start(Side.SERVER, "trickytrialsbackport");
    }

    @Test
    void savedOldBottleBecomesTheOtherModsBottle() {
        assertNull(OminousBottles.standIn());
        assertFalse(ForgeRegistries.ITEMS.containsKey(OminousBottles.OLD_BOTTLE));

        // Tells the item registry that saved data names the old bottle, as happens when an earlier
        // world is loaded. The stack read from the tag below is then expected to resolve to
        // THEIRS.
        ModHost.loadSavedNames(ForgeRegistries.ITEMS, Collections.singleton(OminousBottles.OLD_BOTTLE));
        NBTTagCompound saved = new NBTTagCompound();
        // A stack in the old saved form: the old bottle's id, Count 1 and Damage 3.
        saved.func_74778_a("id", "villagerbackport:ominous_bottle");
        saved.func_74774_a("Count", (byte) 1);
        saved.func_74777_a("Damage", (short) 3);
        ItemStack loaded = new ItemStack(saved);
        assertSame(THEIRS, loaded.func_77973_b());
        // bottle(n) keeps n as the stack's damage, so 3 gives 3. Any n, such as 9, still gives
        // THEIRS as the item.
        assertEquals(3, OminousBottles.bottle(3).func_77960_j());
        assertSame(THEIRS, OminousBottles.bottle(9).func_77973_b());
    }
}
