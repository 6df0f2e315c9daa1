/*
 * Exercises the mod's changes to game rules in one shared test world, which is started once and
 * held in a static field. Each test lays its own floor or blocks at a separate x range, spawns
 * entities or players there, then advances ticks and checks targets, block states, dropped items,
 * orbs or played sounds nearby. Some tests switch a static ModConfig flag or a game rule off and
 * set it back afterwards, so later tests see the default again. The world and the config are
 * shared and never reset, so keeping each test on ground of its own is what keeps the tests from
 * disturbing one another.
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

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.illager.EntityPillager;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityStray;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldEntitySpawner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The game-rule mechanics through the start, each test on ground of its own far from the others. */
class MechanicsTest {

    /**
     * Shared by every test and assigned once in start, so any test that runs first sees blocks and
     * entities that earlier tests left at other coordinates.
     */
    static World world;

    @BeforeAll
    static void start() {
        world = TestWorld.start();
    }

    /**
     * Adds up the stack sizes of every dropped item of the given kind within range of pos, so a
     * single merged stack of three counts the same as three separate drops.
     */
    static long items(Item item, BlockPos pos, double range) {
        return near(EntityItem.class, pos, range).stream().filter(e -> e.func_92059_d().func_77973_b() == item)
                .mapToInt(e -> e.func_92059_d().func_190916_E()).sum();
    }

    @Test
    void vindicatorsPassOverBabyVillagersButTargetAdults() {
        floor(0, 0, 10);
        EntityVindicator vindicator = spawn(new EntityVindicator(world), 0.5, 64, 0.5);
        EntityVillager baby = spawn(new EntityVillager(world), 3.5, 64, 0.5);
        // The villager is aged before the vindicator has had a chance to act, so the first wait
        // sees only a young villager.
        baby.func_70873_a(-24000);
        // The wait must run all 200 ticks without the vindicator's target query returning
        // anything; only then is the adult added.
        assertFalse(tickUntil(200, () -> vindicator.func_70638_az() != null));
        EntityVillager adult = spawn(new EntityVillager(world), -3.5, 64, 0.5);
        assertTrue(tickUntil(200, () -> vindicator.func_70638_az() == adult));
    }

    @Test
    void anInvisibleUnarmouredVillagerIsNoticedOnlyWithinTwoBlocks() {
        floor(100, 0, 10);
        // The zombie and the villager start four blocks apart, at x 100.5 and 104.5.
        EntityZombie zombie = spawn(new EntityZombie(world), 100.5, 64, 0.5);
        EntityVillager villager = spawn(new EntityVillager(world), 104.5, 64, 0.5);
        villager.func_94061_f(true);
        villager.func_82142_c(true);
        assertFalse(tickUntil(200, () -> zombie.func_70638_az() != null));
        // Moving the villager to x 101.9 puts it 1.4 blocks from the zombie, inside the two-block
        // range the test is named for.
        villager.func_70107_b(101.9, 64, 0.5);
        assertTrue(tickUntil(200, () -> zombie.func_70638_az() == villager));
    }

    @Test
    void blocksBrokenByTntAllDrop() {
        BlockPos centre = new BlockPos(200, 40, 0);
        // Fills the 9 by 9 by 9 cube from -4 to +4 around the centre with stone.
        for (BlockPos pos : BlockPos.func_177980_a(centre.func_177982_a(-4, -4, -4), centre.func_177982_a(4, 4, 4))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        // The centre is emptied so the primed TNT has an open cell to sit in.
        world.func_175698_g(centre);
        spawn(new EntityTNTPrimed(world), 200.5, 40, 0.5);
        // A condition that never holds makes this wait simply let the 100 ticks pass, long enough
        // for the fuse and the blast.
        tickUntil(100, () -> false);
        long left = 0;
        for (BlockPos pos : BlockPos.func_177980_a(centre.func_177982_a(-4, -4, -4), centre.func_177982_a(4, 4, 4))) {
            if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) left++;
        }
        // 729 cells minus the emptied centre gives 728 stone blocks at the start; with 650 left
        // after the blast, 78 count as broken.
        long broken = 9 * 9 * 9 - 1 - left;
        // Requires a real blast, so the drop check below cannot pass just because almost nothing
        // was broken.
        assertTrue(broken > 20);
        // Each broken stone must turn up as one stone item within six blocks of the centre, so the
        // count matches only if every block dropped.
        assertEquals(broken, items(Item.func_150898_a(Blocks.field_150348_b), centre, 6));
    }

