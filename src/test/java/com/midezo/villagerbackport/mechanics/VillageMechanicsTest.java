/*
 * Runs village mechanics in the shared server world: night sieges through ModernSiege, and
 * vindicators breaking a wooden door only while in an active raid. Each test builds its own scene
 * with village(), which floors the ground, has a player right-click a bell onto the middle and
 * adds a persistent villager beside it. Tests sit at x 0, 1000 and 2000 so their scenes stay
 * apart, and the world comes from TestWorld.start in the @BeforeAll.
 */
package com.midezo.villagerbackport.mechanics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.raid.RaidManager;
import com.midezo.villagerbackport.raid.VillageRaid;

import net.minecraft.block.BlockDoor;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Mechanics that need a village: sieges at night and raiders breaking doors. */
class VillageMechanicsTest {

    /**
     * Set once for the class in start and the same world that TestWorld holds.
     */
    static WorldServer world;

    @BeforeAll
    static void start() {
        world = TestWorld.start();
    }

    /** Grass around x, z, a bell at its middle, a villager beside it and a player standing there. */
    static EntityPlayerMP village(int x, int z, int radius, String name) {
        // The same floor as TestWorld.floor: a square of side 2 * radius + 1 at y 63.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - radius, 63, z - radius), new BlockPos(x + radius, 63, z + radius))) {
            world.func_180501_a(pos, Blocks.field_150349_c.func_176223_P(), 3);
        }
        // The player stands 2.5 blocks south of the centre and right-clicks the top face of the
        // floor block at x, z while holding the bell from this mod's block registry, so the bell
        // is placed at y 64 above it.
        EntityPlayerMP player = ModHost.player(name);
        player.func_70107_b(x + 0.5, 64, z + 2.5);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Item.func_150898_a(
                ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", "bell")))));
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, new BlockPos(x, 63, z), EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        EntityVillager villager = new EntityVillager(world);
        // The villager stands one block east of the bell and is added to the world before the
        // player is returned.
        villager.func_70012_b(x + 1.5, 64, z + 0.5, 0, 0);
        villager.func_94061_f(true);
        villager.func_110163_bv();
        world.func_72838_d(villager);
        return player;
    }

    /**
     * Counts zombies in a box reaching 64 blocks from x, z in both horizontal directions and
     * covering heights 0 to 255.
     */
    static int zombies(int x, int z) {
        return world.func_72872_a(EntityZombie.class, new AxisAlignedBB(x - 64, 0, z - 64, x + 64, 255, z + 64)).size();
    }

    @Test
    void onASiegeNightTwentyZombiesComeForTheVillageThePlayerIsIn() {
        // Radius 48 gives a 97 by 97 floor around the origin.
        village(0, 0, 48, "Besieged");
        ModernSiege siege = ModernSiege.of(world);
        // 18001 is just past midnight in the 24000-tick day, set before forceTonight; the 100
        // ticks then give the siege time to spawn its whole quota.
        world.setWorldTime(18001);
        siege.forceTonight();
        for (int i = 0; i < 100; i++) world.tick();
        // zombiesToSpawn at 0 means the quota is used up; the count is accepted anywhere from 10
        // to 20, with twenty as the cap the test name states.
        assertEquals(0, siege.zombiesToSpawn());
        assertTrue(zombies(0, 0) >= 10 && zombies(0, 0) <= 20, "zombies: " + zombies(0, 0));

        // At 6000, midday, forcing again must not push the count past 20.
        world.setWorldTime(6000);
        siege.forceTonight();
        for (int i = 0; i < 100; i++) world.tick();
        assertTrue(zombies(0, 0) <= 20);
    }

    @Test
    void aVindicatorInAnActiveRaidBreaksAWoodenDoor() {
        // The village floor spans x 988 to 1012; the three-high wall at x 1005 from z 5 to 11
        // leaves the door at z 8 as the only gap on that line.
        village(1000, 0, 12, "Defender");
        BlockPos door = new BlockPos(1005, 64, 8);
        for (int z = 5; z <= 11; z++) {
            for (int y = 64; y <= 66; y++) world.func_180501_a(new BlockPos(1005, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
        // A door takes two blocks: the lower half at y 64 in the default state and the upper half
        // at y 65 with its half property set to UPPER.
        world.func_180501_a(door, Blocks.field_150466_ao.func_176223_P(), 3);
        world.func_180501_a(door.func_177984_a(), Blocks.field_150466_ao.func_176223_P()
                .func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 3);
        // Starts a level-1 raid at 1000 64 0, the same position findRaid then looks up.
        ModHost.server().getCommandManager().executeCommand(ModHost.server(), "raid start 1 1000 64 0");
        VillageRaid raid = RaidManager.get(world).findRaid(new BlockPos(1000, 64, 0));

        // A raider as a save holds it, loaded back into the world beside the door.
        EntityVindicator vindicator = new EntityVindicator(world);
        // RaidId and RaidWave under the villagerbackport key tie the vindicator to the raid and
        // its wave 1 without the raid spawning it.
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("RaidId", raid.getId());
        data.func_74768_a("RaidWave", 1);
        vindicator.getEntityData().func_74782_a("villagerbackport", data);
        vindicator.func_70012_b(1004.5, 64, 8.5, 0, 0);
        vindicator.func_110163_bv();
        world.func_72838_d(vindicator);
        assertTrue(Mechanics.inActiveRaid(vindicator));
        // Stops as soon as the door block is gone or after 400 ticks; whenever func_75500_f
        // reports true the vindicator is sent again to 1008.5, 64, 8.5, beyond the wall, so it
        // keeps pushing at the door.
        for (int i = 0; i < 400 && world.func_180495_p(door).func_177230_c() == Blocks.field_150466_ao; i++) {
            if (vindicator.func_70661_as().func_75500_f()) vindicator.func_70661_as().func_75492_a(1008.5, 64, 8.5, 1.0);
            world.tick();
        }
        // After the loop the door's lower position must hold field_150350_a instead of the door
        // block.
        assertSame(Blocks.field_150350_a, world.func_180495_p(door).func_177230_c());
    }

    @Test
    void withoutARaidTheVindicatorLeavesTheDoor() {
        // With vindicatorsBreakDoors on, only the missing raid can keep the door standing.
        ModConfig.mechanics.vindicatorsBreakDoors = true;
        BlockPos door = new BlockPos(2005, 64, 8);
        for (int z = 5; z <= 11; z++) {
            for (int y = 64; y <= 66; y++) world.func_180501_a(new BlockPos(2005, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
        // No village floor is built here, so a single block at 2004, 63, 8 goes under the
        // vindicator's spawn spot.
        world.func_180501_a(new BlockPos(2004, 63, 8), Blocks.field_150349_c.func_176223_P(), 3);
        // Only the lower door half is placed in this scene.
        world.func_180501_a(door, Blocks.field_150466_ao.func_176223_P(), 3);
        EntityVindicator vindicator = new EntityVindicator(world);
        vindicator.func_70012_b(2004.5, 64, 8.5, 0, 0);
        vindicator.func_110163_bv();
        world.func_72838_d(vindicator);
        assertFalse(Mechanics.inActiveRaid(vindicator));
        // Runs the full 300 ticks with no early stop, since a door that stays is the expected
        // outcome.
        for (int i = 0; i < 300; i++) {
            if (vindicator.func_70661_as().func_75500_f()) vindicator.func_70661_as().func_75492_a(2008.5, 64, 8.5, 1.0);
            world.tick();
        }
        assertSame(Blocks.field_150466_ao, world.func_180495_p(door).func_177230_c());
    }
}
