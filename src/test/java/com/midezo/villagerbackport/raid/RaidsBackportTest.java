/*
 * Starts the server host with the raids option and checks that Raids reports the other raid mod in
 * use and this mod's raids off. A village is built and a Raid is added to that mod's world data by
 * hand. Villagers must first gather within 9 of the bell. Once a witch is listed as a raider and
 * one group counts as spawned, they must go to the bed. The raid status command must then reply
 * that this mod's raids are not in use.
 */
package com.midezo.villagerbackport.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.smileycorp.raids.common.raid.Raid;
import net.smileycorp.raids.common.raid.WorldDataRaids;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside Raids Backport: villagers live through its raids, and this mod's own raids stay off. */
class RaidsBackportTest {

    @Test
    void villagersGatherAtTheBellBeforeItsRaidAndHideOnceItsWavesAreOut() {
        ModHost.start(Side.SERVER, "raids");
        Scenes.start().setWorldTime(1000);
        assertTrue(Raids.usingRaidsBackport());
        assertFalse(Raids.usingOwnRaids());

        BlockPos bell = Scenes.village(0, 0, 40, 0);
        BlockPos bed = Scenes.bed(8, 8);
        EntityVillager villager = Scenes.villager(-15, -15);
        EntityPlayerMP player = Scenes.player("Neighbour", 0, -3);
        Raid raid = new Raid(bell);
        WorldDataRaids.getData(Scenes.world).raids.add(raid);
        Scenes.ticks(200);
        assertTrue(villager.func_174818_b(bell) <= 9);

        EntityWitch witch = new EntityWitch(Scenes.world);
        raid.raiders.add(witch);
        // Marks one group as spawned by hand, which is what should send the villager from the bell
        // to the bed.
        raid.groupsSpawned = 1;
        assertTrue(Raids.isRaider(witch));
        Scenes.ticks(200);
        assertTrue(villager.func_174831_c(bed) <= 9);

        ModHost.server().getCommandManager().executeCommand(player, "raid status");
        assertEquals("This mod's raids are not in use (compat.raids).",
                player.received.get(player.received.size() - 1).func_150260_c());
    }
}
