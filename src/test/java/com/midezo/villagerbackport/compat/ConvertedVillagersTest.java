/*
 * Checks that a villager cured from a zombie villager loses the elite and champion status the two
 * mob mods give on join, while a fresh villager still gets it, and that a cured villager carrying
 * the Sussyberian flag loads as a plain one. A shared server world is built once in start. The
 * spawn helper places and adds entities, and joined scans the world's entity list to find whatever
 * a conversion left near a point. The first test drives the whole chain: a zombie kill, an effect,
 * a right-click with a held item, then ticks until a villager reappears.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atomicstryker.infernalmobs.common.InfernalMobsCore;
import c4.champions.common.capability.CapabilityChampionship;
import com.midezo.villagerbackport.data.VillagerTradeData;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started beside Infernal Mobs and Champions, which make elites and champions of mobs as they join. */
class ConvertedVillagersTest {

    /**
     * Shared by both tests and by the spawn and joined helpers; it is set once in start, so
     * nothing may use it before start has run.
     */
    static World world;

    @BeforeAll
    static void start() {
        // The two handlers go on the event bus after the host starts and before the world is
        // fetched, so every entity spawned in the tests passes through them as it joins.
        ModHost.start(Side.SERVER, "infernalmobs", "champions");
        MinecraftForge.EVENT_BUS.register(new InfernalMobsCore());
        MinecraftForge.EVENT_BUS.register(new CapabilityChampionship());
        world = ModHost.world();
    }

    /**
     * Puts the entity at height 64 at the given x and z and adds it to the shared world, then
     * hands back the same typed instance so callers can wrap a constructor call.
     */
    static <T extends Entity> T spawn(T entity, double x, double z) {
        entity.func_70107_b(x, 64, z);
        world.func_72838_d(entity);
        return entity;
    }

    /**
     * Returns the first entity of the given kind in world.field_72996_f that lies within a
     * horizontal Manhattan distance under 4 of (x, z), or null if none does; entities with
     * field_70128_L set are skipped. A conversion leaves a new entity in place of the old one, so
     * tests find it by position, not by reference. Example: an entity at 902.5, 901.5 checked
     * against 900.5, 900.5 gives 2 + 1 = 3, which matches.
     */
    static <T extends Entity> T joined(Class<T> kind, double x, double z) {
        for (Entity entity : world.field_72996_f) {
            if (kind.isInstance(entity) && !entity.field_70128_L && Math.abs(entity.field_70165_t - x) + Math.abs(entity.field_70161_v - z) < 4) {
                return kind.cast(entity);
            }
        }
        return null;
    }

    @Test
    void aCuredVillagerIsNoEliteNorChampionThoughOthersAre() {
        EntityPlayerMP player = ModHost.player("Curer");
        player.func_70107_b(905, 64, 905);
        EntityVillager villager = spawn(new EntityVillager(world), 900.5, 900.5);
        // The fresh villager must come out rare and at champion tier 1, which shows the mods act
        // on join; the false checks on the cured villager only mean something against this.
        assertTrue(InfernalMobsCore.getIsRareEntity(villager));
        assertEquals(1, CapabilityChampionship.getChampionship(villager).getRank().getTier());

        EntityZombie zombie = spawn(new EntityZombie(world), 901.5, 900.5);
        // A lethal hit credited to the zombie is what leaves a zombie villager at the same spot,
        // which joined then finds.
        villager.func_70097_a(DamageSource.func_76358_a(zombie), 1000.0F);
        EntityZombieVillager zombieVillager = joined(EntityZombieVillager.class, 900.5, 900.5);
        assertNotNull(zombieVillager);
        zombieVillager.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 10000));
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151153_ao));
        player.func_190775_a(zombieVillager, EnumHand.MAIN_HAND);
        EntityVillager cured = null;
        // The loop stops on the first tick that a villager turns up near the spot; if none appears
        // within 6100 ticks, the assertNotNull below fails.
        for (int i = 0; i < 6100 && cured == null; i++) {
            world.tick();
            cured = joined(EntityVillager.class, 900.5, 900.5);
        }
        assertNotNull(cured);
        assertFalse(InfernalMobsCore.getIsRareEntity(cured));
        // Besides the rare check, the entity data must hold no InfernalMobsMod key at all.
        assertFalse(cured.getEntityData().func_74764_b("InfernalMobsMod"));
        assertEquals(0, CapabilityChampionship.getChampionship(cured).getRank().getTier());
    }

    @Test
    void aCuredBerianLoadsAsAPlainVillagerAnUncuredOneStays() {
        // The Sussyberian flag sits directly in the entity data, while the Cured flag lives under
        // VillagerTradeData.root. Both are set before spawning so they are already in place when
        // the villager joins.
        EntityVillager cured = new EntityVillager(world);
        cured.getEntityData().func_74757_a("Sussyberian", true);
        VillagerTradeData.root(cured).func_74757_a("Cured", true);
        EntityVillager uncured = new EntityVillager(world);
        uncured.getEntityData().func_74757_a("Mentalberian", true);
        spawn(cured, -900.5, 900.5);
        spawn(uncured, -902.5, 900.5);
        // After joining, the cured villager has lost Sussyberian and gained BerianCheck, while the
        // uncured one keeps its Mentalberian flag.
        assertFalse(cured.getEntityData().func_74767_n("Sussyberian"));
        assertTrue(cured.getEntityData().func_74767_n("BerianCheck"));
        assertTrue(uncured.getEntityData().func_74767_n("Mentalberian"));
    }
}
