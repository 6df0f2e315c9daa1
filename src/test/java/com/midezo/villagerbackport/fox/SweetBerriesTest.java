/*
 * Drives the sweet berry bush and berries through a server world and one shared player:
 * registration, growth, picking, thorn damage, eating, planting, composting, taiga generation and
 * fox spawn entries. The helpers place a grass block with a bush of a chosen age above it, read a
 * bush's age back, use a held stack on a block's top face, count dropped berries near a block and
 * read the last sound the world recorded. Each test works on its own x and z. Tests that change a
 * game rule or config value reset it before their assertions.
 */
package com.midezo.villagerbackport.fox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.Compostables;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Sweet berries and their bush, as a player meets them, each on its own patch of grass. */
class SweetBerriesTest {

    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        player = ModHost.player("Picker");
    }

    /**
     * Grass goes at y 63 and the bush at y 64 on top of it; the bush's position is returned.
     */
    static BlockPos bush(int x, int z, int age) {
        world.func_180501_a(new BlockPos(x, 63, z), Blocks.field_150349_c.func_176223_P(), 3);
        BlockPos pos = new BlockPos(x, 64, z);
        world.func_180501_a(pos, FoxContent.bush.func_176223_P().func_177226_a(BlockSweetBerryBush.AGE, age), 3);
        return pos;
    }

    static int age(BlockPos pos) {
        return world.func_180495_p(pos).func_177229_b(BlockSweetBerryBush.AGE);
    }

    /**
     * The stack goes into the main hand first, then the block is right-clicked on its UP face at
     * its top centre. The result is returned so tests can tell SUCCESS, PASS and FAIL apart.
     */
    static EnumActionResult use(BlockPos pos, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        return player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    /**
     * Sums stack sizes, not entity counts, so one dropped entity holding 3 berries counts as 3.
     */
    static int berriesAround(BlockPos pos) {
        int count = 0;
        for (EntityItem item : world.func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(1.0))) {
            if (item.func_92059_d().func_77973_b() == FoxContent.sweetBerries) count += item.func_92059_d().func_190916_E();
        }
        return count;
    }

    /**
     * Needs at least one recorded sound; an empty list would throw.
     */
    static SoundEvent lastSound() {
        return world.playedSounds.get(world.playedSounds.size() - 1).sound;
    }

    @Test
    void foxBushBerriesAndTheirSoundsAreRegistered() {
        assertSame(EntityFox.class, ForgeRegistries.ENTITIES.getValue(new ResourceLocation("villagerbackport:fox")).getEntityClass());
        assertSame(FoxContent.bush, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:sweet_berry_bush")));
        assertSame(FoxContent.sweetBerries, ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport:sweet_berries")));
        long sounds = ForgeRegistries.SOUND_EVENTS.getKeys().stream()
                .filter(key -> key.func_110623_a().contains("fox") || key.func_110623_a().contains("berr")).count();
        // The count is exact, so adding or removing any registered sound whose path contains fox
        // or berr breaks it.
        assertEquals(14, sounds);
        assertTrue(OreDictionary.getOres("cropSweetberry").stream().anyMatch(s -> s.func_77973_b() == FoxContent.sweetBerries));
    }

    @Test
    void bushGrowsThroughItsAgesByRandomTicksAndBoneMeal() {
        BlockPos pos = bush(100, 100, 0);
        // A randomTickSpeed of 4096 makes random ticks frequent enough for up to 200 ticks to
        // reach MAX_AGE, and the loop stops early once it does. The rule is set to 3 before the
        // assertion, so later tests run at that speed.
        world.func_82736_K().func_82764_b("randomTickSpeed", "4096");
        for (int i = 0; i < 200 && age(pos) < BlockSweetBerryBush.MAX_AGE; i++) world.tick();
        world.func_82736_K().func_82764_b("randomTickSpeed", "3");
        assertEquals(BlockSweetBerryBush.MAX_AGE, age(pos));

        BlockPos young = bush(104, 100, 0);
        // Two bone meal on an age 0 bush: the use succeeds, raises the age by one step and
        // consumes one, leaving one in the hand.
        assertEquals(EnumActionResult.SUCCESS, use(young, new ItemStack(Items.field_151100_aR, 2, 15)));
        assertEquals(1, age(young));
        assertEquals(1, player.func_184614_ca().func_190916_E());
    }

    @Test
    void pickingAGrownBushDropsBerriesAndTakesItBackToAgeOne() {
        BlockPos ripe = bush(110, 100, 3);
        // Picking a ripe bush with an empty hand succeeds and resets it to age 1. A second pick on
        // the now unripe bush returns PASS.
        assertEquals(EnumActionResult.SUCCESS, use(ripe, ItemStack.field_190927_a));
        assertEquals(1, age(ripe));
        int picked = berriesAround(ripe);
        // The number of berries dropped varies, so only the range 2 to 3 is checked.
        assertTrue(picked >= 2 && picked <= 3, "picked " + picked);
        assertEquals(EnumActionResult.PASS, use(ripe, ItemStack.field_190927_a));

        // Bone meal on an unripe bush is left to the bone meal, which grows it instead of picking.
        BlockPos aged2 = bush(114, 100, 2);
        use(aged2, new ItemStack(Items.field_151100_aR, 1, 15));
        assertEquals(3, age(aged2));
        assertEquals(0, berriesAround(aged2));
    }

    @Test
    void walkingThroughAGrownBushHurtsWithTheThornsSound() {
        BlockPos pos = bush(120, 100, 1);
        // The player starts at z 100.2 in the bush column, and the 0.3 step along z keeps it
        // inside the bush block, which spans z 100 to 101. One tick first lets the world take the
        // new position.
        player.func_70107_b(120.5, 64, 100.2);
        world.tick();
        float health = player.func_110143_aJ();
        player.func_70091_d(MoverType.PLAYER, 0, 0, 0.3);
        // Exactly 1.0 health is lost, and the last recorded sound must be the mod's thorns sound.
        assertEquals(health - 1.0F, player.func_110143_aJ(), 0.001);
        assertSame(FoxContent.sound("thorns"), lastSound());

        // Foxes are immune.
        EntityFox fox = new EntityFox(world);
        fox.func_70107_b(120.5, 64, 100.2);
        world.func_72838_d(fox);
        world.tick();
        fox.func_70091_d(MoverType.SELF, 0, 0, 0.3);
        // The fox takes the same step and must still be at full health.
        assertEquals(fox.func_110138_aP(), fox.func_110143_aJ(), 0.001);
        fox.func_70106_y();

        // A sapling (age 0) only slows.
        world.func_180501_a(pos, FoxContent.bush.func_176223_P(), 3);
        world.tick();
        player.func_70091_d(MoverType.PLAYER, 0, 0, -0.3);
        // Health still equals the value after the first hit, so the age 0 bush did no damage.
        assertEquals(health - 1.0F, player.func_110143_aJ(), 0.001);
        player.func_70107_b(0, 64, 0);
    }

    @Test
    void berriesAreEatenPlantedOnGrassAndComposted() {
        // The value set to 10 here must read 12 after one berry is eaten over 40 ticks, a gain of
        // 2, leaving two of the three berries.
        player.func_71024_bL().func_75114_a(10);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(FoxContent.sweetBerries, 3));
        assertEquals(EnumActionResult.SUCCESS, player.interactionManager.processRightClick(player, world, player.func_184614_ca(), EnumHand.MAIN_HAND));
        for (int i = 0; i < 40; i++) world.tick();
        assertEquals(12, player.func_71024_bL().func_75116_a());
        assertEquals(2, player.func_184614_ca().func_190916_E());

        BlockPos grass = new BlockPos(130, 63, 100);
        world.func_180501_a(grass, Blocks.field_150349_c.func_176223_P(), 3);
        // Berries used on grass plant an age 0 bush in the block above, using one of the two
        // berries.
        assertEquals(EnumActionResult.SUCCESS, use(grass, new ItemStack(FoxContent.sweetBerries, 2)));
        IBlockState planted = world.func_180495_p(grass.func_177984_a());
        assertSame(FoxContent.bush, planted.func_177230_c());
        assertEquals(0, (int) planted.func_177229_b(BlockSweetBerryBush.AGE));
        assertEquals(1, player.func_184614_ca().func_190916_E());

        BlockPos stone = new BlockPos(132, 63, 100);
        world.func_180501_a(stone, Blocks.field_150348_b.func_176223_P(), 3);
        // With stone below, planting fails outright with FAIL rather than PASS.
        assertEquals(EnumActionResult.FAIL, use(stone, new ItemStack(FoxContent.sweetBerries)));

        // Berries must have the same 0.3 compost chance as the item in the next check.
        assertEquals(0.3F, Compostables.chanceFor(new ItemStack(FoxContent.sweetBerries)), 0.0001F);
        assertEquals(0.3F, Compostables.chanceFor(new ItemStack(Items.field_151014_N)), 0.0001F);
    }

    @Test
    void aNewTaigaChunkGetsRipeBushPatches() {
        // The configured patch count is saved and put back after both generation calls; 64 per
        // chunk raises the number of patches tried so the prepared area gets some.
        int patches = ModConfig.foxes.taigaPatchesPerChunk;
        ModConfig.foxes.taigaPatchesPerChunk = 64;
        for (int x = 640; x < 690; x++) {
            for (int z = 640; z < 690; z++) {
                // Chunk 40 starts at block 640, and x and z from 640 to 689 cover it with a
                // margin. Every column is set to taiga with grass at y 63.
                world.setBiome(new BlockPos(x, 0, z), Biomes.field_76768_g);
                world.func_180501_a(new BlockPos(x, 63, z), Blocks.field_150349_c.func_176223_P(), 3);
            }
        }
        GameRegistry.generateWorld(40, 40, world, null, null);
        // Plains, not coniferous, get none.
        for (int x = 800; x < 850; x++) {
            for (int z = 640; z < 690; z++) world.func_180501_a(new BlockPos(x, 63, z), Blocks.field_150349_c.func_176223_P(), 3);
        }
        GameRegistry.generateWorld(50, 40, world, null, null);
        ModConfig.foxes.taigaPatchesPerChunk = patches;
        // No bush may appear at y 64 anywhere in the plains area.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(800, 64, 640), new BlockPos(849, 64, 689))) {
            assertFalse(world.func_180495_p(pos).func_177230_c() == FoxContent.bush);
        }
        int ripe = 0;
        // Every generated bush in the taiga area must be at MAX_AGE, and at least one must exist.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(640, 64, 640), new BlockPos(689, 64, 689))) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c() == FoxContent.bush) {
                assertEquals(BlockSweetBerryBush.MAX_AGE, (int) state.func_177229_b(BlockSweetBerryBush.AGE));
                ripe++;
            }
        }
        assertTrue(ripe > 0);
    }

    @Test
    void foxesSpawnInConiferousBiomesOnly() {
        // The fox's taiga entry must use the configured spawnWeight, with 2 and 4 as the other two
        // numbers in the entry.
        Biome.SpawnListEntry taiga = Biomes.field_76768_g.func_76747_a(EnumCreatureType.CREATURE).stream()
                .filter(entry -> entry.field_76300_b == EntityFox.class).findFirst().orElse(null);
        assertNotNull(taiga);
        assertEquals(ModConfig.foxes.spawnWeight, taiga.field_76292_a);
        assertEquals(2, taiga.field_76301_c);
        assertEquals(4, taiga.field_76299_d);
        // The snowy biome also lists the fox, the third biome must not, and isSnowy must tell the
        // snowy biome apart from the taiga one.
        assertTrue(Biomes.field_150584_S.func_76747_a(EnumCreatureType.CREATURE).stream().anyMatch(e -> e.field_76300_b == EntityFox.class));
        assertFalse(Biomes.field_76772_c.func_76747_a(EnumCreatureType.CREATURE).stream().anyMatch(e -> e.field_76300_b == EntityFox.class));
        assertTrue(FoxContent.isSnowy(Biomes.field_150584_S));
        assertFalse(FoxContent.isSnowy(Biomes.field_76768_g));
    }
}
