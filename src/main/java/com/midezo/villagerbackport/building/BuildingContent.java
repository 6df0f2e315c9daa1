/*
 * Builds the building content described by BuildingTable, meaning its blocks, items,
 * ore-dictionary names and recipes, across three Forge registry events that arrive in order:
 * blocks, then items, then recipes. registerBlocks fills the shared static maps FULL, SHAPED,
 * DOUBLES, STANDING, WALL and WITH_ITEMS. registerItems reads WITH_ITEMS and DOUBLES to choose an
 * item for each block, and fills SIGN_ITEMS. registerRecipes reads SHAPED and SIGN_ITEMS to add
 * crafting and smelting recipes. Each handler returns at once when the config switch is off, so
 * with the switch off every map stays empty.
 */
package com.midezo.villagerbackport.building;

import com.midezo.backportcore.creative.CreativePlacement;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.building.BuildingTable.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemSlab;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Creates and registers the 1.14 building blocks and wood signs from
 * {@link BuildingTable}, together with their items, ore names and recipes.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class BuildingContent {

    /**
     * Serves both as the recipe group of the sign recipes and as the ore-dictionary name every
     * sign item is registered under.
     */
    private static final String SIGN_GROUP = "sign";

    /** The full blocks this mod adds, keyed by registry name. */
    private static final Map<String, Block> FULL = new LinkedHashMap<>();
    /** Row name to the shaped blocks made for that row. */
    private static final Map<String, Map<Shape, Block>> SHAPED = new LinkedHashMap<>();
    /** Single slab to its double slab. */
    private static final Map<Block, Block> DOUBLES = new LinkedHashMap<>();

    /**
     * Standing and wall sign blocks for each wood, filled in registerBlocks; EnumMap iterates in
     * SignWood declaration order.
     */
    private static final Map<SignWood, BlockWoodSign.Standing> STANDING = new EnumMap<>(SignWood.class);
    private static final Map<SignWood, BlockWoodSign.Wall> WALL = new EnumMap<>(SignWood.class);
    /**
     * Filled only in registerItems, so it is empty until the item event has run.
     */
    private static final Map<SignWood, ItemWoodSign> SIGN_ITEMS = new EnumMap<>(SignWood.class);

    /** The blocks that get an item, in registration order. */
    private static final List<Block> WITH_ITEMS = new ArrayList<>();

    private BuildingContent() {}

    /** Whether the building content is switched on in the config. */
    public static boolean enabled() {
        // Read on every call, so all three handlers see the same switch value.
        return ModConfig.building.enabled;
    }

    /**
     * Returns null for a wood that has no registered sign, as when the content is switched off.
     */
    static BlockWoodSign.Standing standingSign(SignWood wood) {
        return STANDING.get(wood);
    }

    static BlockWoodSign.Wall wallSign(SignWood wood) {
        return WALL.get(wood);
    }

    static Item signItem(SignWood wood) {
        Item item = SIGN_ITEMS.get(wood);
        // Gives Items.field_190931_a instead of null when no sign item exists yet, either before
        // registerItems has run or with the content off.
        return item != null ? item : Items.field_190931_a;
    }

    public static List<Block> blocksWithItems() {
        // A read-only view, not a copy, so blocks registered later still show through it.
        return Collections.unmodifiableList(WITH_ITEMS);
    }

    /** Every slab block, single and double. */
    public static List<Block> slabs() {
        // Each single slab is followed by its double, so the list holds twice as many entries as
        // DOUBLES, in registration order.
        List<Block> out = new ArrayList<>();
        for (Map.Entry<Block, Block> entry : DOUBLES.entrySet()) {
            out.add(entry.getKey());
            out.add(entry.getValue());
        }
        return out;
    }

    public static Map<SignWood, BlockWoodSign.Standing> standingSigns() {
        return Collections.unmodifiableMap(STANDING);
    }

    public static Map<SignWood, BlockWoodSign.Wall> wallSigns() {
        return Collections.unmodifiableMap(WALL);
    }

    public static Map<SignWood, ItemWoodSign> signItems() {
        return Collections.unmodifiableMap(SIGN_ITEMS);
    }

    /** Pairs of this mod's block names and their future-MC names. */
    public static List<String[]> futureMcPairs() {
        // Built from the tables alone, so it does not depend on the switch or on registration.
        // Walls, full blocks and both sign forms are listed, but slabs and stairs are not. Only
        // the standing sign's two names differ: a wood named w gives {w_sign, w_standing_sign}.
        List<String[]> pairs = new ArrayList<>();
        for (BuildingTable.Row row : BuildingTable.ROWS) {
            if (row.has(BuildingTable.Shape.WALL)) {
                pairs.add(new String[] { row.name + "_wall", row.name + "_wall" });
            }
        }
        for (BuildingTable.Full full : BuildingTable.FULL_BLOCKS) {
            pairs.add(new String[] { full.name, full.name });
        }
        for (SignWood wood : SignWood.values()) {
            pairs.add(new String[] { wood.name + "_sign", wood.name + "_standing_sign" });
            pairs.add(new String[] { wood.name + "_wall_sign", wood.name + "_wall_sign" });
        }
        return pairs;
    }

    // ------------------------------------------------------------------
    // Blocks
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        // The item and recipe handlers make the same check, so they find empty maps rather than
        // half-built ones.
        if (!enabled()) {
            VillagerBackport.LOGGER.info("1.14 building blocks are off (building.enabled).");
            return;
        }
        IForgeRegistry<Block> registry = event.getRegistry();
        // Full blocks are registered before the rows so that baseState can find them in FULL when
        // a row's base is one of them, such as smooth_sandstone.
        for (BuildingTable.Full full : BuildingTable.FULL_BLOCKS) {
            Block block = new BlockSmoothStone(full.tint);
            register(registry, full.name, block, true);
            // The key carries the namespace so that row.base strings such as
            // "villagerbackport:smooth_quartz" match it directly.
            FULL.put("villagerbackport:" + full.name, block);
        }
        for (BuildingTable.Row row : BuildingTable.ROWS) {
            IBlockState base = baseState(registry, row);
            // A row with a missing base is skipped whole and gets no SHAPED entry, and
            // registerRecipes then skips it as well.
            if (base == null) {
                VillagerBackport.LOGGER.error("Building block row '{}' names a missing base block {}; skipped.",
                        row.name, row.base);
                continue;
            }
            Map<Shape, Block> shapes = new EnumMap<>(Shape.class);
            if (row.has(Shape.SLAB)) {
                // The half is built first because the double slab takes it as an argument.
                BlockBuildingSlab.Half half = new BlockBuildingSlab.Half(base.func_177230_c(), base);
                BlockBuildingSlab.Double doubleSlab = new BlockBuildingSlab.Double(base.func_177230_c(), base, half);
                register(registry, row.name + "_slab", half, true);
                // The double slab gets no item of its own; it is reached only through the single
                // slab's ItemSlab, which is linked by DOUBLES.
                register(registry, row.name + "_double_slab", doubleSlab, false);
                DOUBLES.put(half, doubleSlab);
                shapes.put(Shape.SLAB, half);
            }
            if (row.has(Shape.STAIRS)) {
                Block stairs = new BlockBuildingStairs(base);
                register(registry, row.name + "_stairs", stairs, true);
                shapes.put(Shape.STAIRS, stairs);
            }
            if (row.has(Shape.WALL)) {
                // Unlike the slab and stairs, the wall is given only the base block, not the
                // metadata-specific state.
                Block wall = new BlockBuildingWall(base.func_177230_c());
                register(registry, row.name + "_wall", wall, true);
                shapes.put(Shape.WALL, wall);
            }
            // A row that was built always gets an entry here, even if it has no shapes, and that
            // entry is what registerRecipes checks for.
            SHAPED.put(row.name, shapes);
        }
        for (SignWood wood : SignWood.values()) {
            BlockWoodSign.Standing standing = new BlockWoodSign.Standing(wood);
            BlockWoodSign.Wall wall = new BlockWoodSign.Wall(wood);
            // Signs are registered with hasItem false, so they get no creative placement and no
            // ItemBlock; their one shared item is the ItemWoodSign made in registerItems.
            register(registry, wood.name + "_sign", standing, false);
            register(registry, wood.name + "_wall_sign", wall, false);
            standing.func_149647_a(null);
            wall.func_149647_a(null);
            STANDING.put(wood, standing);
            WALL.put(wood, wall);
        }
        // One tile entity type is registered and serves every wood.
        GameRegistry.registerTileEntity(TileEntityWoodSign.class,
                new ResourceLocation("villagerbackport", "wood_sign"));
        // The block count is the item-bearing blocks plus the double slabs; signs are counted once
        // per wood.
        VillagerBackport.LOGGER.info("Registered {} building blocks and {} wood signs.",
                WITH_ITEMS.size() + DOUBLES.size(), STANDING.size());
    }

    private static void register(IForgeRegistry<Block> registry, String name, Block block, boolean hasItem) {
        // Every block gets the registry name villagerbackport:<name> and a translation key built
        // from "villagerbackport." plus the same name.
        block.setRegistryName(new ResourceLocation("villagerbackport", name));
        block.func_149663_c("villagerbackport." + name);
        // Only blocks that will get an item are placed in the creative tabs.
        if (hasItem) {
            CreativePlacement.place(block);
        }
        // Only blocks whose default state has Material.field_151576_e get a pickaxe harvest level
        // of 0; the other blocks keep their own setting.
        if (block.func_176223_P().func_185904_a() == Material.field_151576_e) {
            block.setHarvestLevel("pickaxe", 0);
        }
        registry.register(block);
        // Appended after the registry accepts the block, which keeps WITH_ITEMS in the same order
        // that registerItems later follows.
        if (hasItem) {
            WITH_ITEMS.add(block);
        }
    }

    /** The state a row's slab, stairs and wall are built from, or null if its base block is missing. */
    @Nullable
    private static IBlockState baseState(IForgeRegistry<Block> registry, BuildingTable.Row row) {
        Block block = FULL.get(row.base); // one of this mod's full blocks, registered first
        if (block == null) {
            // When the base is not one of this mod's full blocks, it is looked up in the registry
            // being filled, for example minecraft:stone.
            block = registry.getValue(new ResourceLocation(row.base));
        }
        // A missing entry and Blocks.field_150350_a are both treated as a missing base.
        if (block == null || block == Blocks.field_150350_a) {
            return null;
        }
        // The state comes from the block with row.baseMeta; for the granite row that is
        // minecraft:stone with meta 1.
        return block.func_176203_a(row.baseMeta);
    }

    // ------------------------------------------------------------------
    // Items
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // Registers nothing when the switch is off, just as registerBlocks does.
        if (!enabled()) {
            return;
        }
        IForgeRegistry<Item> registry = event.getRegistry();
        for (Block block : WITH_ITEMS) {
            // Single slabs get an ItemSlab tied to both halves, and every other block gets a plain
            // ItemBlock. The casts rely on DOUBLES holding only the slab pairs made in
            // registerBlocks.
            Block doubleSlab = DOUBLES.get(block);
            ItemBlock item = doubleSlab != null
                    ? new ItemSlab(block, (BlockBuildingSlab) block, (BlockBuildingSlab) doubleSlab)
                    : new ItemBlock(block);
            // The item takes the block's registry name, so every block and its item share one id.
            item.setRegistryName(block.getRegistryName());
            registry.register(item);
        }
        for (SignWood wood : SignWood.values()) {
            ItemWoodSign item = new ItemWoodSign(wood);
            // Shares the name <wood>_sign with the standing sign block, which is allowed because
            // blocks and items are kept in separate registries.
            item.setRegistryName(new ResourceLocation("villagerbackport", wood.name + "_sign"));
            item.func_77655_b("villagerbackport." + wood.name + "_sign");
            CreativePlacement.place(item);
            registry.register(item);
            SIGN_ITEMS.put(wood, item);
        }
        // Ore names are registered here because by this point both the blocks and the sign items
        // exist.
        registerOres();
    }

    private static void registerOres() {
        // Each full block joins an ore name by its fixed registry key, and both sandstone variants
        // share the name "sandstone".
        OreDictionary.registerOre("stoneSmooth", FULL.get("villagerbackport:smooth_stone"));
        OreDictionary.registerOre("sandstone", FULL.get("villagerbackport:smooth_sandstone"));
        OreDictionary.registerOre("sandstone", FULL.get("villagerbackport:smooth_red_sandstone"));
        OreDictionary.registerOre("blockQuartz", FULL.get("villagerbackport:smooth_quartz"));
        for (Map<Shape, Block> shapes : SHAPED.values()) {
            for (Map.Entry<Shape, Block> entry : shapes.entrySet()) {
                // Walls land in the default branch, since they are the only shape left.
                switch (entry.getKey()) {
                    case SLAB:
                        OreDictionary.registerOre("slab", entry.getValue());
                        break;
                    case STAIRS:
                        OreDictionary.registerOre("stair", entry.getValue());
                        break;
                    default:
                        OreDictionary.registerOre("wall", entry.getValue());
                }
            }
        }
        // Every sign item of every wood shares the single SIGN_GROUP ore name.
        for (ItemWoodSign sign : SIGN_ITEMS.values()) {
            OreDictionary.registerOre(SIGN_GROUP, sign);
        }
    }

    // ------------------------------------------------------------------
    // Recipes (1.14 recipe shape: 6 slabs, 4 stairs, 6 walls, 3 signs)
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        if (!enabled()) {
            return;
        }
        IForgeRegistry<IRecipe> registry = event.getRegistry();
        for (BuildingTable.Row row : BuildingTable.ROWS) {
            // A row with no SHAPED entry had a missing base in registerBlocks, so it gets no
            // recipes.
            Map<Shape, Block> shapes = SHAPED.get(row.name);
            if (shapes == null) {
                continue;
            }
            ItemStack base = baseStack(row);
            // One ingredient that matches only the row's base stack fills every slot of that row's
            // recipes.
            Ingredient in = Ingredient.func_193369_a(base);
            Block slab = shapes.get(Shape.SLAB);
            if (slab != null) {
                // Three base blocks in a row make six slabs.
                shaped(registry, row.name + "_slab", "", new ItemStack(slab, 6), 3, 1,
                        in, in, in);
            }
            Block stairs = shapes.get(Shape.STAIRS);
            if (stairs != null) {
                // Reading slots left to right and top to bottom gives an L of six base blocks
                // (one, two, then three), with Ingredient.field_193370_a in the other slots; that
                // yields four stairs.
                shaped(registry, row.name + "_stairs", "", new ItemStack(stairs, 4), 3, 3,
                        in, Ingredient.field_193370_a, Ingredient.field_193370_a,
                        in, in, Ingredient.field_193370_a,
                        in, in, in);
            }
            Block wall = shapes.get(Shape.WALL);
            if (wall != null) {
                // Two rows of three base blocks make six walls.
                shaped(registry, row.name + "_wall", "", new ItemStack(wall, 6), 3, 2,
                        in, in, in,
                        in, in, in);
            }
        }
        Ingredient stick = Ingredient.func_193367_a(Items.field_151055_y);
        for (SignWood wood : SignWood.values()) {
            // The planks are matched by wood.planksMeta, so each wood's sign needs its own plank.
            // Six planks over a central stick make three signs.
            Ingredient planks = Ingredient.func_193369_a(new ItemStack(Blocks.field_150344_f, 1, wood.planksMeta));
            shaped(registry, wood.name + "_sign", SIGN_GROUP, new ItemStack(SIGN_ITEMS.get(wood), 3), 3, 3,
                    planks, planks, planks,
                    planks, planks, planks,
                    Ingredient.field_193370_a, stick, Ingredient.field_193370_a);
        }
        // Smelting is added here so that it runs in the same event, after every full block exists.
        registerSmelting();
        // The vanilla changes have their own switch on top of building.enabled.
        if (ModConfig.building.vanillaRecipeChanges) {
            changeVanillaRecipes(registry);
        }
    }

    private static ItemStack baseStack(BuildingTable.Row row) {
        // Full blocks of this mod ignore baseMeta; every row based on one of them uses 0.
        Block full = FULL.get(row.base);
        if (full != null) {
            return new ItemStack(full);
        }
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(row.base));
        // No missing-block check is needed here, because a row only reaches this point if
        // registerBlocks found its base.
        return new ItemStack(block, 1, row.baseMeta);
    }

    private static void shaped(IForgeRegistry<IRecipe> registry, String name, String group,
                               ItemStack result, int width, int height, Ingredient... slots) {
        // Each caller passes exactly width times height slots in row order: 3 for the slab, 9 for
        // stairs and signs, and 6 for walls.
        NonNullList<Ingredient> ingredients = NonNullList.func_193580_a(Ingredient.field_193370_a, slots);
        net.minecraft.item.crafting.ShapedRecipes recipe = new net.minecraft.item.crafting.ShapedRecipes(
                group, width, height, ingredients, result);
        // Recipes are namespaced under building/, giving names such as
        // villagerbackport:building/granite_slab.
        recipe.setRegistryName(new ResourceLocation("villagerbackport", "building/" + name));
        registry.register(recipe);
    }

    private static void registerSmelting() {
        net.minecraft.item.crafting.FurnaceRecipes furnace = net.minecraft.item.crafting.FurnaceRecipes.func_77602_a();
        for (BuildingTable.Full full : BuildingTable.FULL_BLOCKS) {
            Block from = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(full.smeltedFrom));
            Block to = FULL.get("villagerbackport:" + full.name);
            // A pair is skipped when the source is missing or is Blocks.field_150350_a, or when
            // the target full block was not registered; each smelt gives 0.1 experience.
            if (from != null && from != Blocks.field_150350_a && to != null) {
                furnace.func_151394_a(new ItemStack(from, 1, full.smeltedMeta), new ItemStack(to), 0.1f);
            }
        }
        // regular (uncracked) stone brick smelts to cracked stone brick, as in 1.14
        furnace.func_151394_a(new ItemStack(Blocks.field_150417_aV, 1, 0),
                new ItemStack(Blocks.field_150417_aV, 1, 2), 0.1f);
    }

    // ------------------------------------------------------------------
    // Vanilla recipe changes, behind their switch
    // ------------------------------------------------------------------

    private static void changeVanillaRecipes(IForgeRegistry<IRecipe> registry) {
        // Collects the names of the recipes actually changed, for the single summary log line.
        List<String> changed = new ArrayList<>();
        Block smoothStone = FULL.get("villagerbackport:smooth_stone");
        // The vanilla sign takes oak planks only.
        narrow(registry, "sign", new ItemStack(Blocks.field_150344_f, 1, 0),
                Ingredient.func_193369_a(new ItemStack(Blocks.field_150344_f, 1, 0)), changed);
        // The stone slab recipe is changed only when the smooth stone block was registered.
        if (smoothStone != null) {
            // The stone slab is made of smooth stone instead of stone.
            narrow(registry, "stone_slab", new ItemStack(Blocks.field_150348_b, 1, 0),
                    Ingredient.func_193369_a(new ItemStack(smoothStone)), changed);
        }
        // Sandstone slabs take plain and chiseled sandstone only.
        narrow(registry, "sandstone_slab", new ItemStack(Blocks.field_150322_A, 1, 0),
                Ingredient.func_193369_a(new ItemStack(Blocks.field_150322_A, 1, 0),
                        new ItemStack(Blocks.field_150322_A, 1, 1)), changed);
        narrow(registry, "red_sandstone_slab", new ItemStack(Blocks.field_180395_cM, 1, 0),
                Ingredient.func_193369_a(new ItemStack(Blocks.field_180395_cM, 1, 0),
                        new ItemStack(Blocks.field_180395_cM, 1, 1)), changed);
        // Stone brick slabs and stairs take plain stone bricks only; the nether brick
        // fence takes nether brick items in its middle column.
        Ingredient bricks = Ingredient.func_193369_a(new ItemStack(Blocks.field_150417_aV, 1, 0));
        // Both the slab and the stairs share one ingredient that matches plain stone brick (meta
        // 0).
        narrow(registry, "stone_brick_slab", new ItemStack(Blocks.field_150417_aV, 1, 0), bricks, changed);
        narrow(registry, "stone_brick_stairs", new ItemStack(Blocks.field_150417_aV, 1, 0), bricks, changed);
        // The fence is handled here rather than through narrow, because it is changed by slot
        // position instead of by which item a slot accepts.
        IRecipe fence = registry.getValue(new ResourceLocation("minecraft", "nether_brick_fence"));
        // Slots 1 and 4 form the middle column of a grid three wide and two high (0–2 on top, 3–5
        // below); the two field checks guard that layout before those indexes are set.
        if (fence instanceof net.minecraft.item.crafting.ShapedRecipes
                && ((net.minecraft.item.crafting.ShapedRecipes) fence).field_77576_b == 3
                && ((net.minecraft.item.crafting.ShapedRecipes) fence).field_77577_c == 2) {
            NonNullList<Ingredient> slots = ((net.minecraft.item.crafting.ShapedRecipes) fence).field_77574_d;
            Ingredient item = Ingredient.func_193367_a(Items.field_151130_bT);
            // Changes the registered recipe's own ingredient list in place, so no new recipe is
            // registered.
            slots.set(1, item);
            slots.set(4, item);
            changed.add("nether_brick_fence");
        } else {
            VillagerBackport.LOGGER.warn("minecraft:nether_brick_fence is not vanilla's recipe; left as it is.");
        }
        VillagerBackport.LOGGER.info("Changed vanilla recipes the way 1.14 did: {}", changed);
    }

    /** Replaces every slot that accepts the given item with the given ingredient. */
    private static void narrow(IForgeRegistry<IRecipe> registry, String name,
                               ItemStack accepts, Ingredient ingredient, List<String> changed) {
        // Looks only in the minecraft namespace, so a recipe of the same name from another mod is
        // never touched.
        IRecipe recipe = registry.getValue(new ResourceLocation("minecraft", name));
        if (!(recipe instanceof net.minecraft.item.crafting.ShapedRecipes)) {
            VillagerBackport.LOGGER.warn("minecraft:{} is not vanilla's recipe; left as it is.", name);
            return;
        }
        NonNullList<Ingredient> slots = ((net.minecraft.item.crafting.ShapedRecipes) recipe).field_77574_d;
        boolean any = false;
        for (int i = 0; i < slots.size(); i++) {
            // Empty slots are skipped, so blanks are never filled in. For stone_slab, every slot
            // that accepts stone with meta 0 becomes smooth stone.
            if (slots.get(i) != Ingredient.field_193370_a && slots.get(i).apply(accepts)) {
                slots.set(i, ingredient);
                any = true;
            }
        }
        // A recipe in which no slot matched is left out of the log, even though it was found.
        if (any) {
            changed.add(name);
        }
    }
}
