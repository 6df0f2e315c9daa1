/*
 * Starts one server host with one player and drives bamboo, scaffolding and pandas the way play
 * does. Items are used through the player's interaction manager, growth, falling and mob behaviour
 * come from world ticks, and biome and chunk checks use newly made worlds. All tests share the one
 * world and player, so each works at its own x (0, 40, 80, 120, 200 and 300, 600, 4000 and 4050)
 * to keep blocks, drops and entities apart. The two tests that move the player put it back at x 0.
 * Static helpers read results back: culm height, sounds heard, dropped item entities, panda spawn
 * weights, biome samples and bamboo counts.
 */
package com.midezo.villagerbackport.bamboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Bamboo, scaffolding and pandas, used by a player and the world's ticks through the host. */
class BambooTest {

    /**
     * Shared by every test. heard scans everything in playedSounds, so it sees sounds played by
     * earlier tests as well as the current one.
     */
    static WorldServer world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        player = ModHost.player("Keeper");
    }

    /**
     * Gives the player a one-item stack of the item with the given meta in the main hand, then
     * right-clicks face of pos with the hit point at 0.5 on each axis. Every placing and bone-meal
     * step in these tests goes through here.
     */
    static void use(Item item, int meta, BlockPos pos, EnumFacing face) {
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(item, 1, meta));
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, face, 0.5F, 0.5F, 0.5F);
    }

    /**
     * Advances the shared world n times. n of 0 does nothing.
     */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /**
     * Counts consecutive bamboo blocks from base upward and stops at the first other block, so a
     * gap ends the count. The result is 0 when base itself is not bamboo. A freshly planted
     * sapling is a different block, so it also counts 0.
     */
    static int culm(BlockPos base) {
        int height = 0;
        while (world.func_180495_p(base.func_177981_b(height)).func_177230_c() == BambooContent.bamboo) height++;
        return height;
    }

    /**
     * Compares each played sound with the given one by identity.
     */
    static boolean heard(SoundEvent sound) {
        return world.playedSounds.stream().anyMatch(played -> played.sound == sound);
    }

    /**
     * Counts item entities in a box around near, widened by 20, whose stack holds item. It counts
     * entities, not stack sizes, so a stack of two still counts once.
     */
    static long dropped(World in, Item item, BlockPos near) {
        return in.func_72872_a(EntityItem.class, new AxisAlignedBB(near).func_186662_g(20))
                .stream().filter(e -> e.func_92059_d().func_77973_b() == item).count();
    }

    /**
     * Sets both genes before adding the panda to the world, and the caller gives the exact
     * position.
     */
    static EntityPanda panda(double x, double y, double z, PandaGene main, PandaGene hidden) {
        EntityPanda panda = new EntityPanda(world);
        panda.func_70012_b(x, y, z, 0.0F, 0.0F);
        panda.setMainGene(main);
        panda.setHiddenGene(hidden);
        world.func_72838_d(panda);
        return panda;
    }

    /**
     * Lays one block type over a square of side 2 * radius + 1 at height y; for example, radius 3
     * gives 7 x 7 = 49 blocks.
     */
    static void floor(int x, int y, int z, int radius) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - radius, y, z - radius), new BlockPos(x + radius, y, z + radius))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 2);
        }
    }

    /** The player puts bamboo on grass at x; the place it went. */
    static BlockPos planted(int x) {
        // Grass goes at y 64 and the bamboo is used on its top face, so the planting lands one
        // block up at y 65, which is the position returned.
        BlockPos grass = new BlockPos(x, 64, 0);
        world.func_180501_a(grass, Blocks.field_150349_c.func_176223_P(), 3);
        use(BambooContent.bambooItem, 0, grass, EnumFacing.UP);
        return grass.func_177984_a();
    }

    @Test
    void bambooOnGrassIsASaplingThatGrowsIntoACulmOfAtMostSixteenWithLeaves() {
        BlockPos base = planted(0);
        // A fresh planting is the sapling block, not bamboo, and it plays the sapling's own place
        // sound.
        assertSame(BambooContent.bambooSapling, world.func_180495_p(base).func_177230_c());
        assertTrue(heard(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("villagerbackport:block.bamboo_sapling.place"))));

        // A randomTickSpeed of 4096 lets 800 ticks finish the growing. The rule is set back to 3
        // before the asserts, so a failed assert does not leave the shared world ticking fast for
        // later tests.
        world.func_82736_K().func_82764_b("randomTickSpeed", "4096");
        ticks(800);
        world.func_82736_K().func_82764_b("randomTickSpeed", "3");
        int height = culm(base);
        // Growth tops out at BlockBamboo.MAX_HEIGHT. The lower bound of 11 accepts a culm that
        // stopped growing below the maximum.
        assertTrue(height >= 11 && height <= BlockBamboo.MAX_HEIGHT, "height " + height);
        IBlockState top = world.func_180495_p(base.func_177981_b(height - 1));
        // The top piece must carry LARGE leaves and the base piece none.
        assertEquals(BlockBamboo.Leaves.LARGE, top.func_177229_b(BlockBamboo.LEAVES));
        assertEquals(BlockBamboo.Leaves.NONE, world.func_180495_p(base).func_177229_b(BlockBamboo.LEAVES));
    }

    @Test
    void boneMealGrowsOneOrTwoPiecesAndACutCulmFallsOnePieceEachTickDroppingBamboo() {
        BlockPos base = planted(40);
        // Bone meal, meta 15, on the sapling makes a culm of exactly 2. A second use adds one or
        // two pieces, giving 3 or 4.
        use(Items.field_151100_aR, 15, base, EnumFacing.UP);
        assertEquals(2, culm(base));
        use(Items.field_151100_aR, 15, base, EnumFacing.UP);
        int height = culm(base);
        assertTrue(height == 3 || height == 4, "height " + height);

        // Harvesting the base cuts the culm. After one tick, culm(base + 2) is height - 2, which
        // means base + 1 has also gone; for example, height 4 leaves 2.
        player.interactionManager.tryHarvestBlock(base);
        ticks(1);
        assertEquals(height - 2, culm(base.func_177981_b(2)));
        // height more ticks are enough at one piece per tick. After them nothing is left above
        // base, and there is one dropped bamboo entity per piece, the harvested base included.
        ticks(height);
        assertEquals(0, culm(base.func_177984_a()));
        assertEquals(height, dropped(world, BambooContent.bambooItem, base));
    }

    @Test
    void scaffoldingStaysWithinSixOfSupportExtendsUpAndStopsAtTheBuildLimit() {
        // A solid block at y 64 supports the first scaffold at y 65, which must get DISTANCE 0.
        BlockPos ground = new BlockPos(80, 64, 0);
        world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3);
        Item scaffolding = BambooContent.scaffoldingItem;
        use(scaffolding, 0, ground, EnumFacing.UP);
        BlockPos first = ground.func_177984_a();
        assertEquals(0, (int) world.func_180495_p(first).func_177229_b(BlockScaffolding.DISTANCE));

        // Sneaking, each use on the first scaffold adds one to the east end of the row.
        player.setSneaking(true);
        // Of the eight sneaking uses on the east face, only six can stand. The scaffold 6 east has
        // DISTANCE 6, and the seventh spot is air once the two ticks below have passed.
        for (int i = 0; i < 8; i++) use(scaffolding, 0, first, EnumFacing.EAST);
        player.setSneaking(false);
        ticks(2);
        assertEquals(6, (int) world.func_180495_p(first.func_177982_a(6, 0, 0)).func_177229_b(BlockScaffolding.DISTANCE));
        assertTrue(world.func_175623_d(first.func_177982_a(7, 0, 0)));

        // Not sneaking, a use on the north side of the first scaffold puts the new scaffold above
        // it instead of beside it.
        use(scaffolding, 0, first, EnumFacing.NORTH);
        assertSame(BambooContent.scaffolding, world.func_180495_p(first.func_177984_a()).func_177230_c());

        // The base is at y 254, so the scaffold sits at 255. Extending it upward would pass the
        // build limit, and the player instead receives a message whose text contains
        // build.tooHigh.
        BlockPos high = new BlockPos(80, 254, 10);
        world.func_180501_a(high, Blocks.field_150348_b.func_176223_P(), 3);
        use(scaffolding, 0, high, EnumFacing.UP);
        use(scaffolding, 0, high.func_177984_a(), EnumFacing.NORTH);
        assertTrue(player.received.stream().anyMatch(message -> message.func_150260_c().contains("build.tooHigh")));
    }

    @Test
    void scaffoldingWithoutSupportBreaksAndDrops() {
        // Harvesting the block under the only scaffold leaves the scaffold without support. Within
        // three ticks the scaffold must be gone and must drop exactly one scaffolding item. x 120
        // is more than 20 from the earlier row at x 80 to 86, so those drops are not counted.
        BlockPos ground = new BlockPos(120, 64, 0);
        world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3);
        use(BambooContent.scaffoldingItem, 0, ground, EnumFacing.UP);
        player.interactionManager.tryHarvestBlock(ground);
        ticks(3);
        assertTrue(world.func_175623_d(ground.func_177984_a()));
        assertEquals(1, dropped(world, BambooContent.scaffoldingItem, ground));
    }

    @Test
    void bambooAndScaffoldingBurnFiftyTicks() {
        // Both items must give a burn value of 50 from the furnace's fuel lookup.
        assertEquals(50, TileEntityFurnace.func_145952_a(new ItemStack(BambooContent.bambooItem)));
        assertEquals(50, TileEntityFurnace.func_145952_a(new ItemStack(BambooContent.scaffoldingItem)));
    }

    @Test
    void theScaffoldingRecipeLoadsWhileBambooIsOn() {
        // The recipe is looked up by its name, and its output must be six scaffolding.
        IRecipe recipe = ForgeRegistries.RECIPES.getValue(new ResourceLocation("villagerbackport:scaffolding"));
        assertSame(BambooContent.scaffoldingItem, recipe.func_77571_b().func_77973_b());
        assertEquals(6, recipe.func_77571_b().func_190916_E());
    }

    @Test
    void soundsAreRegistered() {
        for (String name : new String[] {"block.bamboo.break", "block.scaffolding.place", "entity.panda.cant_breed",
                "entity.panda.sneeze"}) {
            assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("villagerbackport", name)), name);
        }
    }

    @Test
    void pandasFedNearBambooBreedAndWithoutBambooShakeTheirHeads() {
        // The player is placed at x 250, 50 blocks from each pen.
        player.func_70107_b(250, 64, 0);
        floor(200, 63, 0, 3);
        world.func_180501_a(new BlockPos(203, 63, 3), Blocks.field_150349_c.func_176223_P(), 3);
        // The corner of the first pen at (203, 63, 3) is turned to grass with a bamboo trunk on
        // it. This is the bamboo near the pair at x 200; the pen at x 300 has none.
        world.func_180501_a(new BlockPos(203, 64, 3), BambooContent.bamboo.trunk(), 3);
        EntityPanda a = panda(200.5, 64, 0.5, PandaGene.NORMAL, PandaGene.NORMAL);
        EntityPanda b = panda(201.5, 64, 0.5, PandaGene.NORMAL, PandaGene.NORMAL);
        floor(300, 63, 0, 3);
        EntityPanda c = panda(300.5, 64, 0.5, PandaGene.NORMAL, PandaGene.NORMAL);
        EntityPanda d = panda(301.5, 64, 0.5, PandaGene.NORMAL, PandaGene.NORMAL);
        // Each panda in turn gets a fresh single bamboo in the player's hand, and the player uses
        // it on that panda.
        for (EntityPanda panda : new EntityPanda[] {a, b, c, d}) {
            player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(BambooContent.bambooItem));
            player.func_190775_a(panda, EnumHand.MAIN_HAND);
        }
        ticks(3);
        // Within three ticks, panda c, fed with no bamboo around, must have a positive unhappy
        // counter. After 100 more ticks, only the pair near bamboo may have bred, producing
        // exactly one baby, and the cant_breed sound must have played.
        assertTrue(c.getUnhappyCounter() > 0);
        ticks(100);
        player.func_70107_b(0, 64, 0);
        assertEquals(1, babiesNear(200));
        assertEquals(0, babiesNear(300));
        assertTrue(heard(BambooContent.pandaCantBreed));
    }

    /**
     * Counts pandas within 30 of (x, 64, 0) that pass func_70631_g_. The pens are 100 apart, so
     * the two counts cannot overlap.
     */
    static long babiesNear(int x) {
        return world.func_72872_a(EntityPanda.class, new AxisAlignedBB(new BlockPos(x, 64, 0)).func_186662_g(30))
                .stream().filter(EntityPanda::func_70631_g_).count();
    }

    @Test
    void aWeakBabySneezesAndALazyPandaLiesOnItsBack() {
        // The player stands at 4025, 25 blocks from each panda, and its main-hand item is replaced
        // before the pens are laid.
        player.func_70107_b(4025, 64, 0);
        player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        floor(4000, 63, 0, 4);
        EntityPanda baby = panda(4000.5, 64, 0.5, PandaGene.WEAK, PandaGene.WEAK);
        // Passes -24000, the same value BambooClientTest uses for the panda it draws with the baby
        // texture.
        baby.func_70873_a(-24000);
        EntityPanda lazy = panda(4050.5, 64, 0.5, PandaGene.LAZY, PandaGene.NORMAL);
        floor(4050, 63, 0, 4);
        boolean onBack = false;
        // Ticks at most 20000 times and stops once a sneeze has been heard and the lazy panda has
        // been on its back. onBack is or-ed in, so a pose that has already ended still counts.
        for (int i = 0; i < 20000 && !(heard(BambooContent.pandaSneeze) && onBack); i++) {
            world.tick();
            onBack |= lazy.isOnBack();
        }
        baby.func_70106_y();
        lazy.func_70106_y();
        // The player goes back to x 0 before the asserts, so later tests find it there even if an
        // assert fails.
        player.func_70107_b(0, 64, 0);
        assertTrue(heard(BambooContent.pandaSneeze));
        assertTrue(onBack);
    }

    @Test
    void genesDecidePersonalityAndSurviveASave() {
        // Personality from the genes: BROWN over LAZY gives NORMAL, two BROWN give BROWN, and
        // AGGRESSIVE over WEAK gives AGGRESSIVE.
        assertEquals(PandaGene.NORMAL, panda(600, 64, 0, PandaGene.BROWN, PandaGene.LAZY).getPersonality());
        assertEquals(PandaGene.BROWN, panda(600, 64, 0, PandaGene.BROWN, PandaGene.BROWN).getPersonality());
        assertEquals(PandaGene.AGGRESSIVE, panda(600, 64, 0, PandaGene.AGGRESSIVE, PandaGene.WEAK).getPersonality());

        // Both genes must survive writing the panda to a tag and reading it into a new panda. When
        // MainGene in the same tag is set to an empty string, loading gives NORMAL.
        NBTTagCompound saved = panda(600, 64, 0, PandaGene.WORRIED, PandaGene.WEAK).func_189511_e(new NBTTagCompound());
        EntityPanda loaded = new EntityPanda(world);
        loaded.func_70020_e(saved);
        assertEquals(PandaGene.WORRIED, loaded.getMainGene());
        assertEquals(PandaGene.WEAK, loaded.getHiddenGene());

        saved.func_74778_a("MainGene", "");
        loaded.func_70020_e(saved);
        assertEquals(PandaGene.NORMAL, loaded.getMainGene());
    }

    @Test
    void pandasSpawnInJunglesAndBambooJungles() {
        // Summed panda weight is 1 in the biome counted as jungle and 80 in bamboo jungle.
        assertTrue(spawnWeight(Biomes.field_76782_w) == 1);
        assertTrue(spawnWeight(BambooContent.bambooJungle) == 80);
    }

    /**
     * Sums the weights of every CREATURE spawn entry for EntityPanda in the biome. The result is 0
     * when there is no entry, and several entries add together.
     */
    static int spawnWeight(Biome biome) {
        return biome.func_76747_a(net.minecraft.entity.EnumCreatureType.CREATURE).stream()
                .filter(entry -> entry.field_76300_b == EntityPanda.class).mapToInt(entry -> entry.field_76292_a).sum();
    }

    @Test
    void bambooJunglesAreRegisteredAndTheirChunksAndJungleChunksGetBamboo() {
        assertSame(BambooContent.bambooJungle,
                ForgeRegistries.BIOMES.getValue(new ResourceLocation("villagerbackport:bamboo_jungle")));
        assertNotNull(ForgeRegistries.BIOMES.getValue(new ResourceLocation("villagerbackport:bamboo_jungle_hills")));
        assertTrue(BiomeDictionary.getBiomes(BiomeDictionary.Type.JUNGLE).contains(BambooContent.bambooJungleHills));

        // A separate world is made with 114L. Chunks from x 0 are set to bamboo jungle and chunks
        // from x 40 to jungle, and both areas must then hold bamboo at y 64.
        WorldServer made = new WorldServer(ModHost.server(), 114L, WorldType.field_77137_b);
        assertTrue(bambooIn(made, 0, BambooContent.bambooJungle) > 0);
        assertTrue(bambooIn(made, 40, Biomes.field_76782_w) > 0);
    }

    @Test
    void newWorldsTurnSomeJungleIntoBambooJungleAsTheBiomeWeightSays() {
        // With the bamboo_jungle weight at 1.0, a world made with 1L shows both jungle and bamboo
        // jungle. At 0.0 it shows no bamboo jungle, and those samples are jungle instead, so the
        // first total equals the new jungle count. The weight is restored before the asserts, so
        // other tests still see 1.0.
        int[] counts = biomeCounts(new WorldServer(ModHost.server(), 1L, WorldType.field_77137_b));
        assertTrue(counts[0] > 0 && counts[1] > 0);
        VillagerBackport.BIOME_WEIGHTS.set("bamboo_jungle", 0.0D);
        int[] none = biomeCounts(new WorldServer(ModHost.server(), 1L, WorldType.field_77137_b));
        VillagerBackport.BIOME_WEIGHTS.set("bamboo_jungle", 1.0D);
        assertEquals(0, none[1]);
        assertEquals(counts[0] + counts[1], none[0]);
    }

    /** Jungle and bamboo jungle samples of the world's biomes, one each 128 blocks over 16384 x 16384 blocks. */
    static int[] biomeCounts(World in) {
        // counts[0] holds the two jungle biomes and counts[1] the two bamboo jungle biomes. 16384
        // / 128 = 128 steps on each axis give 16384 samples.
        int[] counts = new int[2];
        for (int x = 0; x < 16384; x += 128) {
            for (int z = 0; z < 16384; z += 128) {
                Biome biome = in.func_180494_b(new BlockPos(x, 64, z));
                if (biome == Biomes.field_76782_w || biome == Biomes.field_76792_x) counts[0]++;
                if (biome == BambooContent.bambooJungle || biome == BambooContent.bambooJungleHills) counts[1]++;
            }
        }
        return counts;
    }

    /** Has the chunk provider make and populate an 8 x 8 chunk square of the biome, from chunk x0, and counts its
     *  bamboo. */
    static int bambooIn(WorldServer in, int x0, Biome biome) {
        // Sets the biome over 144 x 144 columns from block x0 * 16; for example, x0 40 starts at
        // block 640. Only 8 x 8 chunks (128 blocks) are provided, yet bamboo is counted at y 64
        // across the whole 144 x 144 area.
        BlockPos corner = new BlockPos(x0 * 16, 0, 0);
        for (BlockPos column : BlockPos.func_177980_a(corner, corner.func_177982_a(143, 0, 143))) in.setBiome(column, biome);
        for (int cx = x0; cx < x0 + 8; cx++) {
            for (int cz = 0; cz < 8; cz++) in.func_72863_F().provideChunk(cx, cz);
        }
        int found = 0;
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0 * 16, 64, 0), new BlockPos(x0 * 16 + 143, 64, 143))) {
            if (in.func_180495_p(pos).func_177230_c() == BambooContent.bamboo) found++;
        }
        return found;
    }
}
