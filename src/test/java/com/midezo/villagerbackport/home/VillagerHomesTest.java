/*
 * Drives villager home behaviour in a server-side ModHost world that every test in the class
 * shares. The helpers lay stone floors, spawn villagers and place two-block beds; the tests then
 * tick the world and read the results through HomeSite, HomeClaims, SleepCache, PanicWatch and the
 * Forge event bus. Each test uses its own x range, so mobs and blocks from other tests stay out of
 * its search boxes. Many tests set the world time first, because claiming, sleeping, playing and
 * gathering depend on it. tickUntil caps the waits for a behaviour, so a behaviour that never
 * happens fails instead of hanging.
 */
package com.midezo.villagerbackport.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.client.SleepCache;

import java.util.List;

import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockDoor;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Villagers' homes, sleep, shelter, breeding, panic, play, doors and gathering, each on its own stone floor. */
class VillagerHomesTest {

    /**
     * Assigned once in start and reused by all tests and helpers; nothing is cleared between
     * tests.
     */
    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    static void floor(int x0, int z0, int x1, int z1) {
        // The floor is one layer at y 63 between the two corners, so villagers and beds stand at y
        // 64.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0, 63, z0), new BlockPos(x1, 63, z1))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    static EntityVillager villager(double x, double z) {
        EntityVillager villager = new EntityVillager(world, 0);
        // The 0.5 offsets centre the villager on its block, which is why later position checks
        // compare against values such as 802.5.
        villager.func_70107_b(x + 0.5, 64, z + 0.5);
        world.func_72838_d(villager);
        return villager;
    }

