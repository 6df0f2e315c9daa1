/*
 * Tests the flora module through one started server world and one shared player, Florist. use
 * right-clicks the top face of a block with a given stack, and useOn right-clicks an entity.
 * ground sets a block at y 63 so that things land at y 64, craft fills a 3x3 grid, and spawn adds
 * an entity. count and land set up and measure world generation. Each test works at its own x from
 * 3000 upward, and the world and player carry state from test to test.
 */
package com.midezo.villagerbackport.flora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.building.BuildingContent;
import com.midezo.villagerbackport.building.SignWood;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCauldron;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.RecipeFireworks;
import net.minecraft.item.crafting.RecipesArmorDyes;
import net.minecraft.item.crafting.RecipesBanners;
import net.minecraft.stats.StatList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The flora module from the start: flowers, dyes, stew, horse armour and signs, as a player meets them. */
class FloraTest {

    /**
     * Set in start and shared by all tests and helpers.
     */
    static WorldServer world;
    /**
     * The one acting player for use and useOn. Its held stack and open screen carry over from test
     * to test, which is why the loom test clears both.
     */
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        // Three vanilla colouring recipes are registered after the host starts. The dye tests
        // craft leather, fireworks and banners through them.
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        player = ModHost.player("Florist");
        // The vanilla colouring recipes, as a user's world has them.
        ForgeRegistries.RECIPES.register(new RecipesArmorDyes().setRegistryName(new ResourceLocation("armordye")));
        ForgeRegistries.RECIPES.register(new RecipeFireworks().setRegistryName(new ResourceLocation("fireworks")));
        ForgeRegistries.RECIPES.register(new RecipesBanners.RecipeAddPattern().setRegistryName(new ResourceLocation("banneraddpattern")));
    }

    /**
     * The held stack is set in the main hand, then the top face is clicked at its centre, hit
     * point 0.5, 1.0, 0.5. The caller keeps the stack, so its count shows what was used up.
     */
    static EnumActionResult use(BlockPos pos, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        return player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    static EnumActionResult useOn(net.minecraft.entity.Entity entity, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        return player.func_190775_a(entity, EnumHand.MAIN_HAND);
    }

    /**
     * Sets the block at y 63 with flag 3 and returns that position. Flowers, pots and spawned mobs
     * then sit at y 64 above it.
     */
    static BlockPos ground(int x, int z, Block block) {
        BlockPos pos = new BlockPos(x, 63, z);
        world.func_180501_a(pos, block.func_176223_P(), 3);
        return pos;
    }

    /**
     * Slot i is row i / 3 and column i % 3, and null slots stay empty. The result can be an empty
     * stack, which the horse armour check relies on.
     */
    static ItemStack craft(ItemStack... slots) {
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) grid.func_70299_a(i, slots[i]);
        return CraftingManager.func_82787_a(grid, world);
    }

    /**
     * Puts the entity at y 64, just above the y 63 ground, and adds it to the world.
     */
    static <T extends net.minecraft.entity.Entity> T spawn(T entity, double x, double z) {
        entity.func_70107_b(x, 64, z);
        world.func_72838_d(entity);
        return entity;
    }

    @Test
    void theNewFlowersPlaceOnGrassAndTheWitherRoseOnNetherrack() {
        BlockPos grass = ground(3000, 0, Blocks.field_150349_c);
        assertEquals(EnumActionResult.SUCCESS, use(grass, new ItemStack(FloraContent.cornflower)));
        assertSame(FloraContent.cornflower, world.func_180495_p(grass.func_177984_a()).func_177230_c());
        BlockPos grass2 = ground(3002, 0, Blocks.field_150349_c);
        use(grass2, new ItemStack(FloraContent.lilyOfTheValley));
        assertSame(FloraContent.lilyOfTheValley, world.func_180495_p(grass2.func_177984_a()).func_177230_c());

        BlockPos netherrack = ground(3004, 0, Blocks.field_150424_aL);
        // The cornflower cannot be placed on this ground, but the wither rose can.
        assertEquals(EnumActionResult.FAIL, use(netherrack, new ItemStack(FloraContent.cornflower)));
        use(netherrack, new ItemStack(FloraContent.witherRose));
        assertSame(FloraContent.witherRose, world.func_180495_p(netherrack.func_177984_a()).func_177230_c());
    }

    @Test
    void aWitherRoseWithersWhatWalksIntoItButNotWitherSkeletonsOrOnPeaceful() {
        // The rose sits at x 3010 on top of the ground block. Each mob starts at 3009.5 and is
        // moved 0.6 along +x into the rose's block.
        BlockPos rose = ground(3010, 0, Blocks.field_150424_aL).func_177984_a();
        world.func_180501_a(rose, FloraContent.witherRose.func_176223_P(), 3);
        EntityZombie zombie = spawn(new EntityZombie(world), 3009.5, 0.5);
        zombie.func_70091_d(net.minecraft.entity.MoverType.SELF, 0.6, 0, 0);
        // The zombie that walked in gets an effect lasting 40 ticks.
        assertEquals(40, zombie.func_70660_b(MobEffects.field_82731_v).getDuration());

        EntityWitherSkeleton skeleton = spawn(new EntityWitherSkeleton(world), 3009.5, 0.5);
        skeleton.func_70091_d(net.minecraft.entity.MoverType.SELF, 0.6, 0, 0);
        assertFalse(skeleton.func_70644_a(MobEffects.field_82731_v));

        // Peaceful is set before the zombie spawns and moves, and normal is restored before the
        // assertion. Later tests therefore run on normal difficulty.
        world.setDifficulty(EnumDifficulty.PEACEFUL);
        EntityZombie spared = spawn(new EntityZombie(world), 3009.5, 0.5);
        spared.func_70091_d(net.minecraft.entity.MoverType.SELF, 0.6, 0, 0);
        world.setDifficulty(EnumDifficulty.NORMAL);
        assertFalse(spared.func_70644_a(MobEffects.field_82731_v));
    }

    @Test
    void aMobAWitherKillsLeavesARoseOrItsItemWhereNoneCanStand() {
        EntityWither wither = spawn(new EntityWither(world), 3020.5, 5.5);
        ground(3020, 0, Blocks.field_150349_c);
        EntityZombie onGrass = spawn(new EntityZombie(world), 3020.5, 0.5);
        // A 100-point hit whose source is the wither kills the zombie where it stands on grass,
        // and a rose appears in its place at y 64.
        onGrass.func_70097_a(DamageSource.func_76358_a(wither), 100.0F);
        assertSame(FloraContent.witherRose, world.func_180495_p(new BlockPos(3020, 64, 0)).func_177230_c());

        ground(3022, 0, Blocks.field_150348_b);
        EntityZombie onStone = spawn(new EntityZombie(world), 3022.5, 0.5);
        onStone.func_70097_a(DamageSource.func_76358_a(wither), 100.0F);
        // On the other ground the spot stays empty, and the rose is dropped as an item inside a
        // small box around the zombie.
        assertSame(Blocks.field_150350_a, world.func_180495_p(new BlockPos(3022, 64, 0)).func_177230_c());
        assertTrue(world.func_72872_a(EntityItem.class, new AxisAlignedBB(3021, 60, -1, 3024, 68, 2)).stream()
                .anyMatch(item -> item.func_92059_d().func_77973_b() == net.minecraft.item.Item.func_150898_a(FloraContent.witherRose)));
    }

    @Test
    void aCornflowerInAnEmptyPotGivesThePottedCornflower() {
        BlockPos pot = ground(3030, 0, Blocks.field_150457_bL);
        // The statistic is read before the use so the check works whatever earlier tests added.
        // One flower of the two is used up and the statistic rises by one.
        int potted = player.getStatFile().readStat(StatList.field_188088_V);
        ItemStack flowers = new ItemStack(FloraContent.cornflower, 2);
        assertEquals(EnumActionResult.SUCCESS, use(pot, flowers));
        assertSame(FloraContent.pottedCornflower, world.func_180495_p(pot).func_177230_c());
        assertEquals(1, flowers.func_190916_E());
        assertEquals(potted + 1, player.getStatFile().readStat(StatList.field_188088_V));
        // flower_pot must still map to the vanilla item.
        assertSame(Items.field_151162_bE, ForgeRegistries.ITEMS.getValue(new ResourceLocation("flower_pot")));
    }

    /**
     * Counts flower blocks at y 64 over the box between the two corners, size apart along x and z.
     */
    static int count(Block flower, int x0, int z0, int size) {
        int n = 0;
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0, 64, z0), new BlockPos(x0 + size, 64, z0 + size))) {
            if (world.func_180495_p(pos).func_177230_c() == flower) n++;
        }
        return n;
    }

    /**
     * The biome and grass are laid over chunks + 1 chunks per side, but only the first chunks ×
     * chunks are generated, leaving one extra laid chunk on the far sides. For example land(200,
     * 0, 8, ...) lays x 3200 to 3343 and generates chunks 200 to 207.
     */
    static void land(int chunkX0, int chunkZ0, int chunks, Biome biome) {
        for (int x = chunkX0 * 16; x < (chunkX0 + chunks + 1) * 16; x++) {
            for (int z = chunkZ0 * 16; z < (chunkZ0 + chunks + 1) * 16; z++) {
                world.setBiome(new BlockPos(x, 0, z), biome);
                world.func_180501_a(new BlockPos(x, 63, z), Blocks.field_150349_c.func_176223_P(), 2);
            }
        }
        for (int cx = chunkX0; cx < chunkX0 + chunks; cx++) {
            for (int cz = chunkZ0; cz < chunkZ0 + chunks; cz++) GameRegistry.generateWorld(cx, cz, world, null, null);
        }
    }

    @Test
    void newPlainsChunksGetCornflowersAndFlowerForestsBothFlowers() {
        // Eight by eight chunks of this biome must get cornflowers but no lily of the valley.
        land(200, 0, 8, Biomes.field_76772_c);
        assertTrue(count(FloraContent.cornflower, 3200, 0, 144) > 0);
        assertEquals(0, count(FloraContent.lilyOfTheValley, 3200, 0, 144));
        // At chunk z 20, which is z 320, a four by four patch of the second biome must get both
        // flowers.
        land(200, 20, 4, Biomes.field_185444_T);
        assertTrue(count(FloraContent.cornflower, 3200, 320, 80) > 0);
        assertTrue(count(FloraContent.lilyOfTheValley, 3200, 320, 80) > 0);
    }

    @Test
    void boneMealOnPlainsGrassCanGrowACornflower() {
        // An 11 by 11 patch of grass in the first biome at x 3500 to 3510 and z 0 to 10.
        for (int x = 3500; x < 3511; x++) {
            for (int z = 0; z < 11; z++) {
                world.setBiome(new BlockPos(x, 0, z), Biomes.field_76772_c);
                ground(x, z, Blocks.field_150349_c);
            }
        }
        // Growth is random, so there are up to six tries. Each try clears the y 64 layer and
        // applies the meta-15 dye stack to the centre, stopping once a cornflower appears.
        for (int i = 0; i < 6 && count(FloraContent.cornflower, 3500, 0, 10) == 0; i++) {
            for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(3500, 64, 0), new BlockPos(3510, 64, 10))) world.func_175698_g(pos);
            use(new BlockPos(3505, 63, 5), new ItemStack(Items.field_151100_aR, 1, 15));
        }
        assertTrue(count(FloraContent.cornflower, 3500, 0, 10) > 0);
    }

    @Test
    void blueDyeDyesASheepAndAnOwnTamedWolfsCollar() {
        EntitySheep sheep = spawn(new EntitySheep(world), 3600.5, 0.5);
        ItemStack dye = new ItemStack(FloraContent.blueDye, 3);
        // One dye goes on the sheep, taking the stack from 3 to 2. The own tamed wolf's collar
        // takes one more, leaving 1.
        assertEquals(EnumActionResult.SUCCESS, useOn(sheep, dye));
        assertEquals(EnumDyeColor.BLUE, sheep.func_175509_cj());
        assertEquals(2, dye.func_190916_E());

        EntityWolf wolf = spawn(new EntityWolf(world), 3602.5, 0.5);
        wolf.func_70903_f(true);
        wolf.func_184754_b(player.func_110124_au());
        assertEquals(EnumActionResult.SUCCESS, useOn(wolf, dye));
        assertEquals(EnumDyeColor.BLUE, wolf.func_175546_cu());
        assertEquals(1, dye.func_190916_E());

        EntityWolf stranger = spawn(new EntityWolf(world), 3604.5, 0.5);
        stranger.func_70903_f(true);
        stranger.func_184754_b(java.util.UUID.randomUUID());
        // This wolf is tamed with a random owner, so its collar stays red and no dye is used.
        useOn(stranger, dye);
        assertEquals(EnumDyeColor.RED, stranger.func_175546_cu());
        assertEquals(1, dye.func_190916_E());
    }

    @Test
    void modernDyesColourLeatherFireworkStarsAndBannersAsVanillaDyesDo() {
        ItemStack lapis = new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLUE.func_176767_b());
        // The modern dye must give leather exactly the colour that the blue-meta vanilla dye
        // gives.
        ItemStack helmet = craft(new ItemStack(Items.field_151024_Q), new ItemStack(FloraContent.blueDye));
        ItemStack vanilla = craft(new ItemStack(Items.field_151024_Q), lapis);
        assertTrue(((ItemArmor) Items.field_151024_Q).func_82816_b_(helmet));
        assertEquals(((ItemArmor) Items.field_151024_Q).func_82814_b(vanilla), ((ItemArmor) Items.field_151024_Q).func_82814_b(helmet));

        ItemStack star = craft(new ItemStack(Items.field_151016_H), new ItemStack(FloraContent.blueDye));
        assertSame(Items.field_151154_bQ, star.func_77973_b());
        // The star's first colour must match the vanilla dye colour table at blue's index.
        assertEquals(net.minecraft.item.ItemDye.field_150922_c[EnumDyeColor.BLUE.func_176767_b()],
                star.func_77978_p().func_74775_l("Explosion").func_74759_k("Colors")[0]);

        ItemStack dye = new ItemStack(FloraContent.blueDye);
        // The banner of meta 15 goes in the centre slot 4 and the dye fills the bottom row, slots
        // 6 to 8. The first pattern layer must be bs in blue.
        ItemStack banner = craft(null, null, null, null, new ItemStack(Items.field_179564_cE, 1, 15), null, dye, dye, dye);
        net.minecraft.nbt.NBTTagCompound layer = banner.func_77978_p().func_74775_l("BlockEntityTag").func_150295_c("Patterns", 10).func_150305_b(0);
        assertEquals("bs", layer.func_74779_i("Pattern"));
        assertEquals(EnumDyeColor.BLUE.func_176767_b(), layer.func_74762_e("Color"));
    }

    @Test
    void theFloraRecipesMakeDyesAndLeatherHorseArmour() {
        assertSame(FloraContent.whiteDye, craft(new ItemStack(FloraContent.lilyOfTheValley)).func_77973_b());
        assertSame(FloraContent.blackDye, craft(new ItemStack(FloraContent.witherRose)).func_77973_b());
        assertSame(FloraContent.brownDye, craft(new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BROWN.func_176767_b())).func_77973_b());
        assertSame(FloraContent.blueDye, craft(new ItemStack(FloraContent.cornflower)).func_77973_b());
        ItemStack l = new ItemStack(Items.field_151116_aA);
        // Leather fills slots 0, 2, 3, 4, 5, 6 and 8, leaving 1 and 7 open. Filling slot 7 as well
        // must craft nothing.
        assertSame(FloraContent.leatherHorseArmor, craft(l, null, l, l, l, l, l, null, l).func_77973_b());
        assertTrue(craft(l, null, l, l, l, l, l, l, l).func_190926_b());
    }

    @Test
    void cornflowerStewGivesJumpBoostWhenEaten() {
        // Shapeless: a bowl, the two mushroom blocks and a cornflower make suspicious stew.
        ItemStack stew = craft(new ItemStack(Items.field_151054_z), new ItemStack(Blocks.field_150337_Q),
                new ItemStack(Blocks.field_150338_P), new ItemStack(FloraContent.cornflower));
        assertSame(FloraContent.suspiciousStew, stew.func_77973_b());
        EntityPlayerMP eater = ModHost.player("Eater");
        eater.func_184611_a(EnumHand.MAIN_HAND, stew);
        eater.interactionManager.processRightClick(eater, world, stew, EnumHand.MAIN_HAND);
        // The player's own update is run 32 times. After that the effect is checked and the bowl
        // must be back in hand.
        for (int i = 0; i < 32; i++) eater.func_70071_h_();
        // 100 ticks, one of them run on the tick it was eaten.
        assertEquals(99, eater.func_70660_b(MobEffects.field_76430_j).getDuration());
        assertSame(Items.field_151054_z, eater.func_184614_ca().func_77973_b());
    }

    @Test
    void leatherHorseArmourDyesWashesInACauldronAndArmoursAHorse() {
        // Crafting the armour with blue dye keeps the item and gives it a colour other than the
        // default.
        ItemStack armor = craft(new ItemStack(FloraContent.leatherHorseArmor), new ItemStack(FloraContent.blueDye));
        assertSame(FloraContent.leatherHorseArmor, armor.func_77973_b());
        assertTrue(ItemLeatherHorseArmor.hasColor(armor));
        assertNotEquals(ItemLeatherHorseArmor.DEFAULT_COLOR, ItemLeatherHorseArmor.getColor(armor));

        BlockPos cauldron = new BlockPos(3700, 64, 0);
        // The cauldron starts at level 3. The statistic is read before the wash so the check does
        // not depend on earlier tests.
        world.func_180501_a(cauldron, Blocks.field_150383_bp.func_176223_P().func_177226_a(BlockCauldron.field_176591_a, 3), 3);
        int cleaned = player.getStatFile().readStat(StatList.field_188079_M);
        // Washing clears the colour, lowers the water to 2 and raises the statistic by one.
        assertEquals(EnumActionResult.SUCCESS, use(cauldron, armor));
        assertFalse(ItemLeatherHorseArmor.hasColor(armor));
        assertEquals(2, (int) world.func_180495_p(cauldron).func_177229_b(BlockCauldron.field_176591_a));
        assertEquals(cleaned + 1, player.getStatFile().readStat(StatList.field_188079_M));
        // Undyed armour leaves the water alone.
        use(cauldron, armor);
        assertEquals(2, (int) world.func_180495_p(cauldron).func_177229_b(BlockCauldron.field_176591_a));

        EntityHorse horse = spawn(new EntityHorse(world), 3702.5, 0.5);
        // Fitted on a horse, the washed armour gives an armour value of 3.
        horse.setHorseArmorStack(armor);
        assertEquals(3, horse.func_70658_aO());
    }

    @Test
    void theGlobePatternIsAddedWithItsItemAndTheLoomAppliesIt() {
        net.minecraft.tileentity.BannerPattern globe = GlobePattern.globe();
        assertNotNull(globe);
        // The added banner pattern is named GLOBE, has the hash glb, and is listed among the
        // enum's values.
        assertEquals("GLOBE", globe.name());
        assertEquals("glb", globe.func_190993_b());
        assertTrue(java.util.Arrays.asList(net.minecraft.tileentity.BannerPattern.values()).contains(globe));
        assertSame(FloraContent.globeBannerPattern, ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport:globe_banner_pattern")));

        BlockPos pos = new BlockPos(3800, 64, 0);
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:loom")).func_176223_P(), 3);
        // Using the loom with an empty hand opens its container, which is read back as the
        // player's open container.
        use(pos, ItemStack.field_190927_a);
        com.midezo.villagerbackport.block.ContainerLoom loom = (com.midezo.villagerbackport.block.ContainerLoom) player.field_71070_bA;
        loom.func_75139_a(com.midezo.villagerbackport.block.ContainerLoom.SLOT_BANNER).func_75215_d(new ItemStack(Items.field_179564_cE, 1, 15));
        loom.func_75139_a(com.midezo.villagerbackport.block.ContainerLoom.SLOT_DYE).func_75215_d(new ItemStack(Items.field_151100_aR, 1, 1));
        loom.func_75139_a(com.midezo.villagerbackport.block.ContainerLoom.SLOT_PATTERN).func_75215_d(new ItemStack(FloraContent.globeBannerPattern));
        // Clicks button 0, then takes the result with a pickup click. The first pattern layer of
        // the result must be glb.
        assertTrue(loom.func_75140_a(player, 0));
        ItemStack banner = loom.slotClick(com.midezo.villagerbackport.block.ContainerLoom.SLOT_RESULT, net.minecraft.inventory.ClickType.PICKUP, player);
        assertEquals("glb", banner.func_77978_p().func_74775_l("BlockEntityTag").func_150295_c("Patterns", 10).func_150305_b(0).func_74779_i("Pattern"));
        // The held stack is cleared and the screen closed so the shared player starts later tests
        // with nothing on the cursor and no open container.
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        player.closeScreen();
    }

    /**
     * Creates a bolt at the target's position, adds it to the world and runs one update, enough
     * for the mooshroom test to see a change.
     */
    static void strike(net.minecraft.entity.Entity target) {
        net.minecraft.entity.effect.EntityLightningBolt bolt =
                new net.minecraft.entity.effect.EntityLightningBolt(world, target.field_70165_t, target.field_70163_u, target.field_70161_v, false);
        world.func_72838_d(bolt);
        bolt.func_70071_h_();
    }

    /**
     * True if the world has recorded that sound event being played.
     */
    static boolean heard(net.minecraft.util.SoundEvent sound) {
        return world.playedSounds.stream().anyMatch(s -> s.sound == sound);
    }

    @Test
    void lightningTurnsAMooshroomBrownAndBackAFedBrownOneGivesThatFlowersStewAndShearedDropsBrownMushrooms() {
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport:entity.mooshroom.convert")));
        net.minecraft.entity.passive.EntityMooshroom cow = spawn(new net.minecraft.entity.passive.EntityMooshroom(world), 3900.5, 0.5);
        // The first strike turns the mooshroom brown and plays the convert sound.
        strike(cow);
        assertTrue(Mooshrooms.isBrown(cow));
        assertTrue(heard(FloraContent.mooshroomConvert));

        ItemStack flowers = new ItemStack(FloraContent.cornflower, 2);
        // Feeding one flower of two uses it and plays the eat sound.
        assertEquals(EnumActionResult.SUCCESS, useOn(cow, flowers));
        assertEquals(1, flowers.func_190916_E());
        assertTrue(heard(FloraContent.mooshroomEat));
        // It holds one effect at a time.
        useOn(cow, flowers);
        assertEquals(1, flowers.func_190916_E());

        // The bowl is replaced in hand by a suspicious stew. Its first Effects entry has a
        // duration of 100 and the effect the stew test expects.
        assertEquals(EnumActionResult.SUCCESS, useOn(cow, new ItemStack(Items.field_151054_z)));
        ItemStack stew = player.func_184614_ca();
        assertSame(FloraContent.suspiciousStew, stew.func_77973_b());
        net.minecraft.nbt.NBTTagCompound effect = stew.func_77978_p().func_150295_c("Effects", 10).func_150305_b(0);
        // EffectId is stored as a byte, so & 0xFF turns it back into an unsigned id before it is
        // compared.
        assertEquals(net.minecraft.potion.Potion.func_188409_a(MobEffects.field_76430_j), effect.func_74771_c("EffectId") & 0xFF);
        assertEquals(100, effect.func_74762_e("EffectDuration"));
        assertTrue(heard(FloraContent.mooshroomSuspiciousMilk));
        // Milking with the bowl uses up the stored effect.
        assertFalse(Mooshrooms.hasStew(cow));

        strike(cow);
        // A second strike turns the mooshroom back from brown.
        assertFalse(Mooshrooms.isBrown(cow));

        Mooshrooms.setBrown(cow, true);
        assertEquals(EnumActionResult.SUCCESS, useOn(cow, new ItemStack(Items.field_151097_aZ)));
        // Shearing a brown mooshroom must leave 5 item drops within 2 blocks, all of the same
        // mushroom block used in the stew recipe.
        java.util.List<EntityItem> drops = world.func_72872_a(EntityItem.class, cow.func_174813_aQ().func_186662_g(2.0));
        assertEquals(5, drops.size());
        assertTrue(drops.stream().allMatch(drop -> drop.func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150338_P)));
    }

    @Test
    void brownParentsHaveBrownCalves() {
        net.minecraft.entity.passive.EntityMooshroom a = spawn(new net.minecraft.entity.passive.EntityMooshroom(world), 3910.5, 0.5);
        net.minecraft.entity.passive.EntityMooshroom b = spawn(new net.minecraft.entity.passive.EntityMooshroom(world), 3911.5, 0.5);
        Mooshrooms.setBrown(a, true);
        Mooshrooms.setBrown(b, true);
        int brown = 0;
        // Twenty calves are made by posting the spawn event directly with both brown parents. At
        // least 18 must come out brown, which allows for up to 2 that do not.
        for (int i = 0; i < 20; i++) {
            net.minecraft.entity.passive.EntityMooshroom calf = new net.minecraft.entity.passive.EntityMooshroom(world);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.BabyEntitySpawnEvent(a, b, calf));
            if (Mooshrooms.isBrown(calf)) brown++;
        }
        assertTrue(brown >= 18);
    }

    @Test
    void redDyeOnASignColoursItsTextAndIsUsedUp() {
        BlockPos pos = new BlockPos(4000, 64, 0);
        // A spruce standing sign gets a tile entity whose extra data holds the colour.
        world.func_180501_a(pos, BuildingContent.standingSigns().get(SignWood.SPRUCE).func_176223_P(), 3);
        TileEntity sign = world.func_175625_s(pos);
        ItemStack red = new ItemStack(Items.field_151100_aR, 2, EnumDyeColor.RED.func_176767_b());
        // Red dye sets the key villagerbackport:Color to red and uses one of two.
        assertEquals(EnumActionResult.SUCCESS, use(pos, red));
        assertEquals("red", sign.getTileData().func_74779_i("villagerbackport:Color"));
        assertEquals(1, red.func_190916_E());
        // The same colour again uses no dye.
        use(pos, red);
        assertEquals(1, red.func_190916_E());
        // 0xFF0000 at 40 %.
        assertEquals(0x660000, SignColor.textColor(sign));
        // Black dye removes the colour key entirely rather than storing black.
        use(pos, new ItemStack(Items.field_151100_aR, 1, EnumDyeColor.BLACK.func_176767_b()));
        assertFalse(sign.getTileData().func_74764_b("villagerbackport:Color"));
    }

    @Test
    void aCornflowerRaisesTheCompostAboutTwoTriesInThree() {
        BlockPos pos = new BlockPos(4100, 64, 0);
        Block composter = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:composter"));
        int rises = 0;
        // From level 1, as an empty composter takes its first item every time.
        for (int i = 0; i < 400; i++) {
            world.func_180501_a(pos, composter.func_176223_P().func_177226_a(com.midezo.villagerbackport.block.BlockComposter.LEVEL, 1), 3);
            use(pos, new ItemStack(FloraContent.cornflower));
            if (world.func_180495_p(pos).func_177229_b(com.midezo.villagerbackport.block.BlockComposter.LEVEL) > 1) rises++;
        }
        // Two in three of 400 is about 267 rises, and the open range of 220 to 300 gives room for
        // chance.
        assertTrue(rises > 220 && rises < 300, "rises " + rises);
        // A plain bowl has no stew effect, so forStack returns null.
        assertNull(StewEffects.forStack(new ItemStack(Items.field_151054_z)));
    }
}
