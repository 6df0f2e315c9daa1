/*
 * Checks that offers set up by this mod carry the profession, career and tier labels that
 * TradeStages Legacy reads from each MerchantRecipe. A villager is spawned, made a librarian
 * through Employment.assign and its buying list read through VillagerAccess. A player then
 * interacts with it before every offer's labels are checked.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.job.Employment;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumHand;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside TradeStages Legacy, whose labels every merchant recipe carries. */
class TradeStagesTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER, TradeStagesCompat.MOD_ID);
    }

    @Test
    void aVillagersOffersAreLabelledWithProfessionCareerAndTier() {
        World world = ModHost.world();
        EntityVillager villager = new EntityVillager(world, 1);
        villager.func_70107_b(50.5, 64, 50.5);
        world.func_72838_d(villager);
        // assign must succeed and fill the list; on an empty list the label loop below would pass
        // without checking anything.
        assertTrue(Employment.assign(villager, "librarian", false));
        MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
        assertFalse(offers.isEmpty());

        EntityPlayerMP player = ModHost.player("Trader");
        player.func_70107_b(51.5, 64, 50.5);
        // The player interacts from one block away, and the loop then checks the list object
        // fetched earlier.
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        // Each offer must carry the namespaced profession, the bare career name and tier 1.
        for (MerchantRecipe offer : offers) {
            assertEquals("minecraft:librarian", offer.tsl$getProfession());
            assertEquals("librarian", offer.tsl$getCareer());
            assertEquals(1, offer.tsl$getTradeLevel());
        }
    }
}
