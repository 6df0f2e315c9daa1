/*
 * Tests cats and ocelots in one shared server world, each test on its own floor at a separate
 * multiple of 1000 on x so their entities do not meet. The player helper puts a named player at
 * the centre of a block; hold puts a stack in the main hand and returns that same object so
 * callers can watch its count; tame feeds cod until the cat is tamed or the cod runs out. Tests
 * that change ModConfig put the default back in a finally block, since every other test reads it
 * too.
 */
package com.midezo.villagerbackport.cat;

import static com.midezo.villagerbackport.TestWorld.floor;
import static com.midezo.villagerbackport.TestWorld.spawn;
import static com.midezo.villagerbackport.TestWorld.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.BlockBed;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Cats and ocelots living in the world, each test on a floor of its own far from the others. */
class CatTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = ModHost.player(name);
        player.func_70012_b(x + 0.5, 64, z + 0.5, 0, 0);
        return player;
    }

    static ItemStack hold(EntityPlayerMP player, ItemStack stack) {
        player.func_184611_a(EnumHand.MAIN_HAND, stack);
        return stack;
    }

    /** Feeds raw cod until the cat is tamed; returns how many it ate. */
    static int tame(EntityPlayerMP player, EntityCat cat) {
        // A fresh 64-cod stack each call, so the returned count is how many this one cat took.
        ItemStack cod = hold(player, new ItemStack(Items.field_151115_aP, 64));
        while (!cat.func_70909_n() && cod.func_190916_E() > 0) player.func_190775_a(cat, EnumHand.MAIN_HAND);
        return 64 - cod.func_190916_E();
    }

    @Test
    void aCatIsTamedWithCodSitsOnCommandWearsDyeAndKeepsItAll() {
        floor(1000, 0);
        EntityPlayerMP player = player("Tamer", 1000, 0);
        ItemStack egg = hold(player, new ItemStack(Items.field_151063_bx));
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound entity = new NBTTagCompound();
        entity.func_74778_a("id", "villagerbackport:cat");
        tag.func_74782_a("EntityTag", entity);
        egg.func_77982_d(tag);
        // The spawn egg carries an EntityTag id of villagerbackport:cat, and using it on the top
        // of (1000, 63, 2) puts the cat at (1000, 64, 2), which the search box catches.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, new BlockPos(1000, 63, 2), EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        EntityCat cat = world.func_72872_a(EntityCat.class, new AxisAlignedBB(new BlockPos(1000, 64, 2)).func_186662_g(1)).get(0);
        assertTrue(cat.getCatType() >= 0 && cat.getCatType() < EntityCat.TYPES.length);

        // Over many cats about one cod in three tames.
        int eaten = tame(player, cat);
        // With one in three, a cat takes on average 3 cod, so 30 cats take about 90; the test
        // accepts anything from 51 to 139.
        for (int i = 0; i < 29; i++) eaten += tame(player, spawn(new EntityCat(world), 1003, 3));
        assertTrue(eaten > 50 && eaten < 140, eaten + " cod for 30 cats");
        assertEquals(player.func_110124_au(), cat.func_184753_b());

        // One tick lets the sitting state show after taming.
        world.tick();
        assertTrue(cat.func_70906_o(), "a newly tamed cat sits");
        hold(player, ItemStack.field_190927_a);
        player.func_190775_a(cat, EnumHand.MAIN_HAND);
        world.tick();
        assertFalse(cat.func_70906_o(), "told to stand");

        // Two blue dyes in hand; colouring the collar uses exactly one.
        ItemStack dye = hold(player, new ItemStack(Items.field_151100_aR, 2, EnumDyeColor.BLUE.func_176767_b()));
        player.func_190775_a(cat, EnumHand.MAIN_HAND);
        assertEquals(EnumDyeColor.BLUE, cat.getCollarColor());
        assertEquals(1, dye.func_190916_E());

        // A new cat read from the first cat's saved NBT must keep type, collar colour and owner.
        EntityCat loaded = new EntityCat(world);
        loaded.func_70020_e(cat.func_189511_e(new NBTTagCompound()));
        assertEquals(cat.getCatType(), loaded.getCatType());
        assertEquals(EnumDyeColor.BLUE, loaded.getCollarColor());
        assertEquals(player.func_110124_au(), loaded.func_184753_b());
    }

    @Test
    void aHurtCatEatsTheLastFishAndHeals() {
        floor(2000, 0);
        EntityPlayerMP player = player("Healer", 2000, 0);
        EntityCat cat = spawn(new EntityCat(world), 2001, 1);
        tame(player, cat);
        // After 5 damage, one cod must bring health to exactly 7, and the single-item stack must
        // then be empty.
        cat.func_70097_a(DamageSource.field_76368_d, 5.0F);
        ItemStack last = hold(player, new ItemStack(Items.field_151115_aP, 1));
        player.func_190775_a(cat, EnumHand.MAIN_HAND);
        assertTrue(last.func_190926_b());
        assertEquals(7.0F, cat.func_110143_aJ(), 0.001F);
    }

    @Test
    void twoTamedCatsFedFishHaveAKittenOfAParentsType() {
        floor(3000, 0);
        EntityPlayerMP player = player("Breeder", 3000, 0);
        EntityCat mother = spawn(new EntityCat(world), 3002, 0);
        EntityCat father = spawn(new EntityCat(world), 3002, 2);
        // Types 3 and 6 are fixed so the kitten's type can be checked against both parents.
        mother.setCatType(3);
        father.setCatType(6);
        for (EntityCat cat : new EntityCat[] {mother, father}) {
            tame(player, cat);
            hold(player, ItemStack.field_190927_a);
            // Each cat is tamed, told to stand with an empty hand, then fed one more cod.
            player.func_190775_a(cat, EnumHand.MAIN_HAND);
            hold(player, new ItemStack(Items.field_151115_aP, 1));
            player.func_190775_a(cat, EnumHand.MAIN_HAND);
        }
        AxisAlignedBB around = new AxisAlignedBB(new BlockPos(3002, 64, 1)).func_186662_g(8);
        // Up to 400 ticks for a third cat to appear in the box; the kitten is then told apart as
        // the child.
        assertTrue(tickUntil(400, () -> world.func_72872_a(EntityCat.class, around).size() == 3));
        EntityCat kitten = world.func_72872_a(EntityCat.class, around).stream().filter(EntityCat::func_70631_g_).findFirst().get();
        assertTrue(kitten.getCatType() == 3 || kitten.getCatType() == 6);
        assertEquals(player.func_110124_au(), kitten.func_184753_b());
    }

    @Test
    void tamingACatOfEachTypeCompletesTheCatalogue() {
        floor(4000, 0);
        EntityPlayerMP player = player("Collector", 4000, 0);
        Advancement catalogue = ModHost.server().func_191949_aK().func_192778_a(CatAdvancements.COMPLETE_CATALOGUE);
        for (int type = 0; type < EntityCat.TYPES.length; type++) {
            // Checked before each taming, so the advancement must stay undone until the last type
            // in TYPES is tamed.
            assertFalse(player.func_192039_O().func_192747_a(catalogue).func_192105_a());
            EntityCat cat = spawn(new EntityCat(world), 4002, 2);
            cat.setCatType(type);
            tame(player, cat);
        }
        assertTrue(player.func_192039_O().func_192747_a(catalogue).func_192105_a());
    }

    @Test
    void aTamedCatLiesOnABedAndSitsOnAChestThatThenStaysShut() {
        floor(5000, 0);
        EntityPlayerMP player = player("Owner", 5000, 0);
        BlockPos bed = new BlockPos(5004, 64, 3);
        // The bed is placed from its default state only.
        world.func_180501_a(bed, Blocks.field_150324_C.func_176223_P(), 3);
        EntityCat sleeper = spawn(new EntityCat(world), 5001, 1);
        tame(player, sleeper);
        hold(player, ItemStack.field_190927_a);
        player.func_190775_a(sleeper, EnumHand.MAIN_HAND);
        // The cat is stood up, then has up to 600 ticks to lie down, and must end on the block
        // above the bed.
        assertTrue(tickUntil(600, sleeper::isLying));
        assertEquals(bed.func_177984_a(), new BlockPos(sleeper));

        floor(5100, 0);
        BlockPos chest = new BlockPos(5104, 64, -3);
        world.func_180501_a(chest, Blocks.field_150486_ae.func_176223_P(), 3);
        EntityCat sitter = spawn(new EntityCat(world), 5101, 1);
        // The owner moves to the second floor so the new cat is tamed and stood up near the chest.
        player.func_70012_b(5100.5, 64, 0.5, 0, 0);
        tame(player, sitter);
        hold(player, ItemStack.field_190927_a);
        player.func_190775_a(sitter, EnumHand.MAIN_HAND);
        assertTrue(tickUntil(600, () -> sitter.func_70906_o() && new BlockPos(sitter).equals(chest.func_177984_a())));
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, chest, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        // With the cat sitting on the chest, a plain right-click opens no container.
        assertNull(player.field_71070_bA, "the cat keeps the chest shut");
        player.setSneaking(true);
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, chest, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        player.setSneaking(false);
        assertTrue(player.field_71070_bA instanceof ContainerChest, "sneaking opens it");
        // Closed so no open container is left behind.
        player.closeScreen();
    }

    @Test
    void aCreeperFleesACatWithinSixBlocks() {
        floor(6000, 0);
        // The only player stands 20 blocks off, away from the cat and creepers.
        player("Watcher", 6000, -20);
        EntityCat cat = spawn(new EntityCat(world), 6000, 0);
        EntityCreeper creeper = spawn(new EntityCreeper(world), 6000, 4);
        // The creeper starts 4 blocks from the cat and has 100 ticks to move until its distance
        // value to the cat passes 49.
        assertTrue(tickUntil(100, () -> creeper.func_70068_e(cat) > 49.0));

        ModConfig.cats.creepersFearCats = false;
        try {
            EntityCreeper bold = spawn(new EntityCreeper(world), 6000, -4);
            // The condition is always false, so this runs the full 100 ticks.
            tickUntil(100, () -> false);
            // A creeper spawned at block z -4 sits at -3.5, so that coordinate after 100 ticks
            // means it never moved.
            assertEquals(-3.5, bold.field_70161_v, 0.001, "with creepersFearCats off it stays");
        } finally {
            ModConfig.cats.creepersFearCats = true;
        }
    }

    /** Another mod's phantom. */
    public static class Phantom extends EntityLiving {
        public Phantom(World world) {
            super(world);
        }
    }

    @Test
    void aPhantomNearCatsDropsItsTargetAndClimbs() {
        // Registered under the othermod namespace with the path phantom, the same way another
        // mod's entity would be.
        EntityEntry entry = new EntityEntry(Phantom.class, Phantom::new);
        entry.setRegistryName(new ResourceLocation("othermod", "phantom"));
        ForgeRegistries.ENTITIES.register(entry);
        floor(7000, 0);
        EntityPlayerMP player = player("Stargazer", 7000, 0);
        spawn(new EntityCat(world), 7001, 0);
        Phantom phantom = spawn(new Phantom(world), 7000, 2);
        // Raised to y 72 and aimed at the player before any tick runs.
        phantom.func_70107_b(7000.5, 72, 2.5);
        phantom.func_70624_b(player);
        // Within 10 ticks near the cat the phantom must drop its target, and after one more tick
        // it must be above 72.
        assertTrue(tickUntil(10, () -> phantom.func_70638_az() == null));
        world.tick();
        assertTrue(phantom.field_70163_u > 72.0);
    }

    @Test
    void aWildOcelotFedCodNearbyComesToTrustThePlayer() {
        floor(8000, 0);
        EntityPlayerMP player = player("Friend", 8000, 0);
        EntityOcelot ocelot = spawn(new EntityOcelot(world), 8000, 2);
        for (EntityAITasks.EntityAITaskEntry entry : ocelot.field_70714_bg.field_75782_a) {
            // Classes are compared exactly, so only a plain EntityAIAvoidEntity fails; subclasses
            // pass.
            assertFalse(entry.field_75733_a.getClass() == EntityAIAvoidEntity.class, "the plain flight is gone");
        }
        ItemStack cod = hold(player, new ItemStack(Items.field_151115_aP, 64));
        while (!OcelotTrust.isTrusting(ocelot) && cod.func_190916_E() > 0) player.func_190775_a(ocelot, EnumHand.MAIN_HAND);
        assertTrue(OcelotTrust.isTrusting(ocelot));
        assertFalse(ocelot.func_70909_n(), "trusting, not tamed");

        // Eight blocks from the player; feeding it must take none of the 3 cod.
        EntityOcelot far = spawn(new EntityOcelot(world), 8000, 8);
        hold(player, new ItemStack(Items.field_151115_aP, 3));
        player.func_190775_a(far, EnumHand.MAIN_HAND);
        assertEquals(3, player.func_184586_b(EnumHand.MAIN_HAND).func_190916_E(), "too far away to eat");
    }

    @Test
    void aTamedOcelotBecomesACatOfTheSameLookAndOwner() {
        floor(9000, 0);
        EntityPlayerMP player = player("OldOwner", 9000, 0);
        EntityOcelot ocelot = new EntityOcelot(world);
        // A tamed ocelot with owner and skin type 2, added through spawn.
        ocelot.func_70903_f(true);
        ocelot.func_184754_b(player.func_110124_au());
        ocelot.func_70912_b(2);
        spawn(ocelot, 9002, 2);
        // After one server tick the ocelot must be dead and exactly one cat must stand in its
        // place, of type red and owned by the same player object.
        ModHost.server().tick();
        assertTrue(ocelot.field_70128_L);
        List<EntityCat> cats = world.func_72872_a(EntityCat.class, new AxisAlignedBB(new BlockPos(9002, 64, 2)).func_186662_g(1));
        assertEquals(1, cats.size());
        assertEquals("red", cats.get(0).getTypeName());
        assertSame(player, cats.get(0).func_70902_q());
    }

    @Test
    void catSoundsAreRegistered() {
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport", "entity.cat.beg_for_food")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport", "entity.ocelot.ambient")));
        // The eat sound must be the very object held in CatContent.eat.
        assertSame(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport", "entity.cat.eat")), CatContent.eat);
    }
}
