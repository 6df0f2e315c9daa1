/*
 * Tests the crossbow in one server host and world that are started once for the whole class and
 * never reset between tests. The tests cover registration, the recipe, charging and firing, the
 * enchantments, firework rockets and advancements. shooter builds a player holding an enchanted
 * crossbow, and charge holds use for a number of world ticks before releasing. near finds a test's
 * entities by x, mob adds a living target with set health, and granted reads advancement progress.
 * Each test works at its own x, at least 10 apart, so near's 4-block window keeps one test's
 * entities out of another's results.
 */
package com.midezo.villagerbackport.crossbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.advancements.Advancement;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatList;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The crossbow used by players in the started host; each test at its own spot along x. */
class CrossbowTest {

    /**
     * Shared by every helper and test. It is filled in start, so nothing here works before the
     * host has been started.
     */
    static World world;

    /** Other mods' mobs the advancements count by their names. */
    public static class Pillager extends EntityCreature {
        public Pillager(World world) {
            super(world);
        }
    }

    /**
     * Registered in start under the name phantom. The piercing test below shoots two of them, and
     * one more joins the five-kind shot.
     */
    public static class Phantom extends EntityCreature {
        public Phantom(World world) {
            super(world);
        }
    }

    public static class Husk extends EntityCreature {
        public Husk(World world) {
            super(world);
        }
    }

