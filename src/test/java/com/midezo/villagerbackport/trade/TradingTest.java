/*
 * Checks villager trading in one shared server world. The checks cover careers taken from work
 * blocks, modern and legacy tables, experience and levels, restocking and prices moved by gossip,
 * cures and the hero effect. They also cover the merchant screen and the discount, forgive,
 * librarian and rollmessages commands. The helpers lay stone, set a jobless villager beside a
 * composter and tick 21 times so it turns farmer. They then place a player one block along x and
 * buy through the open ContainerMerchant. Each test works at its own x offset because nothing
 * removes entities between tests. Config and TradeVersion overrides are put back in finally
 * blocks.
 */
package com.midezo.villagerbackport.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.TestWorld;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Villagers' 1.14 trade tables, levels, prices and the trade commands, each on its own stone floor. */
class TradingTest {

    /**
     * Shared by every test and never cleared, so each test keeps to its own x range and search
     * box.
     */
    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        world.setWorldTime(3000);
    }

    /**
     * Fills every block between the two corners at y 63, so entities placed at y 64 stand on
     * stone.
     */
    static void floor(int x0, int z0, int x1, int z1) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0, 63, z0), new BlockPos(x1, 63, z1))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    /** An unemployed villager that takes the composter beside it, so becoming a farmer. */
    static EntityVillager farmer(int x, int z) {
        floor(x - 3, z - 3, x + 3, z + 3);
        // The composter sits one block along x from where the villager is placed.
        world.func_180501_a(new BlockPos(x + 1, 64, z), ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("villagerbackport:composter")).func_176223_P(), 3);
        EntityVillager villager = new EntityVillager(world, 0);
        villager.func_70107_b(x + 0.5, 64, z + 0.5);
        world.func_72838_d(villager);
        // 21 ticks let the villager claim the work block; the cartographer and cured-villager
        // tests wait the same count before reading offers.
        for (int i = 0; i < 21; i++) world.tick();
        return villager;
    }

    static EntityPlayerMP playerAt(String name, EntityVillager villager) {
        EntityPlayerMP player = ModHost.player(name);
        // One block along x at the villager's height keeps the player within reach to open its
        // screen.
        player.func_70107_b(villager.field_70165_t + 1, villager.field_70163_u, villager.field_70161_v);
        return player;
    }

    /** Pays for the offer in the open merchant screen and takes what it sells. */
    static ItemStack trade(EntityPlayerMP player, MerchantRecipe offer) {
        // The caller must already have opened the villager's screen; otherwise this cast throws
        // ClassCastException.
        ContainerMerchant screen = (ContainerMerchant) player.field_71070_bA;
        // A copy of the offer's first price goes into pay slot 0, so paying does not use up the
        // offer's own stack.
        screen.func_75174_d().func_70299_a(0, offer.func_77394_a().func_77946_l());
        // Clicking result slot 2 buys once; an empty return means the villager refused, which
        // several tests check.
        ItemStack bought = screen.slotClick(2, ClickType.PICKUP, player);
        // Emptying the cursor makes each call start with a free hand, so bought items never pile
        // up between trades.
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        // One tick after the trade lets the world act on it before the caller checks xp, orbs or
        // offers.
        world.tick();
        return bought;
    }

    @Test
    void aNewFarmerTakesTheModernTableAndTradingToTenXpUnlocksLevelTwo() {
        EntityVillager villager = farmer(0, 0);
        MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
        assertEquals(2, offers.size());
        assertEquals(TradeTables.Table.MODERN, TradeTables.recorded(villager));

        EntityPlayerMP player = playerAt("Trader", villager);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        assertTrue(player.field_71070_bA instanceof ContainerMerchant);
        MerchantRecipe offer = offers.get(0);
        // Five trades of the first offer must add up to 10 xp, which is 2 per trade. Reaching 10
        // moves the villager to level 2 and grows its offers from 2 to 4.
        for (int i = 0; i < 5; i++) assertTrue(!trade(player, offer).func_190926_b());
        assertEquals(10, VillagerTradeData.getXp(villager));
        assertEquals(4, VillagerAccess.getBuyingList(villager).size(), "level 2 adds two offers");
        assertEquals(2, TradeTables.tierOf(villager, 3));

        // Saves to NBT and loads into a fresh villager, so the offers, the recorded table and the
        // tier must all survive the round trip.
        NBTTagCompound saved = villager.func_189511_e(new NBTTagCompound());
        EntityVillager loaded = new EntityVillager(world);
        loaded.func_70020_e(saved);
        assertEquals(4, VillagerAccess.getBuyingList(loaded).size());
        assertEquals(TradeTables.Table.MODERN, TradeTables.recorded(loaded));
        assertEquals(2, TradeTables.tierOf(loaded, 3));
    }

    @Test
    void aLegacyOfferIsStockedByItsItemAndRefusedOnceUsedUpUntilTheVillagerWorks() {
        // The legacy table is set only while this farmer is made, so only this villager records
        // it; finally restores modern even if creation throws.
        ModConfig.trades.table = TradeTables.Table.LEGACY;
        EntityVillager villager;
        try {
            villager = farmer(1400, 0);
        } finally {
            ModConfig.trades.table = TradeTables.Table.MODERN;
        }
        // This version's farmer list offers 7 uses of its wheat trade; wheat is stocked 16.
        MerchantRecipe offer = VillagerAccess.getBuyingList(villager).get(0);
        assertEquals(16, offer.func_180320_f());
        EntityPlayerMP player = playerAt("Stocker", villager);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        // Sixteen buys match the 16 uses checked above; the seventeenth must come back empty.
        for (int i = 0; i < 16; i++) assertFalse(trade(player, offer).func_190926_b());
        assertTrue(trade(player, offer).func_190926_b(), "used up: refused");
        // Closing the screen lets the villager work; the offer must stop counting as used up
        // within 400 ticks.
        player.closeScreen();
        assertTrue(TestWorld.tickUntil(400, () -> !offer.func_82784_g()), "restocked when it works");
    }

    @Test
    void aTradesOrbIsWorthThreeToSixXp() {
        EntityVillager villager = farmer(100, 0);
        EntityPlayerMP player = playerAt("OrbTrader", villager);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        trade(player, VillagerAccess.getBuyingList(villager).get(0));
        // The box spans 5 blocks around the villager at x 100.5, so only this trade's orb falls in
        // it.
        java.util.List<EntityXPOrb> orbs = world.func_72872_a(EntityXPOrb.class, new AxisAlignedBB(95, 60, -5, 105, 70, 5));
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).field_70530_e >= 3 && orbs.get(0).field_70530_e <= 6);
    }

    @Test
    void payLeftInTheScreenGoesBackToTheInventoryOnClose() {
        EntityVillager villager = farmer(200, 0);
        EntityPlayerMP player = playerAt("Closer", villager);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        ContainerMerchant screen = (ContainerMerchant) player.field_71070_bA;
        ItemStack paid = VillagerAccess.getBuyingList(villager).get(0).func_77394_a().func_77946_l();
        // Pays without buying; closing must return the items, so the summed count of that item
        // over the whole inventory equals what was paid.
        screen.func_75174_d().func_70299_a(0, paid.func_77946_l());
        player.closeScreen();
        int held = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_77973_b() == paid.func_77973_b()) held += stack.func_190916_E();
        }
        assertEquals(paid.func_190916_E(), held);
    }

    @Test
    void theServerTellsTheClientTheVillagersLevelForTheMerchantScreen() {
        EntityVillager villager = farmer(300, 0);
        // Level and xp are set directly; opening the screen must leave the overlay reporting 3 and
        // 80.
        VillagerTradeData.setXp(villager, 80);
        VillagerTradeData.setAppliedLevel(villager, 3);
        EntityPlayerMP player = playerAt("Looker", villager);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        assertEquals(3, com.midezo.villagerbackport.client.MerchantOverlay.level());
        assertEquals(80, com.midezo.villagerbackport.client.MerchantOverlay.xp());
    }

    /**
     * Builds one tier's offers straight from the career's lists, with Random seeded 1 so the
     * result repeats; tier is 1-based, hence tier - 1.
     */
    static MerchantRecipeList tierOffers(String careerKey, int tier, EntityVillager villager) {
        MerchantRecipeList offers = new MerchantRecipeList();
        for (EntityVillager.ITradeList list : ModernTrades.asCareerTrades(careerKey).get(tier - 1)) {
            list.func_190888_a(villager, offers, new java.util.Random(1));
        }
        return offers;
    }

    @Test
    void theLibrariansBookshelfOfferChangedIn115() {
        EntityVillager villager = farmer(400, 0);
        try {
            // Under 1.14 the bookshelf offer sells 3, while under 1.15 it sells 1 for a price of
            // 9. Setting null in finally returns later tests to the default version.
            TradeVersion.override(TradeVersion.V1_14);
            assertEquals(3, bookshelves(tierOffers("minecraft:librarian/librarian", 1, villager)).func_77397_d().func_190916_E());
            TradeVersion.override(TradeVersion.V1_15);
            MerchantRecipe now = bookshelves(tierOffers("minecraft:librarian/librarian", 1, villager));
            assertEquals(1, now.func_77397_d().func_190916_E());
            assertEquals(9, now.func_77394_a().func_190916_E());
        } finally {
            TradeVersion.override(null);
        }
    }

    /**
     * Returns the first offer selling a bookshelf; throwing AssertionError fails the test and
     * prints the offers.
     */
    static MerchantRecipe bookshelves(MerchantRecipeList offers) {
        for (MerchantRecipe offer : offers) {
            if (offer.func_77397_d().func_77973_b() == net.minecraft.item.Item.func_150898_a(Blocks.field_150342_X)) return offer;
        }
        throw new AssertionError("no bookshelf offer in " + offers);
    }

    @Test
    void aLibrariansBookOfferIsAnEnchantedBookPricedByItsLevel() {
        EntityVillager villager = farmer(500, 0);
        // Index 1 is the second offer the first librarian tier yields, which the test treats as
        // the book.
        MerchantRecipe book = tierOffers("minecraft:librarian/librarian", 1, villager).get(1);
        java.util.Map<net.minecraft.enchantment.Enchantment, Integer> stored =
                net.minecraft.enchantment.EnchantmentHelper.func_82781_a(book.func_77397_d());
        assertEquals(1, stored.size());
        int level = stored.values().iterator().next();
        int price = book.func_77394_a().func_190916_E();
        // The bounds depend on the book's level. At level 3 the price must lie between 2 + 9 = 11
        // and min(64, 2 + 4 + 30 + 9) * 2 = 90. At level 5 the upper part is capped: min(64, 71) *
        // 2 = 128.
        assertTrue(price >= 2 + 3 * level && price <= Math.min(64, 2 + 4 + 10 * level + 3 * level) * 2, "price " + price);
    }

    @Test
    void aLevelTwoCartographerSellsAMapToTheNearestVillage() {
        floor(597, -3, 603, 3);
        world.func_180501_a(new BlockPos(601, 64, 0), ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("villagerbackport:cartography_table")).func_176223_P(), 3);
        EntityVillager villager = new EntityVillager(world, 0);
        villager.func_70107_b(600.5, 64, 0.5);
        world.func_72838_d(villager);
        // Registers a taiga village at x 900, which the map's marker must point to.
        world.addStructure("minecraft:village_taiga", new BlockPos(900, 64, 40));
        for (int i = 0; i < 21; i++) world.tick();
        assertEquals("minecraft:librarian/cartographer", TradeTables.careerKey(villager));
        // Tier 2 is unlocked under 1.21 so that version's lists build the map offer; the version
        // is reset even if unlocking throws.
        TradeVersion.override(TradeVersion.V1_21);
        try {
            TradeTables.unlockTier(villager, 2);
        } finally {
            TradeVersion.override(null);
        }
        ItemStack map = ItemStack.field_190927_a;
        // If several offers sell a map, the last one found is checked.
        for (MerchantRecipe offer : VillagerAccess.getBuyingList(villager)) {
            if (offer.func_77397_d().func_77973_b() == net.minecraft.init.Items.field_151098_aY) map = offer.func_77397_d();
        }
        assertEquals("filled_map.village_taiga", map.func_77978_p().func_74775_l("display").func_74779_i("LocName"));
        // The first decoration of the map holds the marker, whose x must be the village's 900.
        NBTTagCompound marker = map.func_77978_p().func_150295_c("Decorations", 10).func_150305_b(0);
        assertEquals(900, marker.func_74762_e("x"));
    }

    /** The offer whose price is the most items, so it can come down. */
    static MerchantRecipe dearest(MerchantRecipeList offers) {
        // Only a strictly larger count replaces the current pick, so ties keep the earliest offer;
        // an empty list throws IndexOutOfBoundsException at get(0).
        MerchantRecipe dearest = offers.get(0);
        for (MerchantRecipe offer : offers) {
            if (PriceEngine.pricedStack(offer).func_190916_E() > PriceEngine.pricedStack(dearest).func_190916_E()) dearest = offer;
        }
        return dearest;
    }

    static String run(EntityPlayerMP player, String command) {
        // Starting at the count before the command collects only this command's replies; they are
        // joined with no separator.
        int before = player.received.size();
        ModHost.server().getCommandManager().executeCommand(player, command);
        StringBuilder replies = new StringBuilder();
        for (int i = before; i < player.received.size(); i++) replies.append(player.received.get(i).func_150260_c());
        return replies.toString();
    }

    @Test
    void afterDiscountThePlayerSeesLowerPricesAHitRaisesThemForgiveClearsTheGrudgeAndATradeCounts() {
        EntityVillager villager = farmer(700, 0);
        EntityPlayerMP player = playerAt("Curer", villager);
        MerchantRecipe offer = dearest(VillagerAccess.getBuyingList(villager));
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        // Each price here is read between opening and closing this player's screen.
        int before = PriceEngine.pricedStack(offer).func_190916_E();
        player.closeScreen();

        assertTrue(run(player, "discount 8").contains("1 villager(s)"));
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        int cheaper = PriceEngine.pricedStack(offer).func_190916_E();
        assertTrue(cheaper < before, "cheaper after the cure discount");
        player.closeScreen();

        // Before the hit, forgive must find no grudges to drop.
        assertTrue(run(player, "forgive 8").contains("no grudges"));
        // One point of damage from the player must push the price above the discounted one.
        villager.func_70097_a(new EntityDamageSource("player", player), 1.0F);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        assertTrue(PriceEngine.pricedStack(offer).func_190916_E() > cheaper, "dearer after the hit");
        player.closeScreen();
        assertTrue(run(player, "forgive 8").contains("1 of 1 villager(s) dropped a grudge"));
        // After the grudge is dropped, reputation must be 5 * 20 + 25 = 125; one trade must then
        // make it 127.
        assertEquals(5 * 20 + 25, Gossip.reputation(villager, player));

        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        trade(player, offer);
        assertEquals(5 * 20 + 25 + 2, Gossip.reputation(villager, player), "a trade adds trading gossip");
    }

    @Test
    void theLibrarianCommandSpawnsALibrarianSellingTheBook() {
        floor(800, -3, 806, 3);
        EntityPlayerMP player = ModHost.player("Reader");
        player.func_70107_b(803.5, 64, 0.5);
        // The command must spawn exactly one librarian within the box around the player, selling a
        // book with the named enchantment at level 3.
        run(player, "librarian minecraft:sharpness 3");
        java.util.List<EntityVillager> librarians = world.func_72872_a(EntityVillager.class, new AxisAlignedBB(795, 60, -8, 812, 70, 8));
        assertEquals(1, librarians.size());
        ItemStack sold = ItemStack.field_190927_a;
        for (MerchantRecipe offer : VillagerAccess.getBuyingList(librarians.get(0))) {
            if (offer.func_77397_d().func_77973_b() == net.minecraft.init.Items.field_151134_bR) sold = offer.func_77397_d();
        }
        assertEquals(Integer.valueOf(3), net.minecraft.enchantment.EnchantmentHelper.func_82781_a(sold)
                .get(net.minecraft.init.Enchantments.field_185302_k));
        // An unknown enchantment must produce some reply; its wording is not checked.
        assertTrue(run(player, "librarian no_such_enchantment").length() > 0);
    }

    @Test
    void rollMessagesStoresTheChoiceForThePlayer() {
        EntityPlayerMP player = ModHost.player("Roller");
        // A player who never ran the command counts as wanting messages.
        assertTrue(RollMessagesCommand.wantsMessages(player));
        run(player, "rollmessages off");
        assertTrue(!RollMessagesCommand.wantsMessages(player));
        run(player, "rollmessages on");
        assertTrue(RollMessagesCommand.wantsMessages(player));
    }

    @Test
    void aJoblessVillagerRefusesWithAHeadShakeAndItsNo() {
        floor(900, -3, 906, 3);
        EntityVillager jobless = new EntityVillager(world, 0);
        jobless.func_70107_b(902.5, 64, 0.5);
        world.func_72838_d(jobless);
        EntityPlayerMP player = playerAt("Refused", jobless);
        // The sound count before the click is the index of the first sound played by it, which
        // must be the refusal sound.
        int sounds = world.playedSounds.size();
        player.func_190775_a(jobless, EnumHand.MAIN_HAND);
        assertEquals(net.minecraft.init.SoundEvents.field_187913_gm, world.playedSounds.get(sounds).sound);
        assertTrue(!(player.field_71070_bA instanceof ContainerMerchant), "no trading");
    }

    @Test
    void curingAZombieVillagerSpawnedAsOneLowersTheCurersPrices() {
        floor(1297, -3, 1303, 3);
        world.func_180501_a(new BlockPos(1301, 64, 0), ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("villagerbackport:composter")).func_176223_P(), 3);
        EntityZombieVillager zombie = new EntityZombieVillager(world);
        zombie.func_70107_b(1300.5, 64, 0.5);
        world.func_72838_d(zombie);
        zombie.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 10000));
        EntityPlayerMP curer = ModHost.player("ZombieCurer");
        curer.func_70107_b(1299.5, 64, 2.5);
        // The effect above and the item in hand are what the click on the zombie uses to start the
        // cure.
        curer.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151153_ao));
        curer.func_190775_a(zombie, EnumHand.MAIN_HAND);
        java.util.List<EntityVillager> cured = java.util.Collections.emptyList();
        // Allows up to 6100 ticks and stops once any villager stands in the box; if none appears,
        // get(0) below throws.
        for (int i = 0; i < 6100 && cured.isEmpty(); i++) {
            world.tick();
            cured = world.func_72872_a(EntityVillager.class, new AxisAlignedBB(1296, 60, -4, 1304, 70, 4));
        }
        EntityVillager villager = cured.get(0);
        // The cured villager then gets the same 21 ticks to take the composter at x 1301 and gain
        // offers.
        for (int i = 0; i < 21; i++) world.tick();

        MerchantRecipe offer = dearest(VillagerAccess.getBuyingList(villager));
        EntityPlayerMP stranger = playerAt("Stranger", villager);
        stranger.func_190775_a(villager, EnumHand.MAIN_HAND);
        // The stranger's price is the base; the curer opening the same villager must see less.
        int base = PriceEngine.pricedStack(offer).func_190916_E();
        stranger.closeScreen();
        curer.func_190775_a(villager, EnumHand.MAIN_HAND);
        assertTrue(PriceEngine.pricedStack(offer).func_190916_E() < base, "cheaper for the curer");
    }

    @Test
    void aFarmerHoldsUpBreadForAPlayerHoldingWheat() {
        EntityVillager villager = farmer(1000, 0);
        // Replacing every offer with one that trades 20 wheat for 6 bread leaves bread as the only
        // item it can hold up.
        VillagerAccess.getBuyingList(villager).clear();
        VillagerAccess.getBuyingList(villager).add(new MerchantRecipe(new ItemStack(net.minecraft.init.Items.field_151015_O, 20),
                new ItemStack(net.minecraft.init.Items.field_151025_P, 6)));
        EntityPlayerMP player = playerAt("Shopper", villager);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(net.minecraft.init.Items.field_151015_O));
        for (int i = 0; i < 5; i++) world.tick();
        assertEquals(net.minecraft.init.Items.field_151025_P, villager.func_184614_ca().func_77973_b());
    }

    @Test
    void aHeroSeesLowerPrices() {
        EntityVillager villager = farmer(1100, 0);
        EntityPlayerMP player = playerAt("Hero", villager);
        MerchantRecipe offer = dearest(VillagerAccess.getBuyingList(villager));
        int base = PriceEngine.pricedStack(offer).func_190916_E();
        player.func_70690_d(new net.minecraft.potion.PotionEffect(com.midezo.villagerbackport.raid.ModEffects.heroOfTheVillage, 24000, 0));
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        // Expects 30% off, at least 1, and never below 1. Base 10 becomes 10 - 3 = 7. Base 2
        // becomes 2 - max(1, 0) = 1. Base 1 becomes max(1, 0) = 1.
        assertEquals(Math.max(1, base - Math.max(1, (int) Math.floor(0.3 * base))), PriceEngine.pricedStack(offer).func_190916_E());
    }
}

