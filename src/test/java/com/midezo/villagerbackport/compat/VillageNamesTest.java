/*
 * Checks two points of living beside Village Names, whose ModularSkinProvider goes on the bus
 * after the host starts so it acts on villagers as they join. A villager spawned with profession 0
 * must keep a null or empty buying list and career id 0. The level Village Names stores must
 * follow this mod's career level upward but never downward. Villagers are spawned along z 300 at
 * different x values.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import astrotibs.villagenames.capabilities.ModularSkinProvider;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside Village Names, which gives villagers a career, trades and its data as they join. */
class VillageNamesTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER, VillageNamesCompat.MOD_ID);
        MinecraftForge.EVENT_BUS.register(new ModularSkinProvider());
        world = ModHost.world();
    }

    /**
     * Builds a villager with the given profession number and adds it at (x, 64, 300) in the shared
     * world.
     */
    static EntityVillager spawn(int profession, double x) {
        EntityVillager villager = new EntityVillager(world, profession);
        villager.func_70107_b(x, 64, 300);
        world.func_72838_d(villager);
        return villager;
    }

    @Test
    void aJoblessVillagerKeepsItsEmptyTradeListAndCareer() {
        EntityVillager villager = spawn(0, 300.5);
        MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
        assertTrue(offers == null || offers.isEmpty());
        assertEquals(0, VillagerAccess.getCareerId(villager));
    }

    @Test
    void villageNamesStoredLevelFollowsTheVillagersLevelUpwardOnly() {
        EntityVillager villager = spawn(1, 310.5);
        // One tick after the level is raised to 3 the stored level reads 3. Lowering it to 2 and
        // ticking again leaves it at 3.
        VillagerAccess.setCareerLevel(villager, 3);
        world.tick();
        assertEquals(3, villager.getCapability(ModularSkinProvider.MODULAR_SKIN, null).getProfessionLevel());
        VillagerAccess.setCareerLevel(villager, 2);
        world.tick();
        assertEquals(3, villager.getCapability(ModularSkinProvider.MODULAR_SKIN, null).getProfessionLevel());
    }
}
