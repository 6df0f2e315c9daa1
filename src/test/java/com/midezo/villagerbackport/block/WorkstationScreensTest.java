/*
 * Checks the workstations that open screens, with the host started on the client side. The tests
 * run against a recipe setup of their own: two test slab blocks with their items and slab recipes,
 * registered through Forge registry events, plus two entries added to FurnaceRecipes. start puts
 * the class's static handlers on the event bus and adds the furnace entries before the host
 * starts. After that the tests share one world and one player. A station is opened by a
 * right-click and worked through its slots, buttons and slotClick. Afterwards the held cursor
 * stack is cleared and the screen closed, so the next test begins with no container open.
 */
package com.midezo.villagerbackport.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.recipe.book.SmeltingBook;
import com.midezo.backportcore.recipe.book.SmeltingBooks;
import com.midezo.villagerbackport.client.GuiLectern;
import com.midezo.villagerbackport.flora.FloraContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.potion.PotionUtils;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistryEntry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The workstations with screens, started as a client, beside the recipes of stone slabs and plank slabs. */
class WorkstationScreensTest {

    /**
     * Plain blocks made only for these tests in the testmod namespace; the stonecutter and
     * fletching table are expected to offer them as results.
     */
    static final Block STONE_SLAB = new Block(Material.field_151576_e).setRegistryName("testmod", "stone_slab");
    static final Block OAK_SLAB = new Block(Material.field_151575_d).setRegistryName("testmod", "oak_slab");
    static World world;
    static EntityPlayerMP player;

    /** Three blocks in a row make six slabs. */
    static final class SlabRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
        /**
         * The block the recipe takes three of.
         */
        private final Block from;
        /**
         * The block the output stack is made of.
         */
        private final Block slab;

        SlabRecipe(Block from, Block slab) {
            this.from = from;
            this.slab = slab;
            // The recipe takes the slab's registry name, so each slab has one recipe key and the
            // two recipes don't collide.
            setRegistryName(slab.getRegistryName());
        }

        @Override
        public ItemStack func_77571_b() {
            // Six slabs at metadata 0, so three input blocks give six slabs; the stonecutter
            // test's 2 slabs from one block is this recipe's per-block share.
            return new ItemStack(slab, 6, 0);
        }

