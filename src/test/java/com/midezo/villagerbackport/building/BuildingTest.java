/*
 * Checks the building content end to end on a server host: registration counts and ore names, slab
 * stacking and drops, wall connections, shaped and furnace recipes, wood signs, and the FutureMC
 * duplicate choice. Before ModHost.start runs with FutureMc's id, start puts this class on the
 * Forge event bus so futureMcBlocks is listening for block registration, and it registers two
 * shaped recipes under the minecraft namespace. Every test shares one world and one player, so
 * each one works at its own coordinates. The helpers craft through a 3 by 3 grid, right-click as
 * the player and gather item entities near a position.
 */
package com.midezo.villagerbackport.building;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.FutureMc;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWall;
import net.minecraft.block.BlockWallSign;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Building blocks, their recipes and the wood signs, used by a player in a world that has vanilla's sign and stone
 *  slab recipes, started beside FutureMC (its end stone brick wall and dark oak sign). */
class BuildingTest {

    /**
     * Shared by every test and set once in start, so block placements from one test stay in the
     * world for the others.
     */
    static World world;
    static EntityPlayerMP player;
    /**
     * Plain blocks that only need their futuremc registry names and identity, which
     * FutureMc.preferred is checked against at the end.
     */
    static final Block FUTURE_MC_WALL = new Block(Material.field_151576_e).setRegistryName("futuremc", "end_stone_brick_wall");
    static final Block FUTURE_MC_SIGN = new Block(Material.field_151575_d).setRegistryName("futuremc", "dark_oak_standing_sign");

