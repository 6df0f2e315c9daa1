/*
 * Checks how villagers claim and work job sites in a server-side ModHost world shared across the
 * class. The helpers lay stone floors, spawn villagers with a given profession number and place
 * composters by registry name; the tests tick the world and read JobSite, JobSiteTickets,
 * PoiTickets, Employment and the world's playedSounds. A site is held both as the villager's
 * JobSite and as a ticket on the block, and the tests check that both sides stay in step when a
 * site is claimed, reloaded, broken or given up. Tests that need work hours first set the world
 * time to 2000 or 3000, and the mobGriefing rule is set back to true at the end of its test.
 */
package com.midezo.villagerbackport.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.block.BlockComposter;
import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.restock.WorkSounds;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Villagers taking and working job sites, each on its own stone floor. */
class VillagerJobsTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    static void floor(int x0, int z0, int x1, int z1) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0, 63, z0), new BlockPos(x1, 63, z1))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    /**
     * profession is passed straight to the villager; the tests use 0, 3 and 5, and treat 5 as a
     * nitwit.
     */
    static EntityVillager villager(double x, double z, int profession) {
        EntityVillager villager = new EntityVillager(world, profession);
        villager.func_70107_b(x + 0.5, 64, z + 0.5);
        world.func_72838_d(villager);
        return villager;
    }

    static BlockPos composter(int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:composter"))
                .func_176223_P(), 3);
        return pos;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /**
     * Counts the EntityAIFarm entries among the villager's tasks, so a duplicated farm task would
     * show as 2 instead of 1.
     */
    static int farmTasks(EntityVillager villager) {
        int count = 0;
        for (EntityAITasks.EntityAITaskEntry entry : villager.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof EntityAIFarm) count++;
        }
        return count;
    }

    @Test
    void joblessVillagerClaimsAComposterAndBecomesAFarmer() {
        floor(0, 0, 10, 10);
        BlockPos composter = composter(5, 5);
        EntityVillager first = villager(2, 2, 3);
        EntityVillager nitwit = villager(3, 2, 5);
        assertTrue(Employment.isUnemployed(first));
        // 20 ticks are enough for the claim, and taking the composter must turn the villager into
        // a farmer with exactly one farm task.
        ticks(20);
        assertEquals(composter, JobSite.get(first));
        assertEquals("farmer", WorkSounds.careerOf(first).getName());
        assertEquals(1, farmTasks(first));
        // The nitwit gets neither a site nor a farm task.
        assertNull(JobSite.get(nitwit));
        assertEquals(0, farmTasks(nitwit));

        EntityVillager second = villager(2, 3, 3);
        // The claimed composter is not free for a second villager.
        assertFalse(PoiTickets.isFreeFor(PoiTickets.Kind.JOB, world, composter, second));
        PoiTickets.reloadForTest(world);
        // After the tickets are reloaded from the world, the holder is still the first villager's
        // UUID, so the claim survives a reload.
        assertEquals(first.func_110124_au(), JobSiteTickets.holder(world, composter));

        // Breaking the composter ends the job site and frees its ticket for another villager.
        world.func_175698_g(composter);
        assertNull(JobSite.validated(first));
        assertTrue(JobSiteTickets.isFreeFor(world, composter, second));
    }

    @Test
    void farmerWalksToItsSiteInWorkHoursRestocksAndSoundsItsWork() {
        floor(320, 0, 340, 4);
        BlockPos composter = composter(335, 2);
        EntityVillager farmer = villager(321, 2, 0);
        assertTrue(Employment.assign(farmer, "farmer", false));
        MerchantRecipeList offers = new MerchantRecipeList();
        // The offer's uses equal its limit of 12, so it starts out spent, as the assert after
        // setBuyingList shows; restocking at the site must reset it.
        offers.add(new MerchantRecipe(new ItemStack(Items.field_151015_O, 20), ItemStack.field_190927_a,
                new ItemStack(Items.field_151025_P), 12, 12));
        VillagerAccess.setBuyingList(farmer, offers);
        assertTrue(offers.get(0).func_82784_g());
        world.setWorldTime(3000);
        // At 3000, inside work hours, 20 ticks let the farmer claim the composter at x 335, and
        // 200 more let it walk there from x 321 and work.
        ticks(20);
        assertEquals(composter, JobSite.get(farmer));
        ticks(200);
        assertTrue(JobSite.isAtSite(farmer));
        assertFalse(offers.get(0).func_82784_g());
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.WORK.get("farmer")));
    }

    @Test
    void siteBehindWallsIsGivenUpAfterTheClaimClock() {
        floor(600, 20, 612, 24);
        BlockPos composter = composter(610, 22);
        for (int y = 64; y <= 66; y++) {
            // The wall at x 608 covers y 64 to 66 and z 20 to 24, the whole floor width, so no
            // path reaches the composter at x 610.
            for (int z = 20; z <= 24; z++) world.func_180501_a(new BlockPos(608, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
        EntityVillager walled = villager(601, 22, 0);
        assertTrue(Employment.assign(walled, "farmer", false));
        // The ticket and the site are set by hand, since the villager could never reach the
        // composter to claim it.
        PoiTickets.take(PoiTickets.Kind.JOB, world, composter, walled);
        JobSite.set(walled, composter);
        assertFalse(WorkPathing.walkTo(walled, composter, 0.5));
        world.setWorldTime(2000);
        // 1400 ticks from 2000 run past the claim clock, after which both the site and its ticket
        // are released.
        ticks(1400);
        assertNull(JobSite.validated(walled));
        assertNull(JobSiteTickets.holder(world, composter));
    }

    @Test
    void librarianStepsOffABellAndWalksRoundAWallToItsLecternTwentyBlocksOff() {
        floor(900, 0, 925, 20);
        BlockPos lectern = new BlockPos(920, 64, 10);
        world.func_180501_a(lectern, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:lectern"))
                .func_176223_P(), 3);
        for (int y = 64; y <= 66; y++) {
            // This wall at x 910 covers only z 6 to 14 of a floor that runs from z 0 to 20, so the
            // way to the lectern goes around it.
            for (int z = 6; z <= 14; z++) world.func_180501_a(new BlockPos(910, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
        // It starts on top of a bell, as a villager that gathered there may, and steps down off it.
        world.func_180501_a(new BlockPos(900, 64, 10), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell"))
                .func_176223_P(), 3);
        EntityVillager librarian = villager(900, 10, 0);
        // Moved up to y 65, on top of the bell.
        librarian.func_70107_b(900.5, 65, 10.5);
        assertTrue(Employment.assign(librarian, "librarian", false));
        assertTrue(WorkPathing.walkTo(librarian, lectern, 0.5));
        // Stops once within the bound of 4 or after 600 ticks; the failure message gives the
        // position where it stopped.
        for (int i = 0; i < 600 && librarian.func_174831_c(lectern) > 4; i++) world.tick();
        assertTrue(librarian.func_174831_c(lectern) <= 4, "stopped at " + librarian.func_180425_c());
    }

    @Test
    void farmerBakesBreadAndCompostsItsSurplusSeeds() {
        floor(896, 56, 904, 64);
        BlockPos composter = composter(900, 60);
        EntityVillager farmer = villager(900, 61, 0);
        assertTrue(Employment.assign(farmer, "farmer", false));
        farmer.func_175551_co().func_174894_a(new ItemStack(Items.field_151015_O, 9));
        // 9 of the first item and 15 of the second; after one visit the asserts expect 3 of the
        // baked item, none of the first and 10 of the second, so 5 went into the composter.
        farmer.func_175551_co().func_174894_a(new ItemStack(Items.field_151014_N, 15));
        world.setWorldTime(3000);
        // Beside its composter in working hours, it works there at once and again every 300 ticks.
        ticks(20);
        assertEquals(composter, JobSite.get(farmer));
        assertEquals(3, count(farmer, Items.field_151025_P));
        assertEquals(0, count(farmer, Items.field_151015_O));
        assertEquals(10, count(farmer, Items.field_151014_N));
        assertTrue(world.func_180495_p(composter).func_177229_b(BlockComposter.LEVEL) >= 1);

        // The composter is forced full and 20 more are added to make 30; the next visit, 300 ticks
        // later, must play one work sound at the composter yet take none.
        world.func_180501_a(composter, world.func_180495_p(composter).func_177226_a(BlockComposter.LEVEL, BlockComposter.FULL), 3);
        farmer.func_175551_co().func_174894_a(new ItemStack(Items.field_151014_N, 20));
        long visits = workSoundsAt(composter);
        ticks(300);
        assertEquals(visits + 1, workSoundsAt(composter));
        assertEquals(30, count(farmer, Items.field_151014_N), "a full composter takes no seeds");

        // A READY composter must be emptied below READY by the following visit.
        world.func_180501_a(composter, world.func_180495_p(composter).func_177226_a(BlockComposter.LEVEL, BlockComposter.READY), 3);
        ticks(300);
        assertTrue(world.func_180495_p(composter).func_177229_b(BlockComposter.LEVEL) < BlockComposter.READY);
    }

    static long workSoundsAt(BlockPos pos) {
        // Counts farmer work sounds played at exactly pos, so sounds from other spots are left
        // out.
        return world.playedSounds.stream().filter(s -> s.sound == ModSounds.WORK.get("farmer") && s.pos.equals(pos)).count();
    }

    /**
     * Sums the stack sizes of item over every slot of the villager's inventory.
     */
    static int count(EntityVillager villager, net.minecraft.item.Item item) {
        int total = 0;
        for (int i = 0; i < villager.func_175551_co().func_70302_i_(); i++) {
            ItemStack stack = villager.func_175551_co().func_70301_a(i);
            if (stack.func_77973_b() == item) total += stack.func_190916_E();
        }
        return total;
    }

    @Test
    void villagersPickUpFoodWithMobGriefingOff() {
        // mobGriefing is set to false for this test and set back to true at its end.
        world.func_82736_K().func_82764_b("mobGriefing", "false");
        EntityVillager villager = villager(1200, 80, 0);
        // The item lands on the villager's own block, so two ticks are enough for the pickup.
        world.func_72838_d(new EntityItem(world, 1200.5, 64, 80.5, new ItemStack(Items.field_151025_P, 2)));
        ticks(2);
        assertEquals(2, count(villager, Items.field_151025_P));
        world.func_82736_K().func_82764_b("mobGriefing", "true");
    }

    @Test
    void villagerFromASpawnEggOrSummonIsPlayerMade() {
        EntityPlayerMP player = ModHost.player("Egger");
        ItemStack egg = new ItemStack(Items.field_151063_bx);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound entity = new NBTTagCompound();
        // EntityTag with an id tells the egg which entity to make.
        entity.func_74778_a("id", "minecraft:villager");
        tag.func_74782_a("EntityTag", entity);
        egg.func_77982_d(tag);
        player.func_184611_a(EnumHand.MAIN_HAND, egg);
        BlockPos ground = new BlockPos(1500, 63, 100);
        world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3);
        // Using the egg on the top face of the block at y 63 puts the villager in the block above,
        // which is where the box below looks.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, ground, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        EntityVillager spawned = world.func_72872_a(EntityVillager.class,
                new net.minecraft.util.math.AxisAlignedBB(ground.func_177984_a())).get(0);
        assertTrue(SpawnSource.isPlayerMade(spawned));

        // A summon command at 1505 64 100, sent through the server's command manager, is the
        // second path the test name covers.
        ModHost.server().getCommandManager().executeCommand(ModHost.server(), "summon minecraft:villager 1505 64 100");
        assertTrue(SpawnSource.isPlayerMade(world.func_72872_a(EntityVillager.class,
                new net.minecraft.util.math.AxisAlignedBB(new BlockPos(1505, 64, 100))).get(0)));
    }
}