    @Test
    void leavesBrokenByHandSometimesDropSticksButNotForShears() {
        EntityPlayerMP player = ModHost.player("Gardener");
        BlockPos pos = new BlockPos(300, 64, 0);
        // Places and harvests the same block 600 times by hand; the drops build up around that one
        // position.
        for (int i = 0; i < 600; i++) {
            world.func_180501_a(pos, Blocks.field_150362_t.func_176223_P(), 3);
            player.interactionManager.tryHarvestBlock(pos);
        }
        long sticks = items(Items.field_151055_y, pos, 2);
        // The range allows any non-zero share up to 60 in 600, so the test stays stable despite
        // random drops while still failing when no sticks drop at all.
        assertTrue(sticks >= 1 && sticks <= 60, "sticks: " + sticks);

        BlockPos sheared = new BlockPos(300, 64, 10);
        // With the item in the main hand the second run repeats the loop on a separate block ten
        // blocks away, so its drops do not mix with the first.
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151097_aZ));
        for (int i = 0; i < 600; i++) {
            world.func_180501_a(sheared, Blocks.field_150361_u.func_176223_P(), 3);
            player.interactionManager.tryHarvestBlock(sheared);
        }
        // Any stick here, even one, fails the test.
        assertEquals(0, items(Items.field_151055_y, sheared, 2));
    }

    @Test
    void aCreeperKilledByAStrayOrWitherSkeletonDropsADiscButNotByASkeleton() {
        floor(400, 0, 9);
        // Row z 0 uses the first attacker type and row z 8 the second; row z 4 is kept free for
        // the third case below.
        for (int z : new int[] {0, 8}) {
            EntityCreeper creeper = spawn(new EntityCreeper(world), 400.5, 64, z + 0.5);
            // One hit of 100 damage from a mob source next to the creeper kills it, so the drop
            // comes from that attacker.
            creeper.func_70097_a(DamageSource.func_76358_a(spawn(z == 0 ? new EntityStray(world) : new EntityWitherSkeleton(world),
                    402.5, 64, z + 0.5)), 100);
            // Counts the items near the creeper whose item id falls between the ids of the two
            // given items, inclusive; exactly one such item must have dropped.
            assertEquals(1, near(EntityItem.class, new BlockPos(400, 64, z), 1).stream()
                    .filter(e -> Item.func_150891_b(e.func_92059_d().func_77973_b()) >= Item.func_150891_b(Items.field_151096_cd)
                            && Item.func_150891_b(e.func_92059_d().func_77973_b()) <= Item.func_150891_b(Items.field_151084_co)).count());
        }

        EntityCreeper other = spawn(new EntityCreeper(world), 400.5, 64, 4.5);
        other.func_70097_a(DamageSource.func_76358_a(spawn(new EntitySkeleton(world), 402.5, 64, 4.5)), 100);
        // No item of any kind may lie within one block of this creeper.
        assertTrue(near(EntityItem.class, new BlockPos(400, 64, 4), 1).isEmpty());
    }

    @Test
    void aTamedWolfsKillCountsAsItsOwnersAndGivesExperience() {
        floor(500, 0, 5);
        EntityPlayerMP owner = ModHost.player("Owner");
        // The owner stands three blocks from the fight so any orbs near the zombie come from the
        // kill and not from the player.
        owner.func_70107_b(500.5, 64, 3.5);
        EntityWolf wolf = spawn(new EntityWolf(world), 502.5, 64, 0.5);
        wolf.func_70903_f(true);
        // Ties the wolf to the owner by the owner's unique id, which is the link the kill credit
        // depends on.
        wolf.func_184754_b(owner.func_110124_au());
        EntityZombie zombie = spawn(new EntityZombie(world), 500.5, 64, 0.5);
        zombie.func_70097_a(DamageSource.func_76358_a(wolf), 100);
        assertFalse(zombie.func_70089_S());
        // The values of the orbs within one block of the zombie must add up to exactly 5.
        assertEquals(5, near(EntityXPOrb.class, new BlockPos(500, 64, 0), 1).stream().mapToInt(o -> o.field_70530_e).sum());

        // The second, untamed wolf works eight blocks away, so its own orb check at z 8 cannot see
        // the first kill's orbs.
        EntityWolf wild = spawn(new EntityWolf(world), 502.5, 64, 8.5);
        EntityZombie other = spawn(new EntityZombie(world), 500.5, 64, 8.5);
        other.func_70097_a(DamageSource.func_76358_a(wild), 100);
        assertTrue(near(EntityXPOrb.class, new BlockPos(500, 64, 8), 1).isEmpty());
    }

    @Test
    void aDeadBushBurnsAHundredTicks() {
        assertEquals(100, TileEntityFurnace.func_145952_a(new ItemStack(Blocks.field_150330_I)));
    }

    @Test
    void anArrowBreaksAChorusFlowerWhichDropsOnce() {
        BlockPos flower = new BlockPos(600, 64, 0);
        // The stone below gives the flower a block to stand on.
        world.func_180501_a(flower.func_177977_b(), Blocks.field_150348_b.func_176223_P(), 3);
        world.func_180501_a(flower, Blocks.field_185766_cS.func_176223_P(), 3);
        EntityPlayerMP archer = ModHost.player("Archer");
        archer.func_70107_b(600.5, 64, 6.5);
        // Passing the archer gives the arrow a shooter; it starts four blocks south of the flower
        // and is fired along negative z.
        EntityTippedArrow arrow = spawn(new EntityTippedArrow(world, archer), 600.5, 64.5, 4.5);
        arrow.func_70186_c(0, 0, -1, 1.5F, 0);
        // Waits up to 20 ticks for the flower to change, then checks that it became air and not
        // some other block.
        tickUntil(20, () -> world.func_180495_p(flower).func_177230_c() != Blocks.field_185766_cS);
        assertSame(Blocks.field_150350_a, world.func_180495_p(flower).func_177230_c());
        // Exactly one flower item must drop, so breaking the block must not drop it twice.
        assertEquals(1, items(Item.func_150898_a(Blocks.field_185766_cS), flower, 1));
    }

    @Test
    void aNaturalSpawnFarFromEveryPlayerIsDenied() {
        floor(700, 0, 3);
        // Both spots get a floor, so the only difference between the two attempts is how far they
        // are from the player at x 700.5.
        floor(5000, 0, 3);
        EntityPlayerMP player = ModHost.player("Watcher");
        player.func_70107_b(700.5, 64, 0.5);
        assertTrue(WorldEntitySpawner.spawnNaturally(world, new EntityZombie(world), new BlockPos(702, 64, 0)));
        // The second zombie is about 4300 blocks from the only player near here, so its natural
        // spawn must be refused.
        assertFalse(WorldEntitySpawner.spawnNaturally(world, new EntityZombie(world), new BlockPos(5000, 64, 0)));
    }

    @Test
    void aNoteBlockOnAnIronBlockPlaysTheIronXylophone() {
        EntityPlayerMP player = ModHost.player("Musician");
        BlockPos note = new BlockPos(800, 64, 0);
        world.func_180501_a(note.func_177977_b(), Blocks.field_150339_S.func_176223_P(), 3);
        world.func_180501_a(note, Blocks.field_150323_B.func_176223_P(), 3);
        // Clears the sounds recorded so far, so the size check counts only the sound from this
        // click.
        world.playedSounds.clear();
        // Right-clicks the top face of the note block with an empty main hand.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, note, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        assertEquals(1, world.playedSounds.size());
        assertSame(MechanicsSounds.ironXylophone, world.playedSounds.get(0).sound);
        assertEquals("villagerbackport:block.note_block.iron_xylophone", MechanicsSounds.ironXylophone.getRegistryName().toString());

        // Only the block under the note block changes, so the switch back to the default
        // instrument shows that the block below picks the sound.
        world.func_180501_a(note.func_177977_b(), Blocks.field_150348_b.func_176223_P(), 3);
        world.playedSounds.clear();
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, note, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        assertEquals("minecraft:block.note.harp", world.playedSounds.get(0).sound.getRegistryName().toString());
    }

    @Test
    void aParrotNearAPillagerImitatesIt() {
        floor(900, 0, 5);
        spawn(new EntityParrot(world), 900.5, 64, 0.5);
        // The parrot and the pillager are three blocks apart; the wait is long because imitation
        // comes at random intervals.
        spawn(new EntityPillager(world), 903.5, 64, 0.5).func_94061_f(true);
        world.playedSounds.clear();
        assertTrue(tickUntil(3000, () -> world.playedSounds.stream().anyMatch(s -> s.sound == MechanicsSounds.imitatePillager)));
    }

    @Test
    void sneakingLowersThePlayerAndAOneBlockGapMakesItCrawl() {
        floor(1100, 0, 3);
        EntityPlayerMP player = ModHost.player("Sneaker");
        player.func_70107_b(1100.5, 64, 0.5);
        player.setSneaking(true);
        // One tick applies the new sneaking state before the height is read.
        world.tick();
        assertEquals(1.5F, player.field_70131_O);
        ModConfig.mechanics.shortCrouch = false;
        world.tick();
        // With shortCrouch off the sneaking height is 1.65 instead of 1.5; the flag is set back on
        // right after the check.
        assertEquals(1.65F, player.field_70131_O);
        ModConfig.mechanics.shortCrouch = true;

        player.setSneaking(false);
        // A stone at y 65 right above the standing player at y 64 leaves a one-block gap, which
        // drops the height to 0.6.
        world.func_180501_a(new BlockPos(1100, 65, 0), Blocks.field_150348_b.func_176223_P(), 3);
        world.tick();
        assertEquals(0.6F, player.field_70131_O);
        world.func_175698_g(new BlockPos(1100, 65, 0));
        world.tick();
        // Removing the stone and ticking once restores the full standing height of 1.8.
        assertEquals(1.8F, player.field_70131_O);
    }

    @Test
    void aTorchStandsOnAGlassPaneOnlyWhileTorchesOnPanesIsOn() {
        EntityPlayerMP player = ModHost.player("Torcher");
        BlockPos pane = new BlockPos(1200, 64, 0);
        world.func_180501_a(pane, Blocks.field_150410_aZ.func_176223_P(), 3);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Blocks.field_150478_aa));
        // Clicks the pane's top face with a torch in hand, so a torch should appear on the block
        // above the pane.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pane, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        assertSame(Blocks.field_150478_aa, world.func_180495_p(pane.func_177984_a()).func_177230_c());

        BlockPos other = new BlockPos(1200, 64, 5);
        world.func_180501_a(other, Blocks.field_150410_aZ.func_176223_P(), 3);
        // The second placement uses its own pane with the flag off; the flag is restored before
        // the assertion, so a failing check still leaves it on.
        ModConfig.mechanics.torchesOnPanes = false;
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Blocks.field_150478_aa));
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, other, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        ModConfig.mechanics.torchesOnPanes = true;
        assertSame(Blocks.field_150350_a, world.func_180495_p(other.func_177984_a()).func_177230_c());
    }

    @Test
    void breakingTheBaseOfSugarCaneDropsOneSegmentATick() {
        EntityPlayerMP player = ModHost.player("Cutter");
        BlockPos base = new BlockPos(1300, 64, 0);
        world.func_180501_a(base.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
        // Dirt under the base and three cane blocks from the base up to two above it.
        for (int y = 0; y < 3; y++) world.func_180501_a(base.func_177982_a(0, y, 0), Blocks.field_150436_aH.func_176223_P(), 3);
        player.interactionManager.tryHarvestBlock(base);
        Block reeds = Blocks.field_150436_aH;
        // Right after the base is harvested the segment above is still cane, so breakage has not
        // yet spread up.
        assertSame(reeds, world.func_180495_p(base.func_177982_a(0, 1, 0)).func_177230_c());
        world.tick();
        // One tick removes only the next segment; the top one stays until the tick after.
        assertSame(Blocks.field_150350_a, world.func_180495_p(base.func_177982_a(0, 1, 0)).func_177230_c());
        assertSame(reeds, world.func_180495_p(base.func_177982_a(0, 2, 0)).func_177230_c());
        world.tick();
        assertSame(Blocks.field_150350_a, world.func_180495_p(base.func_177982_a(0, 2, 0)).func_177230_c());
        // The base and both upper segments each drop one cane, three within four blocks of the
        // base.
        assertEquals(3, items(Item.func_150898_a(reeds), base, 4));
    }

    @Test
    void withTheSwitchOffTheCaneAboveBreaksAtOnce() {
        // The flag is restored in finally, so later cane tests get segmented breaking even if this
        // one fails.
        ModConfig.mechanics.sugarCaneSegments = false;
        try {
            BlockPos base = new BlockPos(1300, 64, 10);
            world.func_180501_a(base.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
            for (int y = 0; y < 3; y++) world.func_180501_a(base.func_177982_a(0, y, 0), Blocks.field_150436_aH.func_176223_P(), 3);
            // Destroys the base with drops directly, without a player, and checks the top segment
            // with no tick in between.
            world.func_175655_b(base, true);
            assertSame(Blocks.field_150350_a, world.func_180495_p(base.func_177982_a(0, 2, 0)).func_177230_c());
        } finally {
            ModConfig.mechanics.sugarCaneSegments = true;
        }
    }

    @Test
    void arrowsLeaveAChorusFlowerAloneWithoutMobGriefing() {
        // Uses the same x as the other chorus-flower test but twenty blocks further on in z, so
        // the two do not meet.
        BlockPos flower = new BlockPos(600, 64, 20);
        world.func_180501_a(flower, Blocks.field_185766_cS.func_176223_P(), 3);
        // The game rule is set back to true in finally, so other tests see the default even if
        // this one fails.
        world.func_82736_K().func_82764_b("mobGriefing", "false");
        try {
            // This arrow has no shooter and flies from z 24.5 toward the flower at z 20.
            EntityTippedArrow arrow = spawn(new EntityTippedArrow(world), 600.5, 64.5, 24.5);
            arrow.func_70186_c(0, 0, -1, 1.5F, 0);
            tickUntil(20, () -> false);
            assertSame(Blocks.field_185766_cS, world.func_180495_p(flower).func_177230_c());
        } finally {
            world.func_82736_K().func_82764_b("mobGriefing", "true");
        }
    }
}