    /**
     * Static handler that Forge finds because the class itself, not an instance, is registered on
     * the bus.
     */
    @SubscribeEvent
    public static void futureMcBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().registerAll(FUTURE_MC_WALL, FUTURE_MC_SIGN);
    }

    @BeforeAll
    static void start() {
        MinecraftForge.EVENT_BUS.register(BuildingTest.class);
        // A 3 by 3 sign recipe: plank slots in the top two rows, then an empty slot, a stick and
        // an empty slot, giving 3 sticks. A later test expects oak planks still to reach this
        // recipe while birch reaches the mod's birch sign.
        vanilla("sign", new ItemStack(Items.field_151055_y, 3), 3, 3, planks(32767), planks(32767), planks(32767),
                planks(32767), planks(32767), planks(32767), Ingredient.field_193370_a,
                Ingredient.func_193367_a(Items.field_151055_y), Ingredient.field_193370_a);
        // Three stone in one row give 6 of the vanilla slab item; a later test expects smooth
        // stone to reach this recipe and plain stone to reach the mod's stone_slab instead.
        Ingredient stone = Ingredient.func_193369_a(new ItemStack(Blocks.field_150348_b));
        vanilla("stone_slab", new ItemStack(Items.field_151145_ak, 6), 3, 1, stone, stone, stone);
        // Host start comes after the bus registration and the two recipes, so both are in place
        // when the mod loads.
        ModHost.start(Side.SERVER, FutureMc.MOD_ID);
        world = ModHost.world();
        player = ModHost.player("Mason");
    }

    /** A vanilla recipe as a world has it; its result is a plain stand-in item, the slots are what counts. */
    static void vanilla(String name, ItemStack result, int width, int height, Ingredient... slots) {
        // width times height must equal the number of slots, as in 3 by 3 with nine ingredients or
        // 3 by 1 with three; the minecraft namespace makes the recipe look like vanilla's own.
        ShapedRecipes recipe = new ShapedRecipes("", width, height, NonNullList.func_193580_a(Ingredient.field_193370_a, slots), result);
        recipe.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.RECIPES.register(recipe);
    }

    static Ingredient planks(int meta) {
        return Ingredient.func_193369_a(new ItemStack(Blocks.field_150344_f, 1, meta));
    }

    /**
     * Looks up one of the mod's blocks by path in the villagerbackport namespace.
     */
    static Block block(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name));
    }

    /** What a crafting grid of the given width gives, filled row by row (null leaves a slot empty). */
    static ItemStack craft(ItemStack... slots) {
        // The grid is always 3 wide and 3 high whatever the number of slots, so slot i lands in
        // row i / 3, column i % 3; three stacks fill the top row and eight stacks leave the
        // bottom-right slot empty.
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) grid.func_70299_a(i, slots[i]);
        return CraftingManager.func_82787_a(grid, world);
    }

    /**
     * The held stack object itself goes into the main hand, so tests can read its count afterwards
     * to see how many items the placement used.
     */
    static void click(BlockPos pos, EnumFacing face, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        // Every click hits the centre of the given face.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, face, 0.5F, 0.5F, 0.5F);
    }

    /**
     * Returns the stacks of item entities in the world's entity list whose distance value to pos
     * is below 4, which catches harvest drops at that block.
     */
    static List<ItemStack> dropsAround(BlockPos pos) {
        return world.field_72996_f.stream().filter(e -> e instanceof EntityItem && e.func_174818_b(pos) < 4)
                .map(e -> ((EntityItem) e).func_92059_d()).collect(Collectors.toList());
    }

    @Test
    void blocksAreRegisteredWithItemsAndOreNames() {
        // Fixed counts of the mod's content; adding or removing a block, slab, wall or sign
        // changes them.
        assertEquals(46, BuildingContent.blocksWithItems().size());
        assertEquals(32, BuildingContent.slabs().size());
        assertNotNull(Item.func_150898_a(block("granite_slab")));
        // The double slab maps back to the same fixed item as Items.field_190931_a, not to an item
        // of its own.
        assertSame(Items.field_190931_a, Item.func_150898_a(block("granite_double_slab")));
        assertTrue(block("andesite_wall") instanceof BlockBuildingWall);
        assertTrue(block("end_stone_brick_stairs") instanceof BlockBuildingStairs);
        // smooth_stone has to be the first stoneSmooth entry, since only index 0 is compared,
        // non-strictly.
        assertTrue(OreDictionary.itemMatches(OreDictionary.getOres("stoneSmooth").get(0), new ItemStack(block("smooth_stone")), false));
        assertEquals(16, OreDictionary.getOres("slab").size());
        assertEquals(12, OreDictionary.getOres("wall").size());
        assertEquals(5, OreDictionary.getOres("sign").size());
    }

    @Test
    void twoSlabsStackIntoTheDoubleWhichDropsTwoHalves() {
        // Stone at y 63; clicking its top face places a granite slab at y 64 as the bottom half.
        BlockPos ground = new BlockPos(0, 63, 0);
        world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3);
        Item slab = Item.func_150898_a(block("granite_slab"));
        click(ground, EnumFacing.UP, new ItemStack(slab));
        BlockPos pos = ground.func_177984_a();
        assertEquals(BlockSlab.EnumBlockHalf.BOTTOM, world.func_180495_p(pos).func_177229_b(BlockSlab.field_176554_a));
        // A second slab clicked onto the top of the bottom half turns that block into the double
        // slab, not a new block above it.
        click(pos, EnumFacing.UP, new ItemStack(slab));
        assertSame(block("granite_double_slab"), world.func_180495_p(pos).func_177230_c());

        // Breaking the double must drop two separate single slabs, each the granite slab item.
        player.interactionManager.tryHarvestBlock(pos);
        List<ItemStack> drops = dropsAround(pos);
        assertEquals(2, drops.size());
        assertTrue(drops.stream().allMatch(stack -> stack.func_77973_b() == slab));
    }

    @Test
    void wallsJoinWallsAndSolidBlocksBesideThem() {
        // Diorite wall with a brick wall to the north, stone to the south and nothing to the east.
        BlockPos pos = new BlockPos(20, 64, 0);
        world.func_180501_a(pos, block("diorite_wall").func_176223_P(), 3);
        world.func_180501_a(pos.func_177972_a(EnumFacing.NORTH), block("brick_wall").func_176223_P(), 3);
        world.func_180501_a(pos.func_177972_a(EnumFacing.SOUTH), Blocks.field_150348_b.func_176223_P(), 3);
        // Connections come from the neighbours, so the state is passed through the world-aware
        // lookup rather than read as stored.
        IBlockState state = world.func_180495_p(pos).func_185899_b(world, pos);
        assertTrue(state.func_177229_b(BlockWall.NORTH));
        assertTrue(state.func_177229_b(BlockWall.SOUTH));
        assertFalse(state.func_177229_b(BlockWall.EAST));
        // A straight north-south run with no other side joined has no raised post.
        assertFalse(state.func_177229_b(BlockWall.UP));
    }

    @Test
    void recipesCutBaseBlocksIntoSlabsStairsAndWallsAndSmeltSmoothStone() {
        // Stone metadata 1 is treated here as granite, and metadata 2 in the last shaped check
        // must give polished_granite_slab.
        ItemStack granite = new ItemStack(Blocks.field_150348_b, 1, 1);
        ItemStack slabs = craft(granite, granite, granite);
        assertSame(Item.func_150898_a(block("granite_slab")), slabs.func_77973_b());
        assertEquals(6, slabs.func_190916_E());
        // Rows read empty-empty-granite, empty-granite-granite, then three granite: the stair
        // shape, which gives 4.
        ItemStack stairs = craft(null, null, granite, null, granite, granite, granite, granite, granite);
        assertSame(Item.func_150898_a(block("granite_stairs")), stairs.func_77973_b());
        assertEquals(4, stairs.func_190916_E());
        // The top row stays empty and the lower two rows are full, giving 6 walls.
        ItemStack walls = craft(null, null, null, granite, granite, granite, granite, granite, granite);
        assertSame(Item.func_150898_a(block("granite_wall")), walls.func_77973_b());
        assertEquals(6, walls.func_190916_E());
        assertSame(Item.func_150898_a(block("polished_granite_slab")), craft(new ItemStack(Blocks.field_150348_b, 1, 2),
                new ItemStack(Blocks.field_150348_b, 1, 2), new ItemStack(Blocks.field_150348_b, 1, 2)).func_77973_b());

        FurnaceRecipes furnace = FurnaceRecipes.func_77602_a();
        // Stone smelts to smooth_stone, the second block smelts to metadata 2 of its result, and
        // the quartz block smelts to smooth_quartz.
        assertSame(Item.func_150898_a(block("smooth_stone")), furnace.func_151395_a(new ItemStack(Blocks.field_150348_b)).func_77973_b());
        assertEquals(2, furnace.func_151395_a(new ItemStack(Blocks.field_150417_aV)).func_77960_j());
        assertSame(Item.func_150898_a(block("smooth_quartz")),
                furnace.func_151395_a(new ItemStack(Block.func_149684_b("quartz_block"))).func_77973_b());
    }

    @Test
    void spruceSignIsCraftedPlacedEditedBrokenAndSaved() {
        ItemStack spruce = new ItemStack(Blocks.field_150344_f, 1, 1);
        // Six spruce planks (metadata 1) fill the top two rows and the stick sits in bottom
        // centre, reaching the mod's spruce sign instead of the vanilla recipe and giving 3 signs.
        ItemStack signs = craft(spruce, spruce, spruce, spruce, spruce, spruce, null, new ItemStack(Items.field_151055_y));
        Item sign = BuildingContent.signItems().get(SignWood.SPRUCE);
        assertSame(sign, signs.func_77973_b());
        assertEquals(3, signs.func_190916_E());

        BlockPos ground = new BlockPos(140, 63, 0);
        world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3);
        // Yaw 90 gives sign rotation floor((180 + 90) * 16 / 360 + 0.5) & 15 = 12, the value
        // asserted below.
        player.field_70177_z = 90.0F;
        click(ground, EnumFacing.UP, signs);
        BlockPos standing = ground.func_177984_a();
        IBlockState state = world.func_180495_p(standing);
        assertSame(BuildingContent.standingSign(SignWood.SPRUCE), state.func_177230_c());
        assertEquals(12, (int) state.func_177229_b(BlockStandingSign.field_176413_a));
        TileEntityWoodSign tile = assertInstanceOf(TileEntityWoodSign.class, world.func_175625_s(standing));
        // The placed tile records the player who placed it, and placing uses one sign, so 3 become
        // 2.
        assertSame(player, tile.func_145911_b());
        assertEquals(2, signs.func_190916_E());

        // Clicking the east side of the stone puts a wall sign in the block to its east, facing
        // east.
        click(ground, EnumFacing.EAST, signs);
        BlockPos wall = ground.func_177972_a(EnumFacing.EAST);
        assertEquals(EnumFacing.EAST, world.func_180495_p(wall).func_177229_b(BlockWallSign.field_176412_a));
        assertInstanceOf(TileEntityWoodSign.class, world.func_175625_s(wall));

        tile.field_145915_a[1] = new TextComponentString("Spruce Lane");
        // Saving and rebuilding from NBT must give back a TileEntityWoodSign with the text kept,
        // so the saved id has to map to the mod's class.
        TileEntity loaded = TileEntity.create(world, tile.func_189515_b(new NBTTagCompound()));
        assertEquals("Spruce Lane", assertInstanceOf(TileEntityWoodSign.class, loaded).field_145915_a[1].func_150260_c());

        player.interactionManager.tryHarvestBlock(standing);
        // Harvesting the standing sign drops the spruce sign item, not the vanilla one.
        assertTrue(dropsAround(standing).stream().anyMatch(stack -> stack.func_77973_b() == sign));
    }

    @Test
    void signsGoNeitherUnderNorBesideAReplaceableBlockButIntoItsPlace() {
        BlockPos ceiling = new BlockPos(60, 70, 0);
        world.func_180501_a(ceiling, Blocks.field_150348_b.func_176223_P(), 3);
        ItemStack signs = new ItemStack(BuildingContent.signItems().get(SignWood.ACACIA), 3);
        // Clicking the underside of a stone ceiling at y 70 leaves the block below it empty.
        click(ceiling, EnumFacing.DOWN, signs);
        assertSame(Blocks.field_150350_a, world.func_180495_p(ceiling.func_177977_b()).func_177230_c());
        BlockPos air = new BlockPos(60, 64, 0);
        // Nothing was placed at y 64, so this spot is air; an east-face click on it places nothing
        // beside it and all 3 signs stay in hand.
        click(air, EnumFacing.EAST, signs);
        assertSame(Blocks.field_150350_a, world.func_180495_p(air.func_177972_a(EnumFacing.EAST)).func_177230_c());
        assertEquals(3, signs.func_190916_E());
        // An up-face click on the same air spot puts the sign into that spot itself and leaves the
        // block above empty.
        click(air, EnumFacing.UP, signs);
        assertSame(BuildingContent.standingSign(SignWood.ACACIA), world.func_180495_p(air).func_177230_c());
        assertSame(Blocks.field_150350_a, world.func_180495_p(air.func_177984_a()).func_177230_c());
    }

    @Test
    void vanillaSignTakesOnlyOakAndTheStoneSlabOnlySmoothStone() {
        ItemStack oak = new ItemStack(Blocks.field_150344_f, 1, 0);
        ItemStack birch = new ItemStack(Blocks.field_150344_f, 1, 2);
        ItemStack stick = new ItemStack(Items.field_151055_y);
        // Oak still matches the vanilla recipe registered in start, so the result is its stick
        // item; birch goes to the mod's birch sign.
        assertSame(Items.field_151055_y, craft(oak, oak, oak, oak, oak, oak, null, stick).func_77973_b());
        assertSame(BuildingContent.signItems().get(SignWood.BIRCH),
                craft(birch, birch, birch, birch, birch, birch, null, stick).func_77973_b());
        ItemStack smooth = new ItemStack(block("smooth_stone"));
        // Smooth stone makes the vanilla slab item and plain stone makes the mod's stone_slab, the
        // reverse of the recipe as registered in start.
        assertSame(Items.field_151145_ak, craft(smooth, smooth, smooth).func_77973_b());
        ItemStack stone = new ItemStack(Blocks.field_150348_b);
        assertSame(Item.func_150898_a(block("stone_slab")), craft(stone, stone, stone).func_77973_b());
    }

    @Test
    void blastFurnaceRecipeLoadsWhileBuildingIsOn() {
        ItemStack iron = new ItemStack(Items.field_151042_j);
        ItemStack smooth = new ItemStack(block("smooth_stone"));
        // Iron across the top row, iron-furnace-iron in the middle and three smooth stone below.
        ItemStack result = craft(iron, iron, iron, iron, new ItemStack(Block.func_149684_b("furnace")), iron,
                smooth, smooth, smooth);
        assertSame(Item.func_150898_a(block("blast_furnace")), result.func_77973_b());
    }

    @Test
    void futureMcsWallsAndSignsAreFoldedWithOursAsTheConfigChooses() {
        // With the default KEEP_OURS the FutureMC blocks are mapped to the mod's own, including
        // its dark_oak_standing_sign to dark_oak_sign.
        assertSame(block("end_stone_brick_wall"), FutureMc.preferred(FUTURE_MC_WALL));
        assertSame(block("dark_oak_sign"), FutureMc.preferred(FUTURE_MC_SIGN));
        // ModConfig is static and shared with every other test, so the finally block puts
        // KEEP_OURS back even when an assertion fails.
        ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.KEEP_FUTURE_MC;
        try {
            assertSame(FUTURE_MC_WALL, FutureMc.preferred(block("end_stone_brick_wall")));
            assertSame(FUTURE_MC_SIGN, FutureMc.preferred(block("dark_oak_sign")));
        } finally {
            ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.KEEP_OURS;
        }
    }
}
