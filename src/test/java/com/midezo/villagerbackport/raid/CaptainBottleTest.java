/*
 * Starts a server with a second mod id and registers an item under
 * OminousBottles.TRICKY_TRIALS_BOTTLE, then has a player kill a pillager captain. With that item
 * present, the kill must drop that item and leave the player without bad omen. The class registers
 * itself on the Forge event bus before the start, so its static registerTheirs runs during item
 * registration.
 */
package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.migrate.OminousBottles;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside another mod whose ominous bottles captains drop. */
class CaptainBottleTest {

    /**
     * One instance, both registered and later compared by identity against dropped stacks.
     */
    static final Item THEIRS = new Item();

    @SubscribeEvent
    public static void registerTheirs(RegistryEvent.Register<Item> event) {
        // Static because the class itself, not an instance, is registered on the bus.
        event.getRegistry().register(THEIRS.setRegistryName(OminousBottles.TRICKY_TRIALS_BOTTLE));
    }

    @Test
    void aKilledPillagerCaptainDropsTheirBottleAndGivesNoBadOmen() {
        // Must come before ModHost.start, since the Register<Item> event fires during the start
        // and a handler added later would miss it.
        MinecraftForge.EVENT_BUS.register(CaptainBottleTest.class);
        ModHost.start(Side.SERVER, "trickytrialsbackport");
        Scenes.start();
        EntityPlayerMP player = Scenes.player("Collector", 0, 0);
        EntityPillager captain = new EntityPillager(Scenes.world);
        captain.func_70107_b(2, 64, 0);
        captain.becomeCaptain();
        Scenes.world.func_72838_d(captain);
        // 1000 damage with the player as source kills the captain outright as the player's kill.
        captain.func_70097_a(DamageSource.func_76358_a(player), 1000);
        assertNull(ModEffects.badOmenOn(player));
        // Scans every loaded entity for a dropped stack of THEIRS with meta below 5; any one such
        // stack passes.
        assertTrue(Scenes.world.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem
                && ((EntityItem) e).func_92059_d().func_77973_b() == THEIRS
                && ((EntityItem) e).func_92059_d().func_77960_j() < 5));
    }
}
