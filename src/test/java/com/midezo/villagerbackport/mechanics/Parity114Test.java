/*
 * Checks the mod's added behaviours, the vanilla advancement criteria it extends and the map icons
 * it picks, in one shared server world. The setup adds a few vanilla recipes and a dye ore name
 * before starting the world, so the crafting tests have them. Most tests place blocks or spawn
 * entities at separate x ranges, drive them through player actions, commands or ticks, and check
 * targets, particles, stats, items or block states. The crafting tests go through a 3 by 3 grid
 * helper, and the advancement tests read advancements from the server after one server tick.
 */
package com.midezo.villagerbackport.mechanics;

import static com.midezo.villagerbackport.mechanics.TestWorld.floor;
import static com.midezo.villagerbackport.mechanics.TestWorld.near;
import static com.midezo.villagerbackport.mechanics.TestWorld.spawn;
import static com.midezo.villagerbackport.mechanics.TestWorld.tickUntil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.block.BlockBell;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.fox.EntityFox;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.Block;
import net.minecraft.block.BlockDispenser;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntitySkeletonHorse;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipesBanners;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapDecoration;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The 1.14 parity pieces, the vanilla advancement rows and the map icons, through the start. */
class Parity114Test {

    /**
     * Shared by every test and set once in start, after the extra recipes are registered.
     */
    static WorldServer world;