        @Override
        public NonNullList<Ingredient> func_192400_c() {
            // Three separate ingredients, each matching one stack of from, so the size of the row
            // is the input count.
            NonNullList<Ingredient> row = NonNullList.func_191196_a();
            for (int i = 0; i < 3; i++) row.add(Ingredient.func_193369_a(new ItemStack(from)));
            return row;
        }
    }

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event) {
        // The handlers are static because the class itself, not an instance, is put on the bus.
        event.getRegistry().registerAll(STONE_SLAB, OAK_SLAB);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        // Each slab gets an ItemBlock under the same registry name, so result stacks can be mapped
        // back to the slab blocks by identity.
        event.getRegistry().register(new ItemBlock(STONE_SLAB).setRegistryName(STONE_SLAB.getRegistryName()));
        event.getRegistry().register(new ItemBlock(OAK_SLAB).setRegistryName(OAK_SLAB.getRegistryName()));
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> event) {
        // One recipe per slab: a vanilla block yields STONE_SLAB, and another yields OAK_SLAB.
        event.getRegistry().register(new SlabRecipe(Blocks.field_150348_b, STONE_SLAB));
        event.getRegistry().register(new SlabRecipe(Blocks.field_150344_f, OAK_SLAB));
    }

    @BeforeAll
    static void start() {
        // This happens before ModHost.start because the tests expect the slabs and their recipes
        // in the registries, so the handlers must already be on the bus when the Register events
        // arrive.
        MinecraftForge.EVENT_BUS.register(WorkstationScreensTest.class);
        // The smoker cooks the first entry's input, and the blast furnace checks expect the second
        // entry's output. The recipe-book and campfire checks count what these entries add.
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(Items.field_151147_al), new ItemStack(Items.field_151157_am), 0.35F);
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(Blocks.field_150366_p), new ItemStack(Items.field_151042_j), 0.7F);
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Crafter");
    }

    /**
     * Sets the mod's block straight into the world at (x, 64, 0), skipping placement; each test
     * passes its own x so the stations don't overlap.
     */
    static BlockPos put(String name, int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name)).func_176223_P(), 3);
        return pos;
    }

    /**
     * The click's result is ignored; tests look at the open container or the world instead.
     */
    static void use(BlockPos pos, ItemStack held) {
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    @Test
    void smokerCooksFoodAndBlastFurnaceSmeltsOre() {
        BlockPos smokerPos = put("smoker", 0);
        // The stat is read first because only the rise caused by this opening is asserted.
        int opened = player.getStatFile().readStat(ModStats.smoker);
        use(smokerPos, ItemStack.field_190927_a);
        assertEquals(opened + 1, player.getStatFile().readStat(ModStats.smoker));
        ContainerFurnaceVariant smoker = assertInstanceOf(ContainerFurnaceVariant.class, player.field_71070_bA);
        // Slot 0 refuses the input that the blast furnace accepts below, so the smoker filters its
        // input by kind.
        assertFalse(smoker.func_75139_a(0).func_75214_a(new ItemStack(Blocks.field_150366_p)));
        smoker.func_75139_a(0).func_75215_d(new ItemStack(Items.field_151147_al));
        smoker.func_75139_a(1).func_75215_d(new ItemStack(Items.field_151044_h));
        // The screen is closed before ticking: the tile keeps the items and cooks on its own
        // without a viewer.
        player.closeScreen();
        // One tick must light the smoker; COOK_TIME more ticks finish the item into output slot 2.
        world.tick();
        assertTrue(world.func_180495_p(smokerPos).func_177229_b(BlockFurnaceVariant.LIT));
        for (int i = 0; i < FurnaceKind.COOK_TIME; i++) world.tick();
        TileEntityFurnaceVariant tile = (TileEntityFurnaceVariant) world.func_175625_s(smokerPos);
        assertSame(Items.field_151157_am, tile.func_70301_a(2).func_77973_b());
        // The bucket a burnt lava bucket leaves can be taken from below, freeing the fuel slot.
        assertTrue(tile.func_180461_b(1, new ItemStack(Items.field_151133_ar), EnumFacing.DOWN));

        // FurnaceKind answers for the blast furnace without any block: it takes the second furnace
        // entry's input but not the food, and maps that input to its output.
        assertTrue(FurnaceKind.BLAST_FURNACE.accepts(new ItemStack(Blocks.field_150366_p)));
        assertFalse(FurnaceKind.BLAST_FURNACE.accepts(new ItemStack(Items.field_151147_al)));
        assertSame(Items.field_151042_j, FurnaceKind.BLAST_FURNACE.result(new ItemStack(Blocks.field_150366_p)).func_77973_b());

        // Removing the smoker must drop what it held, the cooked output among it.
        world.func_175698_g(smokerPos);
        assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem
                && ((EntityItem) e).func_92059_d().func_77973_b() == Items.field_151157_am));
    }

    @Test
    @SuppressWarnings("unchecked")
    void recipeBooksListTheirKindsRecipes() throws ReflectiveOperationException {
        // Books are picked by the container's tile kind; the blast book must have two tabs and
        // exactly one recipe.
        SmeltingBook blast = SmeltingBooks.forContainer(new ContainerFurnaceVariant(player.field_71071_by,
                new TileEntityFurnaceVariant.Blast()));
        assertEquals(2, blast.tabs.length);
        assertEquals(1, blast.recipes().size());
        SmeltingBook smoker = SmeltingBooks.forContainer(new ContainerFurnaceVariant(player.field_71071_by,
                new TileEntityFurnaceVariant.Smoker()));
        // The smoker book has one tab, and its first recipe key is the food input added in start.
        assertEquals(1, smoker.tabs.length);
        assertSame(Items.field_151147_al, smoker.recipes().keySet().iterator().next().func_77973_b());
        // BOOKS is private, so reflection reads it to find the campfire book by id, whose
        // inputs(-1) must list only the food item.
        java.lang.reflect.Field books = SmeltingBooks.class.getDeclaredField("BOOKS");
        books.setAccessible(true);
        SmeltingBook campfire = ((List<SmeltingBook>) books.get(null)).stream()
                .filter(book -> book.id.equals(new ResourceLocation("minecraft", "campfire"))).findFirst().get();
        assertEquals(Arrays.asList(Items.field_151147_al), campfire.inputs(-1).stream().map(ItemStack::func_77973_b).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void stonecutterCutsOneStoneIntoTwoSlabs() {
        BlockPos pos = put("stonecutter", 10);
        use(pos, ItemStack.field_190927_a);
        ContainerStonecutter cutter = assertInstanceOf(ContainerStonecutter.class, player.field_71070_bA);
        // Three input blocks go in; button 0 selects the first recipe offered, which here must
        // produce STONE_SLAB.
        cutter.func_75139_a(ContainerStonecutter.SLOT_INPUT).func_75215_d(new ItemStack(Blocks.field_150348_b, 3));
        assertTrue(cutter.func_75140_a(player, 0));
        // Taking the result gives 2 slabs and uses one input block, so 2 of the 3 remain.
        ItemStack slabs = cutter.slotClick(ContainerStonecutter.SLOT_RESULT, ClickType.PICKUP, player);
        assertEquals(2, slabs.func_190916_E());
        assertSame(STONE_SLAB, Block.func_149634_a(slabs.func_77973_b()));
        assertEquals(2, cutter.func_75139_a(ContainerStonecutter.SLOT_INPUT).func_75211_c().func_190916_E());
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.stonecutterUse));
        // The cursor stack is emptied before closing so the taken slabs are discarded; the check
        // after closing then finds the input block that closing returned to the main inventory.
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        player.closeScreen();
        assertTrue(player.field_71071_by.mainInventory.stream().anyMatch(s -> s.func_77973_b() == Item.func_150898_a(Blocks.field_150348_b)));
        player.field_71071_by.func_174888_l();
    }

    @Test
    void fletchingTableSawsPlanksAndFletchesArrows() {
        BlockPos pos = put("fletching_table", 20);
        use(pos, ItemStack.field_190927_a);
        ContainerFletchingTable table = assertInstanceOf(ContainerFletchingTable.class, player.field_71070_bA);
        // The fletching table's input uses the same index as ContainerStonecutter.SLOT_INPUT;
        // putting in the second SlabRecipe's block must make OAK_SLAB the only result.
        table.func_75139_a(ContainerStonecutter.SLOT_INPUT).func_75215_d(new ItemStack(Blocks.field_150344_f));
        assertEquals(Arrays.asList(OAK_SLAB), blocksOf(table.getResults()));

        // BUTTON_TAB plus TAB_ARROWS switches to the arrow tab, whose three arrowSlot inputs take
        // the tip, shaft and feather; taking the result must give 4 arrows.
        table.func_75140_a(player, ContainerFletchingTable.BUTTON_TAB + ContainerFletchingTable.TAB_ARROWS);
        table.arrowSlot(0).func_75215_d(new ItemStack(Items.field_151145_ak));
        table.arrowSlot(1).func_75215_d(new ItemStack(Items.field_151055_y));
        table.arrowSlot(2).func_75215_d(new ItemStack(Items.field_151008_G));
        ItemStack arrows = table.slotClick(table.arrowResultIndex(), ClickType.PICKUP, player);
        assertEquals(4, arrows.func_190916_E());
        assertSame(Items.field_151032_g, arrows.func_77973_b());

        // The same slots also tip arrows: a potion in slot 0 and 4 arrows in slot 1 give tipped
        // arrows, and slot 0 is then checked to hold another item in place of the potion.
        ItemStack potion = PotionUtils.func_185188_a(new ItemStack(Items.field_151068_bn), PotionTypes.field_185230_b);
        table.arrowSlot(0).func_75215_d(potion);
        table.arrowSlot(1).func_75215_d(new ItemStack(Items.field_151032_g, 4));
        // The cursor still holds the first 4 arrows, so it is cleared before the second take.
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        ItemStack tipped = table.slotClick(table.arrowResultIndex(), ClickType.PICKUP, player);
        assertSame(Items.field_185167_i, tipped.func_77973_b());
        assertSame(Items.field_151069_bo, table.arrowSlot(0).func_75211_c().func_77973_b());
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        player.closeScreen();
        player.field_71071_by.func_174888_l();
    }

    @Test
    void arrowRecipeLinesNeedATipAShaftAndOneEquals() {
        // A line needs three ingredients joined by + and one = before the output. Dropping the
        // feather or the stick gives null, and *8 after the output sets its count to 8.
        assertNull(FletchingArrowRecipes.parseLine("minecraft:flint + minecraft:stick"));
        assertNull(FletchingArrowRecipes.parseLine("minecraft:flint = minecraft:arrow"));
        assertEquals(8, FletchingArrowRecipes.parseLine("minecraft:flint + minecraft:stick + minecraft:feather = minecraft:arrow*8")
                .output.func_190916_E());
    }

    /**
     * Maps each result stack to its block, so results can be compared with the test slabs by
     * identity.
     */
    static List<Block> blocksOf(List<ItemStack> stacks) {
        List<Block> blocks = new ArrayList<>();
        for (ItemStack stack : stacks) blocks.add(Block.func_149634_a(stack.func_77973_b()));
        return blocks;
    }

    @Test
    void lecternHoldsABookThroughSaveAndTurnsItsPages() {
        BlockPos pos = put("lectern", 30);
        // A book stack whose tag holds two pages; using the lectern while holding it is how the
        // book goes on.
        ItemStack book = new ItemStack(Items.field_151164_bB);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList pages = new NBTTagList();
        pages.func_74742_a(new NBTTagString("one"));
        pages.func_74742_a(new NBTTagString("{\"text\":\"two\"}"));  // a signed book's page, as its JSON
        tag.func_74782_a("pages", pages);
        book.func_77982_d(tag);
        use(pos, book);
        TileEntityLectern lectern = (TileEntityLectern) world.func_175625_s(pos);
        assertTrue(lectern.hasBook());
        // A client's lectern gets the book from the update tag sent with the chunk.
        TileEntityLectern seen = new TileEntityLectern();
        seen.func_145839_a(lectern.func_189517_E_());
        assertTrue(seen.hasBook());
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.bookPut));
        // Saving and rebuilding through TileEntity.create must keep the book as well.
        TileEntityLectern loaded = (TileEntityLectern) TileEntity.create(world, lectern.func_189515_b(new NBTTagCompound()));
        assertTrue(loaded.hasBook());

        int read = player.getStatFile().readStat(ModStats.lectern);
        // A second use, holding ItemStack.field_190927_a, opens the reading container and adds one
        // to the lectern stat.
        use(pos, ItemStack.field_190927_a);
        assertEquals(read + 1, player.getStatFile().readStat(ModStats.lectern));
        ContainerLectern reading = assertInstanceOf(ContainerLectern.class, player.field_71070_bA);
        // BUTTON_NEXT turns to page 1, which is the second of the two pages, counting from 0.
        assertTrue(reading.func_75140_a(player, ContainerLectern.BUTTON_NEXT));
        assertEquals(1, lectern.getPage());
        // The turn's block update sends the lectern's packet; the client's screen shows the page.
        SPacketUpdateTileEntity sent = world.tileUpdates.get(world.tileUpdates.size() - 1);
        assertEquals(pos, sent.pos);
        // seen, built earlier from the update tag, takes the packet as the client's lectern would,
        // and the screen must show the text inside the second page's JSON.
        seen.onDataPacket(null, sent);
        assertEquals("two", new GuiLectern(new ContainerLectern(seen)).pageText());
        // There is no third page, so another BUTTON_NEXT is refused.
        assertFalse(reading.func_75140_a(player, ContainerLectern.BUTTON_NEXT));
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.bookPageTurn));
        player.closeScreen();
    }

    @Test
    void cartographyTableLocksACopyOfAMap() {
        // A stored map under id map_0, with a field set to 128 that the locked copy must keep.
        MapData source = new MapData("map_0");
        source.field_76201_a = 128;
        world.func_72823_a("map_0", source);
        world.func_72841_b("map");
        BlockPos pos = put("cartography_table", 40);
        use(pos, ItemStack.field_190927_a);
        ContainerCartographyTable table = assertInstanceOf(ContainerCartographyTable.class, player.field_71070_bA);
        // A map stack with metadata 0, matching map_0, goes in together with the locking material.
        table.func_75139_a(ContainerCartographyTable.SLOT_MAP).func_75215_d(new ItemStack(Items.field_151098_aY, 1, 0));
        table.func_75139_a(ContainerCartographyTable.SLOT_MATERIAL).func_75215_d(new ItemStack(Blocks.field_150410_aZ));
        // The result must be a new map at metadata 1 instead of the source. Loading it gives data
        // in MapLocking.LOCKED_DIMENSION that still carries the 128, and MapLocking.isLocked must
        // agree.
        ItemStack locked = table.slotClick(ContainerCartographyTable.SLOT_RESULT, ClickType.PICKUP, player);
        assertEquals(1, locked.func_77960_j());
        MapData copy = ((net.minecraft.item.ItemMap) Items.field_151098_aY).func_77873_a(locked, world);
        assertEquals(MapLocking.LOCKED_DIMENSION, copy.field_76200_c);
        assertEquals(128, copy.field_76201_a);
        assertTrue(MapLocking.isLocked(locked, copy));

        // The tooltip handler must add a line after the map's name that ends in Locked.
        List<String> lines = new ArrayList<>(Arrays.asList("Map #1"));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(locked, player, lines));
        assertTrue(lines.get(1).endsWith("Locked"));
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        player.closeScreen();
    }

    @Test
    void loomPutsTheChosenPatternOnTheBanner() {
        BlockPos pos = put("loom", 50);
        use(pos, ItemStack.field_190927_a);
        ContainerLoom loom = assertInstanceOf(ContainerLoom.class, player.field_71070_bA);
        // A banner stack with metadata 15 goes into the banner slot.
        loom.func_75139_a(ContainerLoom.SLOT_BANNER).func_75215_d(new ItemStack(Items.field_179564_cE, 1, 15));
        // The mod's own blue dye goes in as any ore-dictionary dye does.
        player.field_71071_by.setItemStack(new ItemStack(FloraContent.blueDye));
        // The dye slot is clicked with the dye on the cursor, so the dye goes in the way a
        // player's click puts it.
        loom.slotClick(ContainerLoom.SLOT_DYE, ClickType.PICKUP, player);
        // Button 1 selects the pattern at index 1 of loom.patterns(); the result's first layer
        // must name that pattern and carry colour 4, and both loom sounds must play.
        assertTrue(loom.func_75140_a(player, 1));
        ItemStack banner = loom.slotClick(ContainerLoom.SLOT_RESULT, ClickType.PICKUP, player);
        NBTTagCompound layer = banner.func_77978_p().func_74775_l("BlockEntityTag").func_150295_c("Patterns", 10).func_150305_b(0);
        assertEquals(loom.patterns().get(1).func_190993_b(), layer.func_74779_i("Pattern"));
        assertEquals(4, layer.func_74762_e("Color"));
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.loomSelectPattern));
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.loomTakeResult));
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        player.closeScreen();
    }
}