    /**
     * The host is started before the world is read. The three mob classes are registered
     * afterwards under the othermod namespace with ids 1 to 3, so the advancement tests can meet
     * them by their names pillager, phantom and husk.
     */
    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        ForgeRegistries.ENTITIES.registerAll(
                EntityEntryBuilder.create().entity(Pillager.class).id(new ResourceLocation("othermod", "pillager"), 1).name("pillager").build(),
                EntityEntryBuilder.create().entity(Phantom.class).id(new ResourceLocation("othermod", "phantom"), 2).name("phantom").build(),
                EntityEntryBuilder.create().entity(Husk.class).id(new ResourceLocation("othermod", "husk"), 3).name("husk").build());
    }

    /** A player at x looking along +z, holding a crossbow with these enchantments. */
    static EntityPlayerMP shooter(String name, double x, Enchantment... enchantments) {
        EntityPlayerMP player = ModHost.player(name);
        player.func_70012_b(x, 64, 0, 0, 0);
        ItemStack crossbow = new ItemStack(CrossbowContent.crossbow);
        Map<Enchantment, Integer> levels = new HashMap<>();
        // Repeating an enchantment raises its level. Passing quickCharge twice merges to level 2,
        // and the four piercing copies in the last test become level 4.
        for (Enchantment e : enchantments) levels.merge(e, 1, Integer::sum);
        // The merged level map is handed to EnchantmentHelper together with the new stack before
        // the stack goes into the main hand.
        EnchantmentHelper.func_82782_a(levels, crossbow);
        player.func_184611_a(EnumHand.MAIN_HAND, crossbow);
        return player;
    }

    /**
     * Returns the result of the right click so tests can check for SUCCESS or FAIL. charge calls
     * it to begin drawing, and a second call fires a loaded crossbow.
     */
    static EnumActionResult use(EntityPlayerMP player) {
        return player.interactionManager.processRightClick(player, world, player.func_184614_ca(), EnumHand.MAIN_HAND);
    }

    /** Holds use for the given ticks and lets go. */
    static void charge(EntityPlayerMP player, int ticks) {
        // Use starts the draw, world ticks advance it, and stopActiveHand lets go. The tests show
        // 25 ticks loading a plain crossbow and 24 ticks leaving it empty.
        use(player);
        ticks(ticks);
        player.stopActiveHand();
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /**
     * Keeps only entities of the given type whose field_70165_t lies within 4 of x. Because every
     * test keeps its own x, leftovers from other tests are not counted.
     */
    static <T extends Entity> List<T> near(Class<T> type, double x) {
        return world.field_72996_f.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> Math.abs(e.field_70165_t - x) < 4).collect(Collectors.toList());
    }

    /**
     * Most targets get health 1 so that any single hit kills them. The zombies that must survive
     * one hit get 20.
     */
    static <T extends EntityLivingBase> T mob(T mob, double x, double z, float health) {
        mob.func_70107_b(x, 64, z);
        mob.func_70606_j(health);
        world.func_72838_d(mob);
        return mob;
    }

    /**
     * Looks up villagerbackport:adventure/<name> and reports whether the player's progress on it
     * is complete.
     */
    static boolean granted(EntityPlayerMP player, String name) {
        Advancement advancement = ModHost.server().func_191949_aK().func_192778_a(
                new ResourceLocation("villagerbackport", "adventure/" + name));
        return player.func_192039_O().func_192747_a(advancement).func_192105_a();
    }

    @Test
    void crossbowEnchantmentsAndProjectilesAreRegistered() {
        assertSame(CrossbowContent.crossbow, ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport:crossbow")));
        assertSame(CrossbowContent.multishot, ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("minecraft:multishot")));
        for (String id : new String[] {"crossbow_arrow", "crossbow_spectral_arrow", "crossbow_firework"}) {
            assertNotNull(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("villagerbackport", id)), id);
        }
    }

    @Test
    void theRecipeJsonCraftsTheCrossbow() {
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        // The grid is row-major: slot i is row i / 3 and column i % 3. The null entries leave
        // slots 6 and 8, the bottom corners, empty.
        Item[] items = {Items.field_151055_y, Items.field_151042_j, Items.field_151055_y, Items.field_151007_F,
                Item.func_150898_a(Blocks.field_150479_bC), Items.field_151007_F, null, Items.field_151055_y, null};
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) grid.func_70299_a(i, new ItemStack(items[i]));
        }
        assertSame(CrossbowContent.crossbow, CraftingManager.func_82787_a(grid, world).func_77973_b());
    }

    @Test
    void holdingUseWithArrowsChargesItAndUsingAgainFiresAnArrow() {
        EntityPlayerMP player = shooter("Loader", 1000);
        // Two stacked arrows go into inventory slot 5. Loading takes one, which is why the count
        // drops to 1 below.
        player.field_71071_by.mainInventory.set(5, new ItemStack(Items.field_151032_g, 2));
        charge(player, 25);
        ItemStack crossbow = player.func_184614_ca();
        assertTrue(ItemCrossbow.isCharged(crossbow));
        // The charged projectile is kept in the stack's ChargedProjectiles list, read with
        // compound tag type 10. Its first entry names the loaded item.
        assertEquals("minecraft:arrow", crossbow.func_77978_p().func_150295_c("ChargedProjectiles", 10).func_150305_b(0).func_74779_i("id"));
        assertEquals(1, player.field_71071_by.mainInventory.get(5).func_190916_E());

        assertEquals(EnumActionResult.SUCCESS, use(player));
        assertFalse(ItemCrossbow.isCharged(crossbow));
        List<EntityCrossbowArrow> arrows = near(EntityCrossbowArrow.class, 1000);
        assertEquals(1, arrows.size());
        EntityArrow arrow = arrows.get(0);
        // The arrow's speed is the length of its motion vector. It must be within 0.1 of 3.15.
        double speed = Math.sqrt(arrow.field_70159_w * arrow.field_70159_w + arrow.field_70181_x * arrow.field_70181_x
                + arrow.field_70179_y * arrow.field_70179_y);
        assertEquals(3.15, speed, 0.1);
        // A single shot adds exactly one to the crossbow's use statistic.
        assertEquals(1, player.getStatFile().readStat(StatList.func_188057_b(CrossbowContent.crossbow)));
    }

    @Test
    void releasedEarlyOrWithoutAmmunitionItStaysEmpty() {
        EntityPlayerMP empty = shooter("NoAmmo", 1100);
        // With no ammunition the use fails and leaves the hand inactive, so the crossbow is never
        // drawn.
        assertEquals(EnumActionResult.FAIL, use(empty));
        assertFalse(empty.func_184587_cr());

        EntityPlayerMP early = shooter("Early", 1110);
        early.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        // This is one tick short of the 25 that load a plain crossbow. The off-hand arrow is left
        // untouched, still a count of 1.
        charge(early, 24);
        assertFalse(ItemCrossbow.isCharged(early.func_184614_ca()));
        assertEquals(1, early.func_184592_cb().func_190916_E());
    }

    @Test
    void quickChargeTwoLoadsInFifteenTicks() {
        EntityPlayerMP player = shooter("Quick", 1200, CrossbowContent.quickCharge, CrossbowContent.quickCharge);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g, 2));
        // Quick charge at level 2 cuts the draw from 25 ticks to 15, and 15 ticks then load it.
        assertEquals(15, ItemCrossbow.chargeTicks(player.func_184614_ca()));
        charge(player, 15);
        assertTrue(ItemCrossbow.isCharged(player.func_184614_ca()));
    }

    @Test
    void multishotFiresThreeArrowsOnlyTheCentreOneCanBePickedUp() {
        EntityPlayerMP player = shooter("Multi", 1300, CrossbowContent.multishot);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g, 5));
        charge(player, 25);
        // Multishot loads three arrows but uses only one item, taking the stack from 5 to 4.
        assertEquals(4, player.func_184592_cb().func_190916_E());
        use(player);
        List<EntityCrossbowArrow> arrows = near(EntityCrossbowArrow.class, 1300);
        assertEquals(3, arrows.size());
        // Only one of the three arrows has pickup status ALLOWED, so the side arrows cannot be
        // collected.
        assertEquals(1, arrows.stream().filter(a -> a.field_70251_a == EntityArrow.PickupStatus.ALLOWED).count());
    }

    @Test
    void piercingTwoArrowHitsThreeZombiesOnceEach() {
        EntityPlayerMP player = shooter("Piercer", 1400, CrossbowContent.piercing, CrossbowContent.piercing);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        // The zombies stand in a line along +z at 4, 5.5 and 7 in front of the shooter at z 0, and
        // each has 20 health. Piercing level 2 lets one arrow pass through all three.
        List<EntityZombie> zombies = Arrays.asList(mob(new EntityZombie(world), 1400, 4, 20),
                mob(new EntityZombie(world), 1400, 5.5, 20), mob(new EntityZombie(world), 1400, 7, 20));
        charge(player, 25);
        use(player);
        ticks(5);
        // Two hits would deal at least 14 and leave health at 6 or below. The 9 to 13 window
        // therefore also proves that no zombie was hit twice.
        for (EntityZombie zombie : zombies) {
            // One hit deals 7 to 11.
            assertTrue(zombie.func_110143_aJ() >= 9 && zombie.func_110143_aJ() <= 13, "health " + zombie.func_110143_aJ());
        }
    }

    @Test
    void aPiercingArrowGoesThroughARaisedShieldAPlainOneDoesNot() {
        EntityPlayerMP blocker = ModHost.player("Blocker");
        // The blocker stands at z 6 with yaw 180, facing back toward shooters at z 0. Five ticks
        // pass so the raised shield becomes active before anything is fired.
        blocker.func_70012_b(1500, 64, 6, 180, 0);
        blocker.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_185159_cQ));
        blocker.interactionManager.processRightClick(blocker, world, blocker.func_184592_cb(), EnumHand.OFF_HAND);
        ticks(5);
        assertTrue(blocker.func_184585_cz());

        EntityPlayerMP plain = shooter("PlainShot", 1500);
        plain.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        charge(plain, 25);
        use(plain);
        ticks(3);
        // The plain arrow is stopped by the shield, so health stays at the full 20.
        assertEquals(20.0F, blocker.func_110143_aJ());

        EntityPlayerMP piercer = shooter("PiercingShot", 1500, CrossbowContent.piercing);
        piercer.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        charge(piercer, 25);
        use(piercer);
        ticks(3);
        // The piercing arrow deals damage even though the shield stays raised.
        assertTrue(blocker.func_110143_aJ() < 20.0F);
        assertTrue(blocker.func_184585_cz());
    }

    @Test
    void multishotAndPiercingExcludeEachOtherAndOldIdsAreRemapped() {
        // multishot and piercing are refused as a pair, while multishot and quickCharge are
        // accepted. Piercing suits the crossbow stack but not an arrow stack.
        assertFalse(CrossbowContent.multishot.func_191560_c(CrossbowContent.piercing));
        assertTrue(CrossbowContent.multishot.func_191560_c(CrossbowContent.quickCharge));
        assertTrue(CrossbowContent.piercing.func_92089_a(new ItemStack(CrossbowContent.crossbow)));
        assertFalse(CrossbowContent.piercing.func_92089_a(new ItemStack(Items.field_151032_g)));

        // This feeds in saved names from the mod's own namespace. quick_charge must resolve to the
        // current enchantment, and sharpness must resolve to nothing.
        ModHost.loadSavedNames(ForgeRegistries.ENCHANTMENTS, Arrays.asList(
                new ResourceLocation("villagerbackport:quick_charge"), new ResourceLocation("villagerbackport:sharpness")));
        assertSame(CrossbowContent.quickCharge, ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("villagerbackport:quick_charge")));
        assertNull(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("villagerbackport:sharpness")));
    }

    @Test
    void aStarRocketExplodesOnContactWithDamageFallingOffWithDistance() {
        EntityPlayerMP player = shooter("Rocketeer", 1600);
        ItemStack rocket = new ItemStack(Items.field_151152_bP);
        // The Explosions list holds two empty compounds, which makes the rocket carry two stars.
        NBTTagCompound fireworks = new NBTTagCompound();
        NBTTagList stars = new NBTTagList();
        stars.func_74742_a(new NBTTagCompound());
        stars.func_74742_a(new NBTTagCompound());
        fireworks.func_74782_a("Explosions", stars);
        rocket.func_77982_d(new NBTTagCompound());
        rocket.func_77978_p().func_74782_a("Fireworks", fireworks);
        player.func_184611_a(EnumHand.OFF_HAND, rocket);
        // The target is at z 6 in the rocket's path. The far zombie at z 13 is more than 5 beyond
        // wherever the rocket bursts near the target.
        EntityZombie target = mob(new EntityZombie(world), 1600, 6, 20);
        EntityZombie far = mob(new EntityZombie(world), 1600, 13, 20);
        charge(player, 25);
        // Loading takes the only rocket, leaving the off hand empty.
        assertTrue(player.func_184592_cb().func_190926_b());
        use(player);
        EntityCrossbowFirework fired = near(EntityCrossbowFirework.class, 1600).get(0);
        ticks(4);
        assertTrue(fired.field_70128_L);
        // Damage falls off with distance d from the burst as 9 * sqrt((5 - d) / 5). For example d
        // = 1 gives 9 * sqrt(0.8), about 8.05, so the target ends near 11.95.
        float expected = 9.0F * (float) Math.sqrt((5.0 - fired.func_70032_d(target)) / 5.0);
        assertEquals(20.0F - expected, target.func_110143_aJ(), 0.01F);
        assertEquals(20.0F, far.func_110143_aJ());
    }

    @Test
    void firingGrantsOlBetsyAndKillingAPillagerGrantsWhosThePillagerNow() {
        EntityPlayerMP player = shooter("Betsy", 1700);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        // The pillager at z 5 has 1 health, so the arrow kills it.
        mob(new Pillager(world), 1700, 5, 1);
        charge(player, 25);
        // Loading alone does not grant ol_betsy; it comes only once the crossbow is fired.
        assertFalse(granted(player, "ol_betsy"));
        use(player);
        assertTrue(granted(player, "ol_betsy"));
        ticks(3);
        assertTrue(granted(player, "whos_the_pillager_now"));
        // A single kill does not grant arbalistic.
        assertFalse(granted(player, "arbalistic"));
    }

    @Test
    void twoPhantomsWithOneArrowAndFiveKindsWithOneShot() {
        EntityPlayerMP birds = shooter("Birds", 1800, CrossbowContent.piercing);
        birds.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        // Both phantoms have 1 health and stand at z 4 and 6, so a piercing level 1 arrow can kill
        // both.
        mob(new Phantom(world), 1800, 4, 1);
        mob(new Phantom(world), 1800, 6, 1);
        charge(birds, 25);
        use(birds);
        ticks(4);
        assertTrue(granted(birds, "two_birds_one_arrow"));

        // Four copies of piercing give level 4. The five targets of different kinds stand at z 4,
        // 5.5, 7, 8.5 and 10, and each has 1 health.
        EntityPlayerMP archer = shooter("Archer", 1900, Collections.nCopies(4, CrossbowContent.piercing).toArray(new Enchantment[0]));
        archer.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        EntityLivingBase[] kinds = {new EntityZombie(world), new EntityVillager(world), new Pillager(world), new Phantom(world), new Husk(world)};
        for (int i = 0; i < kinds.length; i++) mob(kinds[i], 1900, 4 + 1.5 * i, 1);
        charge(archer, 25);
        use(archer);
        ticks(5);
        // All five must be dead from one shot before arbalistic is checked.
        assertTrue(Arrays.stream(kinds).allMatch(e -> e.field_70128_L));
        assertTrue(granted(archer, "arbalistic"));
    }
}
