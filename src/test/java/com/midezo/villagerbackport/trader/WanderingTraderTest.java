/*
 * Checks the wandering trader and its llamas in one server world that is started once and shared
 * by every test. Each test builds its own trader through trader(x, z, despawnTicks), which lays
 * stone at y 63 around the column, adds the trader at y 64 and two llamas two blocks east of it,
 * and ties each llama to the trader with func_110162_b. The tests use x columns 0, 100, 200, 300
 * and 400, so no floor or llama search box reaches another test's trader. World time stays at 3000
 * between tests, and the night test puts it back in a finally block.
 */
package com.midezo.villagerbackport.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.trade.TradeVersion;

import java.util.List;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The wandering trader and its llamas in the world, each on a stone floor of its own. */
class WanderingTraderTest {

    /**
     * Shared by all tests and set once in start; the helpers read it directly.
     */
    static WorldServer world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        // 3000 is the daytime baseline that atNightItDrinksInvisibilityAndByDayMilk returns to
        // after it moves the clock.
        world.setWorldTime(3000);
    }

    /** A trader on a stone floor with two llamas leashed to it, as the spawner leaves them. */
    static EntityWanderingTrader trader(int x, int z, int despawnTicks) {
        // Both corners are inclusive, so x - 8 to x + 8 gives a 17 by 17 layer, 289 blocks, one
        // level below the entities.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - 8, 63, z - 8), new BlockPos(x + 8, 63, z + 8))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityWanderingTrader trader = new EntityWanderingTrader(world);
        trader.func_70107_b(x + 0.5, 64, z + 0.5);
        // The tests pass 0 when the trader must stay and 20 when the test waits for it to leave.
        trader.setDespawnDelay(despawnTicks);
        world.func_72838_d(trader);
        // Puts the two llamas at z + 0.5 and z + 2.5, both at x + 2.5.
        for (int i = 0; i < 2; i++) {
            EntityTraderLlama llama = new EntityTraderLlama(world);
            llama.func_70107_b(x + 2.5, 64, z + 0.5 + i * 2);
            world.func_72838_d(llama);
            // Runs after func_72838_d, so the llama is already in the world when it is tied to the
            // trader.
            llama.func_110162_b(trader, true);
        }
        return trader;
    }

    static List<EntityTraderLlama> llamas(EntityWanderingTrader trader) {
        // Searches the trader's box grown by 16 on every side, about 33 blocks across, which stays
        // well inside the 100-block spacing between tests.
        return world.func_72872_a(EntityTraderLlama.class, trader.func_174813_aQ().func_186662_g(16));
    }

    static boolean same(ItemStack a, ItemStack b) {
        // func_179545_c alone is not taken as enough here, so the stack counts are compared as
        // well.
        return ItemStack.func_179545_c(a, b) && a.func_190916_E() == b.func_190916_E();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    @Test
    void itsOffersAreRolledOnceSavedAndTradingDropsAnOrb() {
        // Pins the trade tables so the count of 9 holds. The finally block clears the override
        // even if the assertion fails, so other tests run with the default.
        TradeVersion.override(TradeVersion.V1_21);
        EntityWanderingTrader trader;
        try {
            trader = trader(0, 0, 0);
            assertEquals(9, trader.getOffers().size(), "2 buying, 2 special and 5 ordinary offers");
        } finally {
            TradeVersion.override(null);
        }
        // assertSame shows that repeated calls return one list object, so the offers are rolled
        // once and then kept.
        assertSame(trader.getOffers(), trader.getOffers());
        // Round trip through NBT: the tag must hold "Offers" as type 10, and offer 8, the last of
        // nine, must come back with an equal result stack.
        NBTTagCompound saved = trader.func_189511_e(new NBTTagCompound());
        assertTrue(saved.func_150297_b("Offers", 10));
        EntityWanderingTrader loaded = new EntityWanderingTrader(world);
        loaded.func_70020_e(saved);
        assertTrue(same(trader.getOffers().get(8).func_77397_d(), loaded.getOffers().get(8).func_77397_d()));

        EntityPlayerMP player = ModHost.player("Customer");
        player.func_70107_b(1.5, 64, 0.5);
        player.func_190775_a(trader, EnumHand.MAIN_HAND);
        assertTrue(player.field_71070_bA instanceof ContainerMerchant);
        assertSame(player, trader.func_70931_l_());
        MerchantRecipe offer = trader.getOffers().get(0);
        ContainerMerchant screen = (ContainerMerchant) player.field_71070_bA;
        // Puts a copy of the offer's first stack into slot 0, so the trade spends the copy and not
        // the offer's own stack; clicking slot 2 then takes the result.
        screen.func_75174_d().func_70299_a(0, offer.func_77394_a().func_77946_l());
        ItemStack bought = screen.slotClick(2, ClickType.PICKUP, player);
        assertTrue(same(offer.func_77397_d(), bought));
        // One completed trade moves func_180321_e to 1.
        assertEquals(1, offer.func_180321_e());
        // The box spans 10 blocks around the trader at the origin; exactly one orb must be in it,
        // with field_70530_e from 3 to 6.
        List<EntityXPOrb> orbs = world.func_72872_a(EntityXPOrb.class, new AxisAlignedBB(-5, 60, -5, 5, 70, 5));
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).field_70530_e >= 3 && orbs.get(0).field_70530_e <= 6);
    }

    @Test
    void bothEntitiesAreRegisteredAndAnAddonsOfferJoinsItsPool() {
        // Both registry names must use the villagerbackport namespace.
        assertEquals(new net.minecraft.util.ResourceLocation("villagerbackport:wandering_trader"),
                net.minecraft.entity.EntityList.func_191301_a(new EntityWanderingTrader(world)));
        assertEquals(new net.minecraft.util.ResourceLocation("villagerbackport:trader_llama"),
                net.minecraft.entity.EntityList.func_191301_a(new EntityTraderLlama(world)));

        // Adds a trade to the ORDINARY pool that pays 9 of field_151166_bC for field_151057_cb.
        // probe is then expected to list it last, so an added trade ends up at the end of its
        // pool.
        com.midezo.backportcore.trade.TradeRegistry.addTraderTrade(com.midezo.backportcore.trade.TradeRegistry.TraderPool.ORDINARY,
                new com.midezo.backportcore.trade.TradeRegistry.TraderTrade() {
                    @Override
                    public boolean available() {
                        return true;
                    }

                    @Override
                    public MerchantRecipe offer(java.util.Random random) {
                        return new MerchantRecipe(new ItemStack(net.minecraft.init.Items.field_151166_bC, 9),
                                new ItemStack(net.minecraft.init.Items.field_151057_cb));
                    }
                });
        // Only the "ordinary" pool is probed; the last line must start with "ordinary: " and name
        // name_tag.
        List<String> ordinary = TraderTrades.probe(new String[] {"ordinary"});
        assertTrue(ordinary.get(ordinary.size() - 1).startsWith("ordinary: "), ordinary.toString());
        assertTrue(ordinary.get(ordinary.size() - 1).contains("name_tag"), ordinary.toString());
    }

    @Test
    void atNightItDrinksInvisibilityAndByDayMilk() {
        EntityWanderingTrader trader = trader(100, 0, 0);
        try {
            // At 14000 the test expects the trader to drink within 2 ticks and, 40 ticks later, to
            // have an empty hand and func_82150_aj true. The finally block restores 3000 even when
            // an assertion fails, so later tests stay in daytime.
            world.setWorldTime(14000);
            tick(2);
            assertTrue(trader.func_184587_cr());
            assertEquals("invisibility", net.minecraft.potion.PotionUtils.func_185191_c(trader.func_184614_ca())
                    .getRegistryName().func_110623_a());
            tick(40);
            assertTrue(trader.func_82150_aj());
            assertTrue(trader.func_184614_ca().func_190926_b());
        } finally {
            world.setWorldTime(3000);
        }
        // Back at 3000, the held item after 2 ticks must be field_151117_aB, and 40 ticks later
        // func_82150_aj is false again.
        tick(2);
        assertSame(net.minecraft.init.Items.field_151117_aB, trader.func_184614_ca().func_77973_b());
        tick(40);
        assertFalse(trader.func_82150_aj());
    }

    @Test
    void whenItsDelayRunsOutItLeavesAndItsLlamasWithIt() {
        // With a delay of 20, the trader is still alive after 10 ticks and gone after 22. Its
        // llamas are then looked up around the dead trader's last box.
        EntityWanderingTrader trader = trader(200, 0, 20);
        assertEquals(2, llamas(trader).size());
        tick(10);
        assertTrue(trader.func_70089_S());
        assertTrue(llamas(trader).stream().allMatch(llama -> llama.func_70089_S()));
        tick(12);
        assertFalse(trader.func_70089_S());
        assertTrue(llamas(trader).stream().noneMatch(llama -> llama.func_70089_S()));
    }

    @Test
    void aTraderThatNeverLeavesKeepsItsLlamas() {
        // With a delay of 0 and 5 ticks run, both llamas must be alive and must still return this
        // trader from func_110166_bE.
        EntityWanderingTrader trader = trader(300, 0, 0);
        tick(5);
        assertTrue(trader.func_70089_S());
        assertEquals(2, llamas(trader).stream().filter(llama -> llama.func_70089_S() && llama.func_110166_bE() == trader).count());
    }

    @Test
    void zombiesHuntItAndItsLlamasGoForWhatHurtIt() {
        EntityWanderingTrader trader = trader(400, 0, 0);
        EntityZombie zombie = new EntityZombie(world);
        zombie.func_70107_b(405.5, 64, 0.5);
        zombie.func_110163_bv(); // no player near: kept from despawning
        world.func_72838_d(zombie);
        // Ticks up to 100 times and stops as soon as the zombie has a target, so a slow pick fails
        // the assertSame that follows.
        for (int i = 0; i < 100 && zombie.func_70638_az() == null; i++) world.tick();
        assertSame(trader, zombie.func_70638_az());

        // Hits the trader for 1.0 with a source built from the zombie; after 3 ticks every llama
        // found nearby must target that zombie.
        trader.func_70097_a(DamageSource.func_76358_a(zombie), 1.0F);
        tick(3);
        for (EntityTraderLlama llama : llamas(trader)) assertSame(zombie, llama.func_70638_az());
        assertNotNull(trader.func_70643_av());
    }
}