    @BeforeAll
    static void start() {
        // A world's vanilla recipes and dye names, as the game and Forge have them before mods register theirs.
        ForgeRegistries.RECIPES.register(new RecipesBanners.RecipeDuplicatePattern()
                .setRegistryName(new ResourceLocation("minecraft", "bannerduplicate")));
        // Builds the single ingredient of a one-by-one shaped recipe stored under the vanilla
        // rabbit-stew id.
        Ingredient any = Ingredient.func_193367_a(Items.field_151054_z);
        ForgeRegistries.RECIPES.register(new ShapedRecipes("", 1, 1, NonNullList.func_193580_a(Ingredient.field_193370_a, any),
                new ItemStack(Items.field_179560_bq)).setRegistryName(new ResourceLocation("minecraft", "rabbit_stew_from_brown_mushroom")));
        // Registers the blue dye stack under the ore name dyeBlue, so recipes that take that ore
        // name accept it.
        OreDictionary.registerOre("dyeBlue", new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLUE.func_176767_b()));
        // The world starts only after the registrations above, so it is created with them already
        // in place.
        world = TestWorld.start();
    }

    /**
     * Fills a 3 by 3 grid in row order, slots 0 to 8, leaving null entries empty; craft(a, b) puts
     * a in slot 0 and b in slot 1 and returns whatever recipe the crafting manager matches for the
     * shared world.
     */
    static ItemStack craft(ItemStack... slots) {
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) grid.func_70299_a(i, slots[i]);
        return CraftingManager.func_82787_a(grid, world);
    }

    @Test
    void aWildWolfHuntsAFox() {
        floor(0, 0, 8);
        EntityWolf wolf = spawn(new EntityWolf(world), 0.5, 64, 0.5);
        // The fox starts five blocks from the wolf, well inside the 200-tick wait.
        EntityFox fox = spawn(new EntityFox(world), 5.5, 64, 0.5);
        fox.func_94061_f(true);
        assertTrue(tickUntil(200, () -> wolf.func_70638_az() == fox));
    }

    @Test
    void aBlazeFiresOnlyAtATargetItSees() {
        floor(100, 0, 12);
        EntityPlayerMP seen = ModHost.player("Seen");
        seen.func_70107_b(108.5, 64, 0.5);
        EntityBlaze blaze = spawn(new EntityBlaze(world), 100.5, 64, 0.5);
        // The blaze is handed its target directly, so the test measures only whether it fires and
        // not whether it finds the player.
        blaze.func_70624_b(seen);
        assertTrue(tickUntil(200, () -> !near(EntitySmallFireball.class, new BlockPos(100, 64, 0), 12).isEmpty()));

        // The second case is laid out 100 blocks further on in z, so fireballs from the first
        // blaze stay out of its twelve-block check.
        floor(100, 100, 12);
        EntityPlayerMP hidden = ModHost.player("Hidden");
        hidden.func_70107_b(108.5, 64, 100.5);
        // Builds a stone wall at x 104, seven blocks wide in z (97 to 103) and four high (64 to
        // 67), between the blaze at x 100.5 and the player at 108.5.
        for (int y = 64; y < 68; y++) {
            for (int z = 97; z < 104; z++) world.func_180501_a(new BlockPos(104, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityBlaze walled = spawn(new EntityBlaze(world), 100.5, 64, 100.5);
        walled.func_70624_b(hidden);
        // No fireball may show up near the walled blaze in any of the 300 ticks.
        assertFalse(tickUntil(300, () -> !near(EntitySmallFireball.class, new BlockPos(100, 64, 100), 12).isEmpty()));
    }

    @Test
    void villagersInARaidSweat() {
        floor(300, 0, 8);
        EntityPlayerMP player = ModHost.player("Raided");
        player.func_70107_b(300.5, 64, 0.5);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Item.func_150898_a(
                ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", "bell")))));
        // Clicking the top of the block at y 63 with the bell item places the bell at (300, 64,
        // 2), near the villager spawned next.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, new BlockPos(300, 63, 2), EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        EntityVillager villager = spawn(new EntityVillager(world), 301.5, 64, 0.5);
        MinecraftServer server = ModHost.server();
        // Starts a raid through the server's command manager at the villager's position.
        server.getCommandManager().executeCommand(server, "raid start 1 300 64 0");
        // Clears earlier particles so only ones sent during this raid count.
        world.sentParticles.clear();
        assertTrue(tickUntil(2000, () -> world.sentParticles.contains(EnumParticleTypes.WATER_SPLASH)));
        assertTrue(Parity114.inRaid(villager));
    }

    @Test
    void aSkeletonHorseEggOnASkeletonHorseMakesAFoal() {
        floor(400, 0, 5);
        EntityPlayerMP player = ModHost.player("Breeder");
        player.func_70107_b(402.5, 64, 0.5);
        EntitySkeletonHorse horse = spawn(new EntitySkeletonHorse(world), 400.5, 64, 0.5);
        // A stack of two eggs whose EntityTag names the skeleton horse, so using one leaves
        // exactly one behind.
        ItemStack egg = new ItemStack(Items.field_151063_bx, 2);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound entity = new NBTTagCompound();
        entity.func_74778_a("id", "minecraft:skeleton_horse");
        tag.func_74782_a("EntityTag", entity);
        egg.func_77982_d(tag);
        player.func_184611_a(EnumHand.MAIN_HAND, egg);
        // The player uses the egg on the existing horse instead of on a block.
        player.func_190775_a(horse, EnumHand.MAIN_HAND);
        List<EntitySkeletonHorse> horses = near(EntitySkeletonHorse.class, new BlockPos(400, 64, 0), 2);
        // Two horses within two blocks, only one passing func_70631_g_, and the stack down to one
        // together show that one new horse came from the single use.
        assertEquals(2, horses.size());
        assertEquals(1, horses.stream().filter(EntitySkeletonHorse::func_70631_g_).count());
        assertEquals(1, player.func_184614_ca().func_190916_E());
    }

    @Test
    void aDispenserShearsTheSheepInFrontOfIt() {
        floor(500, 0, 4);
        BlockPos at = new BlockPos(500, 64, 0);
        // The dispenser faces east, toward the sheep spawned one block further along x.
        world.func_180501_a(at, Blocks.field_150367_z.func_176223_P().func_177226_a(BlockDispenser.field_176441_a, EnumFacing.EAST), 3);
        ItemStack shears = new ItemStack(Items.field_151097_aZ);
        ((TileEntityDispenser) world.func_175625_s(at)).func_70299_a(0, shears);
        EntitySheep sheep = spawn(new EntitySheep(world), 501.5, 64, 0.5);
        sheep.func_94061_f(true);
        // Schedules the dispenser's update for one tick later; the single world.tick that follows
        // runs it.
        world.func_175684_a(at, Blocks.field_150367_z, 1);
        world.tick();
        assertTrue(sheep.func_70892_o());
        // A double negative: it fails if no wool item lies within two blocks east of the
        // dispenser, so at least one must have dropped.
        assertFalse(near(EntityItem.class, at.func_177972_a(EnumFacing.EAST), 2).stream()
                .noneMatch(e -> e.func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150325_L)));
        // Shearing once adds one point of damage to the very stack placed in the dispenser.
        assertEquals(1, shears.func_77952_i());
    }

    @Test
    void fireBesideABerryBushBurnsIt() {
        floor(600, 0, 3);
        Block bush = Block.func_149684_b("villagerbackport:sweet_berry_bush");
        BlockPos at = new BlockPos(600, 64, 0);
        world.func_180501_a(at, bush.func_176223_P(), 3);
        // Fire goes on the west side; the wait runs until the bush is replaced, up to 1000 ticks,
        // and the bush must have become fire.
        world.func_180501_a(at.func_177972_a(EnumFacing.WEST), Blocks.field_150480_ab.func_176223_P(), 3);
        assertTrue(tickUntil(1000, () -> world.func_180495_p(at).func_177230_c() != bush));
        assertSame(Blocks.field_150480_ab, world.func_180495_p(at).func_177230_c());
    }

    @Test
    void anArrowOnABellsSideRingsItForTheShooter() {
        floor(700, 0, 6);
        EntityPlayerMP archer = ModHost.player("BellArcher");
        archer.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Item.func_150898_a(
                ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", "bell")))));
        archer.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, new BlockPos(700, 63, 0), EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        BlockPos bell = new BlockPos(700, 64, 0);
        assertTrue(world.func_180495_p(bell).func_177230_c() instanceof BlockBell);
        // Where the archer and arrow go depends on the facing the bell got when placed, so it is
        // read back instead of assumed.
        EnumFacing facing = world.func_180495_p(bell).func_177229_b(BlockBell.FACING);
        // With a facing whose x offset is 1 and z offset 0, the archer stands at x 705.5, the
        // arrow starts at 703.5 and flies along negative x into the bell at 700.
        archer.func_70107_b(700.5 + facing.func_82601_c() * 5, 64, 0.5 + facing.func_82599_e() * 5);
        EntityTippedArrow arrow = spawn(new EntityTippedArrow(world, archer),
                700.5 + facing.func_82601_c() * 3, 64.4, 0.5 + facing.func_82599_e() * 3);
        arrow.func_70186_c(-facing.func_82601_c(), 0, -facing.func_82599_e(), 1.5F, 0);
        tickUntil(20, () -> false);
        // The archer's bellRing stat must read exactly 1, so the one hit both rang the bell and
        // credited its shooter.
        assertEquals(1, archer.getStatFile().readStat(ModStats.bellRing));
    }

    @Test
    void aBurningArrowBlockedByAShieldDoesNotSetFire() {
        floor(800, 0, 6);
        EntityPlayerMP blocker = ModHost.player("Blocker");
        blocker.func_70012_b(800.5, 64, 0.5, 0, 0);
        blocker.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_185159_cQ));
        // The item goes into the main hand and is made active; the six ticks that follow let the
        // blocking state take hold before it is asserted.
        blocker.func_184598_c(EnumHand.MAIN_HAND);
        tickUntil(6, () -> false);
        assertTrue(blocker.func_184585_cz());
        // A burning arrow fired along negative z from three blocks in front of the blocker, at y
        // 65.
        EntityTippedArrow arrow = spawn(new EntityTippedArrow(world), 800.5, 65, 3.5);
        arrow.func_70015_d(100);
        arrow.func_70186_c(0, 0, -1, 1.5F, 0);
        // The wait ends once the arrow's field_70179_y turns positive, that is once it has moved
        // back the other way after the block.
        tickUntil(10, () -> arrow.field_70179_y > 0);
        assertFalse(blocker.func_70027_ad());

        // The player without a shield stands ten blocks further on in z, so each arrow meets only
        // its own player.
        EntityPlayerMP open = ModHost.player("Open");
        open.func_70012_b(800.5, 64, 10.5, 0, 0);
        EntityTippedArrow other = spawn(new EntityTippedArrow(world), 800.5, 65, 13.5);
        other.func_70015_d(100);
        other.func_70186_c(0, 0, -1, 1.5F, 0);
        tickUntil(10, () -> other.field_70128_L);
        assertTrue(open.func_70027_ad());
    }

    /**
     * Returns a banner with base damage 4 carrying the given number of identical bs pattern
     * entries; with zero it returns the plain stack without any tag.
     */
    static ItemStack banner(int patterns) {
        ItemStack banner = new ItemStack(Items.field_179564_cE, 1, 4);
        if (patterns == 0) return banner;
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < patterns; i++) {
            NBTTagCompound pattern = new NBTTagCompound();
            pattern.func_74778_a("Pattern", "bs");
            list.func_74742_a(pattern);
        }
        NBTTagCompound entity = new NBTTagCompound();
        entity.func_74782_a("Patterns", list);
        banner.func_77983_a("BlockEntityTag", entity);
        return banner;
    }

    @Test
    void aBannerWithMoreThanSixPatternsCannotBeCopied() {
        // Seven patterns plus a plain banner must give an empty result, while six patterns still
        // copy with all six kept.
        assertTrue(craft(banner(7), banner(0)).func_190926_b());
        assertEquals(6, net.minecraft.tileentity.TileEntityBanner.func_175113_c(craft(banner(6), banner(0))));
    }

    @Test
    void rabbitStewIsShapelessAndCarpetsTakeDye() {
        // Spreads five ingredients over slots 0, 2, 4, 6 and 7 with gaps between them, so the stew
        // only comes out if the recipe ignores placement.
        ItemStack stew = craft(new ItemStack(Blocks.field_150338_P), null, new ItemStack(Items.field_151054_z), null,
                new ItemStack(Items.field_151172_bF), null, new ItemStack(Items.field_151168_bH), new ItemStack(Items.field_179559_bp));
        assertSame(Items.field_179560_bq, stew.func_77973_b());

        // Blue dye on a red carpet must give a carpet whose metadata is blue.
        ItemStack carpet = craft(new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLUE.func_176767_b()),
                new ItemStack(Blocks.field_150404_cg, 1, EnumDyeColor.RED.func_176765_a()));
        assertSame(Item.func_150898_a(Blocks.field_150404_cg), carpet.func_77973_b());
        assertEquals(EnumDyeColor.BLUE.func_176765_a(), carpet.func_77960_j());
        // Dyeing a carpet the colour it already has must give no result.
        assertTrue(craft(new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLUE.func_176767_b()),
                new ItemStack(Blocks.field_150404_cg, 1, EnumDyeColor.BLUE.func_176765_a())).func_190926_b());
    }

    static Advancement advancement(String id) {
        // Looks up an advancement by id in the server's advancement manager.
        return ModHost.server().func_191949_aK().func_192778_a(new ResourceLocation(id));
    }

    @Test
    void twoByTwoListsTheFoxAndABalancedDietTheSweetBerriesEachOnARowOfItsOwn() {
        // One server tick runs before the advancement is read.
        ModHost.server().tick();
        Advancement two = advancement("minecraft:husbandry/bred_all_animals");
        assertTrue(two.getCriteria().contains("minecraft:fox"));
        // horse and sheep, then fox, cat and panda, each a row of its own
        assertEquals(5, two.func_192074_h().length);
        assertTrue(advancement("minecraft:husbandry/balanced_diet").getCriteria().contains("sweet_berries"));
        // flora's suspicious stew is registered too
        assertTrue(advancement("minecraft:husbandry/balanced_diet").getCriteria().contains("suspicious_stew"));
    }

    @Test
    void badOmenCountsForAllEffectsAndThePillagerForMonsterHunting() {
        ModHost.server().tick();
        // Each criterion name is checked in the advancement's criteria set as written, with its
        // namespace.
        assertTrue(advancement("minecraft:nether/all_effects").getCriteria().contains("villagerbackport:bad_omen"));
        assertTrue(advancement("minecraft:adventure/kill_all_mobs").getCriteria().contains("villagerbackport:pillager"));
        assertTrue(advancement("minecraft:adventure/kill_all_mobs").getCriteria().contains("villagerbackport:ravager"));
    }

    @Test
    void villagesHutsAndTemplesHaveMapIconsAndOtherIdsTheRedMarker() {
        MapDecoration.Type village = Cartography.icon("plains_village");
        // A village id maps to a type named after the id, carrying the colour checked next.
        assertEquals("plains_village", village.name);
        assertEquals(0x999999, village.color);
        assertEquals(0xC26B4C, Cartography.icon("trial_chambers").color);
        // An id with no icon of its own falls back to the same RED_MARKER constant.
        assertSame(MapDecoration.Type.RED_MARKER, Cartography.icon("stronghold"));
    }
}