    static BlockPos bed(int x, int z) {
        BlockPos head = new BlockPos(x, 64, z);
        world.func_180501_a(head, Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.HEAD), 3);
        // The head is at z and the foot one block towards -z, so a bed at (5, 5) also fills (5,
        // 64, 4).
        world.func_180501_a(head.func_177982_a(0, 0, -1), Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.FOOT), 3);
        return head;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /**
     * The condition is checked before each tick and once more after the last one, so it returns
     * true at once if already met and false only after most ticks without success.
     */
    static boolean tickUntil(int most, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < most; i++) {
            if (done.getAsBoolean()) return true;
            world.tick();
        }
        return done.getAsBoolean();
    }

    @Test
    void aVillagerClaimsAFreeBedAndASecondCannotTakeIt() {
        world.setWorldTime(1000);
        floor(0, 0, 10, 10);
        BlockPos bed = bed(5, 5);
        EntityVillager first = villager(2, 2);
        EntityVillager second = villager(8, 8);
        // 21 ticks give the claim logic time to run, and the test expects the bed to be taken
        // within them.
        ticks(21);
        // != on two booleans works as an exclusive or: it is true only when one villager holds the
        // bed, not both and not neither.
        assertTrue(bed.equals(HomeSite.get(first)) != bed.equals(HomeSite.get(second)), "exactly one holds the bed");
        EntityVillager holder = bed.equals(HomeSite.get(first)) ? first : second;
        EntityVillager other = holder == first ? second : first;
        assertTrue(HomeSite.isOccupiedByOther(other, bed));
        // With the only bed claimed, freeBedFor must find nothing for the other villager.
        assertNull(HomeClaims.freeBedFor(other, false));

        // Removing just the head block is enough for validated to drop the home.
        world.func_175698_g(bed);
        assertNull(HomeSite.validated(holder), "a broken bed is no home");
    }

    @Test
    void atBedtimeAHousedVillagerSleepsInItsBedAndWakesInTheMorning() {
        world.setWorldTime(1000);
        floor(100, 0, 112, 10);
        BlockPos bed = bed(110, 5);
        EntityVillager villager = villager(102, 5);
        ticks(21);
        assertEquals(bed, HomeSite.get(villager));

        // 13000 is bedtime; the villager may have to walk from x 102 to the bed at x 110, so up to
        // 400 ticks are allowed.
        world.setWorldTime(13000);
        assertTrue(tickUntil(400, () -> HomeSite.isSleeping(villager)), "asleep in its bed");
        // One more tick before reading field_70130_N, which the test expects to be 0.2 while
        // asleep and 0.6 again once awake.
        ticks(1);
        assertEquals(0.2F, villager.field_70130_N, 0.001F);
        assertTrue(villager.func_174831_c(bed) < 2.5);
        // SleepCache is keyed by entity id; it must hold the bed while the villager sleeps and
        // nothing after it wakes.
        assertEquals(bed, SleepCache.bedOf(villager.func_145782_y()), "clients are told");

        // 23500 is morning, and five ticks are enough for the wake-up to show.
        world.setWorldTime(23500);
        ticks(5);
        assertFalse(HomeSite.isSleeping(villager));
        assertEquals(0.6F, villager.field_70130_N, 0.001F);
        assertNull(SleepCache.bedOf(villager.func_145782_y()));
    }

    @Test
    void atBedtimeAHomelessVillagerGoesThroughADoorwayUnderARoof() {
        // The floor spans x 300 to 330; the roof is a single row of stone at y 67 over x 312 to
        // 318 on z 12, and the door at x 311 is the way in.
        floor(300, 0, 330, 30);
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(312, 67, 12), new BlockPos(318, 67, 12))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos door = new BlockPos(311, 64, 12);
        world.func_180501_a(door, Blocks.field_150466_ao.func_176223_P(), 3);
        world.func_180501_a(door.func_177984_a(), Blocks.field_150466_ao.func_176223_P()
                .func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 3);
        EntityVillager villager = villager(302, 12);
        world.setWorldTime(13000);
        // The villager starts outside at x 302; within 1500 ticks it must stand under that roof
        // row, which together with the next assert means it went through the doorway.
        assertTrue(tickUntil(1500, () -> EntityAIShelterAtNight.isRoofed(world, new BlockPos(villager))), "under the roof");
        assertTrue(villager.field_70165_t >= 312, "past the doorway");
        // Sheltering does not give a home: the villager still has none afterwards.
        assertNull(HomeSite.get(villager));
    }

    @Test
    void twoFedHousedVillagersWithASpareBedHaveABabyThatTakesIt() {
        world.setWorldTime(1000);
        floor(500, 0, 512, 12);
        BlockPos bedA = bed(502, 10);
        BlockPos bedB = bed(506, 10);
        BlockPos spare = bed(510, 10);
        EntityVillager a = villager(505, 3);
        EntityVillager b = villager(506, 3);
        ticks(21);
        // The homes are set by hand after the claim ticks, so whichever beds were claimed, the bed
        // at x 510 is left as the spare for the baby.
        HomeSite.set(a, bedA);
        HomeSite.set(b, bedB);
        // Each parent gets a stack of 3 of the same item; the test name calls this being fed.
        a.func_175551_co().func_174894_a(new ItemStack(Items.field_151025_P, 3));
        b.func_175551_co().func_174894_a(new ItemStack(Items.field_151025_P, 3));

        // Breeding can take a long time, so up to 6000 ticks are allowed; babies scans the whole
        // floor for a child.
        assertTrue(tickUntil(6000, () -> !babies(500, 512).isEmpty()), "a baby is born");
        EntityVillager baby = babies(500, 512).get(0);
        assertEquals(spare, HomeSite.get(baby));
        assertTrue(baby.func_70631_g_());
    }

    @Test
    void withoutAFreeBedABirthIsVetoed() {
        floor(600, 0, 606, 6);
        EntityVillager a = villager(601, 1);
        EntityVillager b = villager(602, 1);
        EntityVillager child = new EntityVillager(world, 0);
        // post returns true when a listener cancels the event; the child is built only for the
        // event and is never added to the world.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(a, b, child)), "no bed: cancelled");
        // Any free bed, even one no parent is tied to, lets the same event through.
        bed(604, 4);
        assertFalse(MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(a, b, child)), "a free bed: allowed");
    }

    static List<EntityVillager> babies(int x0, int x1) {
        // The box covers x0 to x1, y 60 to 70 and z -5 to 20, which is wider in z than the floors;
        // only the entries that pass func_70631_g_ are kept.
        List<EntityVillager> found = world.func_72872_a(EntityVillager.class, new AxisAlignedBB(x0, 60, -5, x1, 70, 20));
        found.removeIf(v -> !v.func_70631_g_());
        return found;
    }

    @Test
    void aZombieInSightMakesAVillagerFleeAndPanickingWorkersSummonAGolem() {
        world.setWorldTime(1000);
        floor(717, 17, 723, 23);
        EntityVillager[] villagers = {villager(720, 20), villager(719, 20), villager(720, 19)};
        // All three are marked as workers, because the golem is summoned only by panicking
        // workers.
        for (EntityVillager v : villagers) GolemSpawner.markWorked(v);
        EntityZombie zombie = new EntityZombie(world);
        zombie.func_70107_b(723.5, 64, 20.5);
        zombie.func_110163_bv();
        world.func_72838_d(zombie);
        // The zombie starts three blocks away in x; this distance is the baseline for showing that
        // the villager fled.
        double before = villagers[0].func_70068_e(zombie);

        ticks(21);
        // Within 21 ticks the zombie is seen and the first villager panics.
        assertTrue(PanicWatch.isPanicking(villagers[0]));
        ticks(20);
        assertTrue(villagers[0].func_70068_e(zombie) > before, "it ran away");
        // The golem may appear anywhere in a box from x 690 to 750, well around the floor.
        assertTrue(tickUntil(400, () -> !world.func_72872_a(EntityIronGolem.class, new AxisAlignedBB(690, 50, -10, 750, 80, 50)).isEmpty()),
                "a golem was summoned");
    }

    @Test
    void babiesPlayOnlyInTheirHours() {
        floor(800, 0, 820, 20);
        EntityVillager one = villager(802, 10);
        EntityVillager two = villager(812, 10);
        // Both get -24000, which makes them the babies the test name refers to.
        one.func_70873_a(-24000);
        two.func_70873_a(-24000);
        // At 7000, outside play hours, neither may move from its exact start position during 200
        // ticks.
        world.setWorldTime(7000);
        ticks(200);
        assertEquals(802.5, one.field_70165_t, 0.001);
        assertEquals(812.5, two.field_70165_t, 0.001);

        // At 3000, inside play hours, either one leaving its start is enough.
        world.setWorldTime(3000);
        assertTrue(tickUntil(400, () -> one.field_70165_t != 802.5 || two.field_70165_t != 812.5), "they chase each other");
    }

    @Test
    void aVillagerOpensAWoodenDoorOnItsPathAndClosesItBehind() {
        world.setWorldTime(1000);
        floor(900, 0, 920, 4);
        BlockPos door = new BlockPos(905, 64, 2);
        world.func_180501_a(door, Blocks.field_150466_ao.func_176223_P(), 3);
        world.func_180501_a(door.func_177984_a(), Blocks.field_150466_ao.func_176223_P()
                .func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 3);
        EntityVillager villager = villager(902, 2);
        // The target at x 910.5 lies past the door at x 905, so the path runs through it.
        villager.func_70661_as().func_75492_a(910.5, 64, 2.5, 0.5);

        assertTrue(tickUntil(200, () -> world.func_180495_p(door).func_177229_b(BlockDoor.field_176519_b)), "opened");
        // The second wait needs the villager beyond x 908 and the door shut again at the same
        // time.
        assertTrue(tickUntil(200, () -> villager.field_70165_t > 908 && !world.func_180495_p(door).func_177229_b(BlockDoor.field_176519_b)),
                "closed behind it");
    }

    @Test
    void inTheGatheringHoursAdultsWalkToTheBell() {
        floor(1000, 0, 1040, 10);
        BlockPos bell = new BlockPos(1035, 64, 5);
        // The bell is 33 blocks from the villager at x 1002, so reaching it means walking there.
        world.func_180501_a(bell, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell")).func_176223_P(), 3);
        EntityVillager villager = villager(1002, 5);
        world.setWorldTime(9500);
        // 9500 is inside the gathering hours; the bound 8 * 8 = 64 is compared with func_174831_c
        // to the bell.
        assertTrue(tickUntil(1000, () -> villager.func_174831_c(bell) < 8 * 8), "gathered at the bell");
    }

    @Test
    void aWitchMadeByLightningFromAVillagerNeverDespawns() {
        floor(1100, 0, 1104, 4);
        EntityVillager villager = villager(1102, 2);
        world.func_72838_d(new EntityLightningBolt(world, 1102.5, 64, 2.5, false));
        ticks(1);
        List<EntityWitch> witches = world.func_72872_a(EntityWitch.class, new AxisAlignedBB(1098, 60, -2, 1106, 70, 6));
        // One tick turns the villager into exactly one witch; the last assert checks the flag the
        // test name depends on.
        assertEquals(1, witches.size());
        assertFalse(villager.func_70089_S());
        assertTrue(witches.get(0).func_104002_bU());
    }
}
