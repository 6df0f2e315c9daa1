/*
 * Exercises the mod's first workstation blocks (lantern, bell, grindstone, composter, barrel and
 * smithing table), along with crop sounds and item names, through one server-side host world and
 * one player that all tests share. ModHost.start runs once before any test. place and use put a
 * stack in the player's main hand and send a right-click through the player's interaction manager,
 * the same path a real click takes. heard scans the world's recorded sounds. Because world and
 * player persist between tests, each test that builds does so at its own coordinates, and stats
 * are checked as a rise over the value read just before acting.
 */
package com.midezo.villagerbackport.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.raid.BellHearing;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The first workstation blocks, used by a player through the host's interaction path. */
class WorkstationBlocksTest {

    /**
     * Set once in start and used by every test; no test replaces it, so the player's held stack,
     * open container and stats carry from one test into the next.
     */
    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        // The host must be started before world() and player() are asked for.
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        player = ModHost.player("Builder");
    }

    /**
     * Looks the block up by registry name in the mod's namespace, so tests compare against the
     * same instance that placement and interaction create.
     */
    static Block block(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name));
    }

    /** The player, holding the block's item, clicks the given face of the block at pos. */
    static BlockPos place(String name, BlockPos pos, EnumFacing face) {
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Item.func_150898_a(block(name))));
        // The hit point is the middle of the clicked face; the click's result is ignored because
        // callers read the world afterwards.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, face, 0.5F, 0.5F, 0.5F);
        // Callers read the placed block's state at the returned position, so it must be the cell
        // beside pos on the clicked face, where the new block lands.
        return pos.func_177972_a(face);
    }

    static boolean use(BlockPos pos, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        // Clicks the middle of the top face; only EnumActionResult.SUCCESS counts as true, so any
        // other outcome, PASS included, reads as false.
        return player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F)
                == net.minecraft.util.EnumActionResult.SUCCESS;
    }

    static boolean heard(SoundEvent sound) {
        // Matches by identity against every sound the world has recorded since the host started,
        // not only those played by the calling test.
        return world.playedSounds.stream().anyMatch(played -> played.sound == sound);
    }

    @Test
    void lanternStandsOrHangsByItsSupportAndDropsWithoutIt() {
        BlockPos floor = new BlockPos(0, 64, 0);
        // The standing lantern needs a block below it, so a support is set first at the floor
        // position.
        world.func_180501_a(floor, Blocks.field_150348_b.func_176223_P(), 3);
        // Clicking the support's top face stands the lantern up, so HANGING must be false and the
        // lantern must report light level 15.
        BlockPos standing = place("lantern", floor, EnumFacing.UP);
        assertFalse(world.func_180495_p(standing).func_177229_b(BlockLantern.HANGING));
        assertEquals(15, block("lantern").getLightValue(world.func_180495_p(standing), world, standing));

        // A second support, higher and three blocks over, keeps the hanging lantern's cell apart
        // from the standing one.
        BlockPos ceiling = new BlockPos(3, 70, 0);
        world.func_180501_a(ceiling, Blocks.field_180407_aO.func_176223_P(), 3);
        BlockPos hanging = place("lantern", ceiling, EnumFacing.DOWN);
        assertTrue(world.func_180495_p(hanging).func_177229_b(BlockLantern.HANGING));

        // Removing the ceiling support must take the hanging lantern away and leave an item entity
        // whose block is the lantern.
        world.func_175698_g(ceiling);
        assertSame(Blocks.field_150350_a, world.func_180495_p(hanging).func_177230_c());
        assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem
                && Block.func_149634_a(((EntityItem) e).func_92059_d().func_77973_b()) == block("lantern")));
    }

    @Test
    void bellAttachesByFaceAndRingsForVillagersAndStats() {
        // Base carries the floor bell on top and the wall bell on its east side. A second support
        // three blocks higher takes the ceiling bell on its underside, so the floor and ceiling
        // bells end up at different heights.
        BlockPos base = new BlockPos(10, 64, 10);
        world.func_180501_a(base, Blocks.field_150348_b.func_176223_P(), 3);
        world.func_180501_a(base.func_177982_a(0, 3, 0), Blocks.field_150348_b.func_176223_P(), 3);
        BlockPos floor = place("bell", base, EnumFacing.UP);
        assertEquals(BlockBell.Attachment.FLOOR, world.func_180495_p(floor).func_177229_b(BlockBell.ATTACHMENT));
        BlockPos ceiling = place("bell", base.func_177982_a(0, 3, 0), EnumFacing.DOWN);
        assertEquals(BlockBell.Attachment.CEILING, world.func_180495_p(ceiling).func_177229_b(BlockBell.ATTACHMENT));
        BlockPos wall = place("bell", base, EnumFacing.EAST);
        assertEquals(BlockBell.Attachment.SINGLE_WALL, world.func_180495_p(wall).func_177229_b(BlockBell.ATTACHMENT));

        // A villager two blocks off on both horizontal axes, close to the floor bell, so ringing
        // that bell can mark it in BellHearing.
        EntityVillager villager = new EntityVillager(world);
        villager.func_70107_b(12, 64, 12);
        world.func_72838_d(villager);
        // Read before ringing because the shared player may already have rings counted; only the
        // rise is asserted.
        int rings = player.getStatFile().readStat(ModStats.bellRing);
        // Using the floor bell must do four things: play ModSounds.bellUse, set the tile entity's
        // isRinging, mark the nearby villager as having heard, and raise the stat by exactly one.
        assertTrue(use(floor, ItemStack.field_190927_a));
        assertTrue(heard(ModSounds.bellUse));
        assertTrue(((TileEntityBell) world.func_175625_s(floor)).isRinging);
        assertTrue(BellHearing.heardRecently(villager));
        assertEquals(rings + 1, player.getStatFile().readStat(ModStats.bellRing));

        IBlockState state = world.func_180495_p(floor);
        EnumFacing along = state.func_177229_b(BlockBell.FACING);
        BlockBell bell = (BlockBell) state.func_177230_c();
        // ringFromHit is given the side that was hit. A hit on the side equal to FACING rings,
        // while a side computed from FACING's index is refused.
        assertTrue(bell.ringFromHit(world, floor, state, along, new net.minecraft.util.math.Vec3d(10.5, 64.5, 10.5), player));
        assertFalse(bell.ringFromHit(world, floor, state, EnumFacing.func_176731_b(along.func_176736_b() + 1), new net.minecraft.util.math.Vec3d(10.5, 64.5, 10.5), player));
        // Two rings in total come from the use and the matching hit, which shows the refused hit
        // counted nothing.
        assertEquals(rings + 2, player.getStatFile().readStat(ModStats.bellRing));
    }

    @Test
    void grindstoneFacesByLookAndStripsAllButCurses() {
        BlockPos base = new BlockPos(20, 64, 20);
        world.func_180501_a(base, Blocks.field_150348_b.func_176223_P(), 3);
        // A player field is set to 80 only for the placement and put back to 0 right after, since
        // the grindstone takes FACE from the player (FLOOR here) and the same player serves later
        // tests.
        player.field_70125_A = 80.0F;
        BlockPos pos = place("grindstone", base, EnumFacing.UP);
        player.field_70125_A = 0.0F;
        assertEquals(BlockGrindstone.Face.FLOOR, world.func_180495_p(pos).func_177229_b(BlockGrindstone.FACE));

        // Opening the screen must add one to the grindstone stat and leave a ContainerGrindstone
        // as the player's open container.
        int opened = player.getStatFile().readStat(ModStats.grindstone);
        use(pos, ItemStack.field_190927_a);
        assertEquals(opened + 1, player.getStatFile().readStat(ModStats.grindstone));
        ContainerGrindstone grindstone = assertInstanceOf(ContainerGrindstone.class, player.field_71070_bA);

        ItemStack sword = new ItemStack(Items.field_151048_u);
        // The map keeps insertion order, but only the key set is compared after grinding, so order
        // does not matter.
        java.util.Map<net.minecraft.enchantment.Enchantment, Integer> enchants = new java.util.LinkedHashMap<>();
        enchants.put(Enchantments.field_185302_k, 3);
        enchants.put(Enchantments.field_190940_C, 1);
        EnchantmentHelper.func_82782_a(enchants, sword);
        // The sword is set straight into the top slot, so the result click is the only step that
        // goes through slotClick.
        grindstone.func_75139_a(ContainerGrindstone.SLOT_TOP).func_75215_d(sword);
        // Taking the result does the grinding. The result must keep only the second enchantment,
        // which the test name counts as a curse. It must also spawn an experience orb, play the
        // grindstone sound and use up the top item.
        ItemStack out = grindstone.slotClick(ContainerGrindstone.SLOT_RESULT, ClickType.PICKUP, player);
        assertEquals(java.util.Collections.singleton(Enchantments.field_190940_C), EnchantmentHelper.func_82781_a(out).keySet());
        assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityXPOrb));
        assertTrue(heard(ModSounds.grindstoneUse));
        assertFalse(grindstone.func_75139_a(ContainerGrindstone.SLOT_TOP).func_75216_d());
        // An enchanted book alone comes out a plain book, so it can't be ground for experience again.
        ItemStack book = new ItemStack(Items.field_151134_bR);
        EnchantmentHelper.func_82782_a(java.util.Collections.singletonMap(Enchantments.field_185302_k, 3), book);
        assertSame(Items.field_151122_aG, ContainerGrindstone.grind(book, ItemStack.field_190927_a).func_77973_b());
        // Closing leaves the shared player with no grindstone container open for later tests.
        player.closeScreen();
    }

    @Test
    void twoWornSwordsCombineTheirDurability() {
        ItemStack a = new ItemStack(Items.field_151048_u);
        a.func_77964_b(1500);
        ItemStack b = new ItemStack(Items.field_151048_u);
        b.func_77964_b(1000);
        // left 61 + 561 + 5% of 1561 (78) = 700 → damage 861
        assertEquals(861, ContainerGrindstone.grind(a, b).func_77952_i());
        // Pairing the sword with an item of a different kind must not combine them; the check on
        // the result pins this.
        assertTrue(ContainerGrindstone.grind(a, new ItemStack(Items.field_151122_aG)).func_190926_b());
    }

    @Test
    void composterFillsReadiesAndGivesBoneMeal() {
        BlockPos pos = new BlockPos(30, 64, 30);
        // The block state is set directly instead of placed, so the composter starts in its
        // default state.
        world.func_180501_a(pos, block("composter").func_176223_P(), 3);
        // One use while holding a stack of five must raise LEVEL to exactly 1 and play the fill
        // sound. Holding a different item, the use is refused.
        assertTrue(use(pos, new ItemStack(Items.field_151014_N, 5)));
        assertEquals(1, (int) world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL));
        assertTrue(heard(ModSounds.composterFillSuccess));
        assertFalse(use(pos, new ItemStack(Items.field_151048_u)));

        // The level jumps straight to 6, so only the last step is filled through the inventory
        // side, the way a hopper would fill it.
        world.func_180501_a(pos, world.func_180495_p(pos).func_177226_a(BlockComposter.LEVEL, 6), 3);
        TileEntityComposter hopperView = (TileEntityComposter) world.func_175625_s(pos);
        // Single items go in through SLOT_INPUT until LEVEL reads 7, so the test does not depend
        // on how many insertions a level needs.
        while (world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL) < 7) {
            hopperView.func_70299_a(TileEntityComposter.SLOT_INPUT, new ItemStack(Items.field_151014_N));
        }
        // Twenty ticks let the full composter turn READY; at READY the block's method below must
        // report 8.
        for (int i = 0; i < 20; i++) world.tick();
        assertEquals(BlockComposter.READY, (int) world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL));
        assertEquals(8, block("composter").func_180641_l(world.func_180495_p(pos), world, pos));

        // Pulling one item from SLOT_OUTPUT at READY yields a stack that carries 15 and drops
        // LEVEL to 0. Setting the stack back restores READY, so the output slot and LEVEL stay in
        // step.
        ItemStack pulled = hopperView.func_70298_a(TileEntityComposter.SLOT_OUTPUT, 1);
        assertEquals(15, pulled.func_77960_j());
        assertEquals(0, (int) world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL));
        hopperView.func_70299_a(TileEntityComposter.SLOT_OUTPUT, pulled);
        assertEquals(BlockComposter.READY, (int) world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL));

        // Item entities are counted before the use so that exactly one new one can be asserted: a
        // use at READY empties the composter by dropping its output into the world.
        long bonemeal = world.field_72996_f.stream().filter(e -> e instanceof EntityItem).count();
        assertTrue(use(pos, ItemStack.field_190927_a));
        assertEquals(0, (int) world.func_180495_p(pos).func_177229_b(BlockComposter.LEVEL));
        assertEquals(bonemeal + 1, world.field_72996_f.stream().filter(e -> e instanceof EntityItem).count());
    }

    @Test
    void barrelOpensAsAChestAndKeepsItsContents() {
        BlockPos base = new BlockPos(40, 64, 40);
        world.func_180501_a(base, Blocks.field_150348_b.func_176223_P(), 3);
        BlockPos pos = place("barrel", base, EnumFacing.UP);
        // Opening must give a ContainerChest with 27 barrel slots plus the player's 36, and set
        // OPEN while the container is shown.
        use(pos, ItemStack.field_190927_a);
        ContainerChest chest = assertInstanceOf(ContainerChest.class, player.field_71070_bA);
        assertEquals(27 + 36, chest.field_75151_b.size());
        assertTrue(world.func_180495_p(pos).func_177229_b(BlockBarrel.OPEN));
        // Slot 0 belongs to the barrel, because a chest container lists its own slots before the
        // player's.
        chest.func_75139_a(0).func_75215_d(new ItemStack(Items.field_151044_h, 7));
        player.closeScreen();
        assertFalse(world.func_180495_p(pos).func_177229_b(BlockBarrel.OPEN));

        // This is a round trip through NBT: TileEntity.create builds a new tile from the saved
        // tag, and its slot 0 must still hold the 7 items.
        NBTTagCompound saved = world.func_175625_s(pos).func_189515_b(new NBTTagCompound());
        TileEntityBarrel loaded = (TileEntityBarrel) TileEntity.create(world, saved);
        assertEquals(7, loaded.func_70301_a(0).func_190916_E());
    }

    @Test
    void smithingTableWithoutUpgradesLetsTheClickPass() {
        BlockPos pos = new BlockPos(50, 64, 50);
        world.func_180501_a(pos, block("smithing_table").func_176223_P(), 3);
        IBlockState state = world.func_180495_p(pos);
        // Called straight on the block with zero hit values; the false result is how the block
        // lets the click pass on, as the test name states.
        assertFalse(state.func_177230_c().func_180639_a(world, pos, state, player, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0));
    }

    @Test
    void cropsGetTheNewCropSoundsAndPlantingSeedsPlaysOne() {
        // The crop block's sound type is asked for with null state, position and entity, and the
        // sound read from it must be ModSounds.cropBreak.
        assertSame(ModSounds.cropBreak, Blocks.field_150464_aj.getSoundType(null, world, null, null).func_185845_c());
        // Far from the other tests' builds, and at y 63 so that the planted crop lands at y 64.
        BlockPos soil = new BlockPos(5000, 63, 0);
        world.func_180501_a(soil, Blocks.field_150458_ak.func_176223_P(), 3);
        // Using the held item on the soil must put the crop block in the cell above and play
        // cropPlant at that cell, not at the soil.
        assertTrue(use(soil, new ItemStack(Items.field_151014_N)));
        assertSame(Blocks.field_150464_aj, world.func_180495_p(soil.func_177984_a()).func_177230_c());
        assertTrue(world.playedSounds.stream().anyMatch(played -> played.sound == ModSounds.cropPlant
                && played.pos.equals(soil.func_177984_a())));
    }

    @Test
    void workstationItemsAreNamedByTheirRegistryName() {
        // Each block's item is asked for its name with a stack of that block; the expected names
        // follow the registry names, for example smithing_table becomes Smithing Table.
        List<String> names = java.util.Arrays.asList("smithing_table", "blast_furnace").stream()
                .map(n -> Item.func_150898_a(block(n)).func_77653_i(new ItemStack(block(n))))
                .collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("Smithing Table", "Blast Furnace"), names);
    }
}
