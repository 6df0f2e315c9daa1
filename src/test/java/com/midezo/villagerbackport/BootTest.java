/*
 * JUnit tests that start the mod once, server side, through ModHost, then check its registrations
 * and behaviour: sound events, statistics, potions, the ominous bottle items, a villager's type
 * surviving save and load, a level packet reaching the client cache, the 1.14 title presentation
 * and the wanderingtrader command. Every test shares the one started host and its world and
 * server, and each asks ModHost.player for a player under its own name.
 */
package com.midezo.villagerbackport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.client.VillagerLevelCache;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.migrate.OminousBottles;
import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.network.PacketVillagerLevel;
import com.midezo.villagerbackport.raid.ModEffects;
import com.midezo.villagerbackport.trader.EntityWanderingTrader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Biomes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The mod started alone in the stand-in server, as the start command starts it. */
class BootTest {

    @BeforeAll
    static void start() {
        // Runs once before any test, so every test depends on the registrations made here.
        ModHost.start(Side.SERVER);
    }

    @Test
    void soundsAreRegisteredUnderTheModsNames() {
        long ours = ForgeRegistries.SOUND_EVENTS.getKeys().stream()
                .filter(key -> key.func_110624_b().equals("villagerbackport")).count();
        // The 129 counts every sound key in the villagerbackport namespace, so adding or removing
        // a sound event means changing this number.
        assertEquals(129, ours);
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport:block.bell.use")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("villagerbackport:entity.villager.work_farmer")));
    }

    @Test
    void twelveStatsAreRegisteredAndCountForAPlayer() {
        String[] names = {"interact_with_blast_furnace", "interact_with_smoker", "interact_with_lectern",
                "interact_with_campfire", "interact_with_cartography_table", "interact_with_loom",
                "interact_with_stonecutter", "interact_with_grindstone", "interact_with_anvil", "bell_ring",
                "raid_trigger", "raid_win"};
        // Each stat is looked up under the "stat.villagerbackport." prefix, and its name is passed
        // as the failure message.
        for (String name : names) assertNotNull(StatList.getOneShotStat("stat.villagerbackport." + name), name);
        EntityPlayerMP player = ModHost.player("Counter");
        ModStats.award(player, ModStats.raidWin);
        ModStats.award(player, ModStats.raidWin);
        // Two awards to a fresh player must read back as 2, so each award adds one to a count that
        // starts at zero.
        assertEquals(2, player.getStatFile().readStat(ModStats.raidWin));
    }

    @Test
    void badOmenAppliesToAPlayerAndClears() {
        assertSame(ModEffects.raidOmen, ForgeRegistries.POTIONS.getValue(new ResourceLocation("villagerbackport:raid_omen")));
        assertNotNull(ForgeRegistries.POTIONS.getValue(new ResourceLocation("villagerbackport:hero_of_the_village")));
        EntityPlayerMP player = ModHost.player("Omen");
        // Applies amplifier 2 for 100 ticks. badOmenOn must return that effect, and must return
        // null once clearBadOmen has run.
        player.func_70690_d(new PotionEffect(ModEffects.badOmen, 100, 2));
        assertEquals(2, ModEffects.badOmenOn(player).func_76458_c());
        ModEffects.clearBadOmen(player);
        assertNull(ModEffects.badOmenOn(player));
    }

    @Test
    void ominousBottleStandInIsRegisteredWhenNoOtherBottleExists() {
        assertSame(OminousBottles.standIn(), ForgeRegistries.ITEMS.getValue(OminousBottles.OLD_BOTTLE));
        // A null bottle() together with empty stacks from bottle(4) and real(2,1) is what the test
        // expects when only the mod's own registered item answers OLD_BOTTLE.
        assertNull(OminousBottles.bottle());
        assertTrue(OminousBottles.bottle(4).func_190926_b());
        assertTrue(((com.midezo.villagerbackport.migrate.ItemOminousBottleStandIn) OminousBottles.standIn())
                .real(2, 1).func_190926_b());
    }

    @Test
    void villagerInADesertIsOfTheDesertTypeAfterSaveAndLoad() {
        World world = ModHost.world();
        // The biome is set at the villager's column before func_72838_d, because the very next
        // check expects the type to be stored in the villager's data by then.
        world.setBiome(new BlockPos(100, 64, 100), Biomes.field_76769_d);
        EntityVillager villager = new EntityVillager(world);
        villager.func_70107_b(100.5, 64, 100.5);
        world.func_72838_d(villager);
        assertEquals("desert", VillagerTradeData.root(villager).func_74779_i("Type"));

        EntityVillager loaded = new EntityVillager(world);
        loaded.func_70020_e(villager.func_189511_e(new NBTTagCompound()));
        // Moving the copy to 0, 64, 0, away from the column set above, means "desert" can only
        // come from the saved tag.
        loaded.func_70107_b(0, 64, 0);
        assertEquals("desert", VillagerTypes.of(loaded));
    }

    @Test
    void villagerLevelPacketReachesTheClientCache() {
        EntityVillager villager = new EntityVillager(ModHost.world());
        // The asserts follow the send directly, so the cache must already be updated when sendTo
        // returns; 3 and 2 come back as the level and the career.
        NetworkHandler.channel().sendTo(new PacketVillagerLevel(villager.func_145782_y(), 3, 2, 1), ModHost.player("Client"));
        assertEquals(3, VillagerLevelCache.get(villager));
        assertEquals(2, VillagerLevelCache.career(villager));
        assertEquals("desert", VillagerLevelCache.type(villager));
    }

    @Test
    void titlePresentationOf114HasItsPanorama() {
        // The panorama is a path prefix ending in "panorama_", while the overlay is a full texture
        // location.
        assertEquals("villagerbackport:textures/gui/title/background/panorama_", Presentation.version("1.14").panorama());
        assertEquals(new ResourceLocation("villagerbackport", "textures/gui/title/background/panorama_overlay.png"),
                Presentation.version("1.14").panoramaOverlay());
    }

    @Test
    void wanderingTraderSpawnTypedAtTheStartPlacesATraderOnTheGroundAroundTheSpawnPoint() {
        MinecraftServer server = ModHost.server();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush on the capture means the command's output is in out as soon as executeCommand
        // returns.
        server.console = new PrintStream(out, true);
        assertEquals(1, server.getCommandManager().executeCommand(server, "wanderingtrader spawn"));
        assertTrue(out.toString().startsWith("Wandering trader at "), out.toString());
        // The box spans -48 to 48 in x and z, and 64 to 65 in y, so exactly one trader must be
        // found standing at height 64 near the origin.
        AxisAlignedBB spawnArea = new AxisAlignedBB(-48, 64, -48, 48, 65, 48);
        assertEquals(1, ModHost.world().func_72872_a(EntityWanderingTrader.class, spawnArea).size());
    }
}
