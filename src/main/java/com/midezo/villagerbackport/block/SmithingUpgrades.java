package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.registries.IForgeRegistryModifiable;

/**
 * Netherite upgrades at the smithing table.
 *
 * <p>An ingot is anything in the {@code ingotNetherite} ore dictionary. Upgrades are gathered from Future MC's
 * smithing recipes, Spartan Netherite's associations, crafting-grid upgrade recipes, a table of known mod items
 * and, if enabled, by matching names.
 */
public final class SmithingUpgrades {

    /** The ore dictionary name every netherite ingot is registered under. */
    public static final String INGOT_ORE = "ingotNetherite";

    /** An ingot is anything whose path is {@code netheriteingot} or {@code netherite_ingot}. */
    private static final Pattern INGOT_PATH =
            Pattern.compile("netherite_?ingot");

    /** Ingots whose names the pattern above does not match. */
    private static final String[] NAMED_INGOTS = {"netheriteplusmodesp:netherite", "netheritesbut:netheritekulcesi"};
    /** Other ore dictionary names a netherite ingot may be registered under. */
    private static final String[] OTHER_INGOT_ORES = {"NetheriteIngot"};

    /**
     * The order of TOOLS then ARMOUR fixes what each TABLE column means; reordering either array
     * changes which diamond item each column upgrades.
     */
    private static final String[] TOOLS = {"sword", "pickaxe", "axe", "shovel", "hoe"};
    private static final String[] ARMOUR = {"helmet", "chestplate", "leggings", "boots"};

    /** Column per entry of {@link #TOOLS} then {@link #ARMOUR}. */
    private static final String[][] TABLE = {
            {"netherplus:netheritetoolssword", "netherplus:netheritetoolspickaxe", "netherplus:netheritetoolsaxe",
                    "netherplus:netheritetoolsshovel", "netherplus:netheritetoolshoe", "netherplus:netheritearmorhelmet",
                    "netherplus:netheritearmorbody", "netherplus:netheritearmorlegs", "netherplus:netheritearmorboots"},
            {"netheriteplusmodesp:espada", "netheriteplusmodesp:pico", "netheriteplusmodesp:hacha",
                    "netheriteplusmodesp:pala", "netheriteplusmodesp:azada", "netheriteplusmodesp:armaduranetheritehelmet",
                    "netheriteplusmodesp:armaduranetheritebody", "netheriteplusmodesp:armaduranetheritelegs",
                    "netheriteplusmodesp:armaduranetheriteboots"},
            {"netheritesbut:netheritekilic", "netheritesbut:netheritekazma", "netheritesbut:netheritebalta",
                    "netheritesbut:netheritekurek", "netheritesbut:netheritecapa", "netheritesbut:netheritesethelmet",
                    "netheritesbut:netheritesetbody", "netheritesbut:netheritesetlegs", "netheritesbut:netheritesetboots"},
            {"netheriteupdate:netheritesword", "netheriteupdate:netheritepickaxe", "netheriteupdate:netheriteaxe",
                    "netheriteupdate:netheriteshovel", "netheriteupdate:netheritehoe", "netheriteupdate:netheritearmorhelmet",
                    "netheriteupdate:netheritearmorbody", "netheriteupdate:netheritearmorlegs", "netheriteupdate:netheritearmorboots"}
    };

    /** For {@link #addVanillaSpellings}: prefixes tried for a netherite tool. */
    private static final String[] TOOL_PREFIXES = {"netherite_", "netherite", "netheritetools"};
    /** And the prefixes tried for netherite armour. */
    private static final String[] ARMOUR_PREFIXES = {
            "netherite_", "netherite", "netheritearmor", "netheritearmor_", "netherite_armor", "netherite_armor_"};

    /** Built on first use. */
    private static Map<Item, List<Upgrade>> upgrades;

    /**
     * Only static members; never instantiated.
     */
    private SmithingUpgrades() {}

    /**
     * Registers every netherite ingot found by name or by the other ore names under {@link #INGOT_ORE}.
     */
    public static void registerIngots() {
        // With upgrades turned off in the config, no ingot is added to the ore dictionary.
        if (!ModConfig.workstations.netheriteUpgrades) {
            return;
        }
        // A set, so an item found more than once is registered once.
        Set<Item> found = new LinkedHashSet<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation name = item.getRegistryName();
            // The whole path must match, so "netherite_ingot" counts but "netherite_ingot_block"
            // does not.
            if (name != null && INGOT_PATH.matcher(name.func_110623_a()).matches()) {
                found.add(item);
            }
        }
        for (String name : NAMED_INGOTS) {
            Item item = item(name);
            if (item != null) {
                found.add(item);
            }
        }
        for (String ore : OTHER_INGOT_ORES) {
            for (ItemStack stack : OreDictionary.getOres(ore, false)) {
                // Only the item is kept; it is registered below as a new stack of that item.
                found.add(stack.func_77973_b());
            }
        }
        int added = 0;
        for (Item item : found) {
            ItemStack stack = new ItemStack(item);
            // Items already under the ore name are skipped, so a second call adds nothing and
            // "added" counts only new entries.
            if (!hasOre(stack, INGOT_ORE)) {
                OreDictionary.registerOre(INGOT_ORE, stack);
                added++;
            }
        }
        if (added > 0) {
            VillagerBackport.LOGGER.info("Registered {} netherite ingots as {}.", added, INGOT_ORE);
        }
    }

    private static boolean hasOre(ItemStack stack, String ore) {
        int wanted = OreDictionary.getOreID(ore);
        for (int id : OreDictionary.getOreIDs(stack)) {
            if (id == wanted) {
                return true;
            }
        }
        return false;
    }

    /** Whether the stack is in the {@link #INGOT_ORE} ore dictionary. */
    public static boolean isIngot(ItemStack stack) {
        // An empty stack is never an ingot.
        return !stack.func_190926_b() && hasOre(stack, INGOT_ORE);
    }

    /** Everything the ore dictionary calls a netherite ingot. Fresh, so a tag added late is seen. */
    public static List<ItemStack> ingots() {
        // A new list each call, so callers may change it without touching the ore dictionary's own
        // list.
        return new ArrayList<>(OreDictionary.getOres(INGOT_ORE, false));
    }

    public static boolean isActive() {
        // The first call builds and caches the upgrade map.
        return ModConfig.workstations.netheriteUpgrades && !all().isEmpty();
    }

    public static boolean isUpgradable(ItemStack base) {
        return !base.func_190926_b() && all().containsKey(base.func_77973_b());
    }

    /**
     * The upgrade for this pairing: the first whose addition matches, otherwise, if the addition is an ingot,
     * the first that takes any ingot.
     */
    @Nullable
    public static Upgrade find(ItemStack base, ItemStack addition) {
        // Either slot empty means no upgrade.
        if (base.func_190926_b() || addition.func_190926_b()) {
            return null;
        }
        List<Upgrade> options = all().get(base.func_77973_b());
        if (options == null) {
            return null;
        }
        // Options keep insertion order, and build() adds sources in a fixed order, so a Future MC
        // upgrade is chosen before one from a later source.
        for (Upgrade upgrade : options) {
            if (upgrade.prefers(addition)) {
                return upgrade;
            }
        }
        // Fallback: an ingot that no upgrade asks for by name still finds an upgrade that accepts
        // some netherite ingot.
        if (isIngot(addition)) {
            for (Upgrade upgrade : options) {
                if (upgrade.takesAnyIngot()) {
                    return upgrade;
                }
            }
        }
        return null;
    }

    /** Every upgrade found. */
    public static List<Upgrade> list() {
        List<Upgrade> list = new ArrayList<>();
        for (List<Upgrade> options : all().values()) {
            list.addAll(options);
        }
        return list;
    }

    /**
     * Built once and never rebuilt: config changes, ingots or recipes added after the first call
     * are not seen. Synchronized so two first callers cannot both build.
     */
    private static synchronized Map<Item, List<Upgrade>> all() {
        if (upgrades == null) {
            upgrades = build();
        }
        return upgrades;
    }

    /**
     * Sources run in priority order, because put keeps the first upgrade for a given result item
     * and metadata and drops later ones (exact ones excepted).
     */
    private static Map<Item, List<Upgrade>> build() {
        Map<Item, List<Upgrade>> map = new LinkedHashMap<>();
        if (!ModConfig.workstations.netheriteUpgrades) {
            return map;
        }
        fromFutureMc(map);
        // Checked after Future MC, whose recipes name their own material and need no ore entry.
        if (OreDictionary.getOres(INGOT_ORE, false).isEmpty()) {
            // Without a registered ingot, only Future MC's recipes are used.
            log(map);
            return map;
        }
        fromSpartanNetherite(map);
        List<ResourceLocation> craftingUpgrades = fromCraftingRecipes(map);
        fromTable(map);
        if (ModConfig.workstations.netheriteNameMatching) {
            fromNames(map);
        }
        // Recipes are removed only if the registry is modifiable; otherwise they stay in the
        // crafting grid and nothing is logged. This happens when all() is first called, not at
        // load.
        if (ModConfig.workstations.removeCraftingUpgrades && !craftingUpgrades.isEmpty()
                && ForgeRegistries.RECIPES instanceof IForgeRegistryModifiable) {
            for (ResourceLocation name : craftingUpgrades) {
                ((IForgeRegistryModifiable) ForgeRegistries.RECIPES).remove(name);
            }
            VillagerBackport.LOGGER.info("Removed {} crafting-grid netherite upgrades; the smithing table does them.",
                    craftingUpgrades.size());
        }
        log(map);
        return map;
    }

    private static void log(Map<Item, List<Upgrade>> map) {
        // Counts per source label, in the order sources first appear.
        Map<String, Integer> bySource = new LinkedHashMap<>();
        List<Upgrade> all = new ArrayList<>();
        for (List<Upgrade> options : map.values()) {
            all.addAll(options);
        }
        for (Upgrade upgrade : all) {
            Integer n = bySource.get(upgrade.source);
            bySource.put(upgrade.source, n == null ? 1 : n + 1);
        }
        VillagerBackport.LOGGER.info("Smithing table: {} netherite upgrades for {} items ({}).",
                all.size(), map.size(), bySource);
        for (Upgrade upgrade : all) {
            VillagerBackport.LOGGER.debug("  {} -> {} ({})", upgrade.base.getRegistryName(),
                    upgrade.result.func_77973_b().getRegistryName(), upgrade.source);
        }
    }

    /**
     * A non-exact put: the result must be an unstackable item other than the base, and its count
     * becomes one.
     */
    private static void put(Map<Item, List<Upgrade>> map, Item base, @Nullable Ingredient addition, ItemStack result,
                            String source) {
        put(map, base, addition, result, source, false);
    }

    /**
     * Adds an upgrade unless one with the same result is already there. Unless {@code exact}, the result must
     * be an unstackable item other than the base, and is kept at a count of one; an exact result is kept as it
     * came and may sit beside other exact upgrades with the same result.
     *
     * <p>If the addition takes one of the result's own namespace's ingots, those ingots become the addition.
     */
    private static void put(Map<Item, List<Upgrade>> map, Item base, @Nullable Ingredient addition, ItemStack result,
                            String source, boolean exact) {
        // A null base comes from a name that item() could not find, as in fromTable.
        if (base == null || result.func_190926_b()) {
            return;
        }
        // A non-exact upgrade must change the item and give something unstackable.
        if (!exact && (result.func_77973_b() == base || result.func_77976_d() != 1)) {
            return;
        }
        List<Upgrade> options = map.get(base);
        if (options == null) {
            options = new ArrayList<>();
            map.put(base, options);
        }
        // Results are matched by item and metadata only; NBT is ignored, so the first upgrade
        // added wins.
        for (Upgrade existing : options) {
            if (existing.result.func_77973_b() == result.func_77973_b()
                    && existing.result.func_77960_j() == result.func_77960_j()) {
                // Only exact upgrades may stand beside an exact one with the same result.
                if (!exact || !existing.exact) {
                    return;
                }
            }
        }
        // Example: a crafting recipe taking any ingotNetherite, with a result whose namespace
        // registers its own ingot, ends up asking for that namespace's ingots only. A null
        // addition stays null.
        Ingredient own = ingotsOf(result.func_77973_b());
        if (addition != null && own != null) {
            for (ItemStack ingot : own.func_193365_a()) {
                if (addition.apply(ingot)) {
                    addition = own;
                    break;
                }
            }
        }
        // A copy, so the caller's stack is not shared; a non-exact result with a count of 3 is
        // stored as 1.
        ItemStack single = result.func_77946_l();
        if (!exact) {
            single.func_190920_e(1);
        }
        options.add(new Upgrade(base, addition, single, source, exact));
    }

    /**
     * The netherite ingots registered in the result's own namespace, or null if there are none.
     */
    @Nullable
    private static Ingredient ingotsOf(Item result) {
        ResourceLocation name = result.getRegistryName();
        if (name == null) {
            return null;
        }
        List<ItemStack> own = new ArrayList<>();
        for (ItemStack ingot : ingots()) {
            ResourceLocation ingotName = ingot.func_77973_b().getRegistryName();
            if (ingotName != null && name.func_110624_b().equals(ingotName.func_110624_b())) {
                own.add(ingot);
            }
        }
        // Null rather than an empty ingredient, so the caller can tell that no own ingot exists.
        return own.isEmpty() ? null : Ingredient.func_193369_a(own.toArray(new ItemStack[0]));
    }

    /** Future MC's smithing recipes, read by reflection. */
    private static void fromFutureMc(Map<Item, List<Upgrade>> map) {
        if (!Loader.isModLoaded("futuremc")) {
            return;
        }
        // Any failure here is logged and ends this source; upgrades already added stay in the map.
        try {
            Class<?> recipesClass = Class.forName("thedarkcolour.futuremc.recipe.smithing.SmithingRecipes");
            Object instance = recipesClass.getField("INSTANCE").get(null);
            List<?> recipes = (List<?>) recipesClass.getMethod("getRecipes").invoke(instance);
            for (Object recipe : recipes) {
                Class<?> type = recipe.getClass();
                Ingredient input = (Ingredient) type.getMethod("getInput").invoke(recipe);
                Ingredient material = (Ingredient) type.getMethod("getMaterial").invoke(recipe);
                ItemStack output = (ItemStack) type.getMethod("getOutput").invoke(recipe);
                // Each stack the input ingredient lists becomes a base of its own.
                for (ItemStack stack : input.func_193365_a()) {
                    // The addition is the material; exact, so the output is kept as the recipe gives it.
                    put(map, stack.func_77973_b(), material, output, "Future MC", true);
                }
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Could not read Future MC's smithing recipes.", e);
        }
    }

    /**
     * Spartan Netherite's base-to-result associations, read by reflection.
     */
    private static void fromSpartanNetherite(Map<Item, List<Upgrade>> map) {
        if (!Loader.isModLoaded("spartannetherite")) {
            return;
        }
        try {
            Class<?> type = Class.forName("com.invadermonky.spartannetherite.registry.ModRecipesSN");
            Field field = type.getField("recipeAssociations");
            Map<?, ?> associations = (Map<?, ?>) field.get(null);
            for (Map.Entry<?, ?> entry : associations.entrySet()) {
                // Entries of other types are skipped.
                if (entry.getKey() instanceof Item && entry.getValue() instanceof ItemStack) {
                    // No addition recorded, so any netherite ingot will do.
                    put(map, (Item) entry.getKey(), null, (ItemStack) entry.getValue(), "Spartan Netherite");
                }
            }
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Could not read Spartan Netherite's upgrades.", e);
        }
    }

    /**
     * Crafting recipes that turn diamond gear into something else: exactly two ingredients, one of which is only
     * unstackable diamond gear and the other takes an ingot, making an unstackable item.
     *
     * <p>Returns the names of the recipes used, so that they can be removed from the crafting grid.
     */
    private static List<ResourceLocation> fromCraftingRecipes(Map<Item, List<Upgrade>> map) {
        List<ResourceLocation> found = new ArrayList<>();
        for (IRecipe recipe : ForgeRegistries.RECIPES) {
            ItemStack output = recipe.func_77571_b();
            // Only recipes with an unstackable result are considered.
            if (output.func_190926_b() || output.func_77976_d() != 1) {
                continue;
            }
            // Empty slots do not count as ingredients.
            List<Ingredient> used = new ArrayList<>();
            for (Ingredient ingredient : recipe.func_192400_c()) {
                if (ingredient != Ingredient.field_193370_a && ingredient.func_193365_a().length > 0) {
                    used.add(ingredient);
                }
            }
            if (used.size() != 2) {
                continue;
            }
            Ingredient base = null;
            Ingredient ingot = null;
            // Both orders are tried; if both fit, the second one found is used.
            for (int i = 0; i < 2; i++) {
                if (isDiamondGear(used.get(i)) && matchesIngot(used.get(1 - i))) {
                    base = used.get(i);
                    ingot = used.get(1 - i);
                }
            }
            if (base == null) {
                continue;
            }
            boolean any = false;
            for (ItemStack stack : base.func_193365_a()) {
                // A stack that is the output item itself is not an upgrade of it.
                if (stack.func_77973_b() != output.func_77973_b()) {
                    // The recipe's own ingot ingredient is the addition.
                    put(map, stack.func_77973_b(), ingot, output, "crafting recipes");
                    any = true;
                }
            }
            // The recipe is listed once some base differs from the output, even if put dropped
            // every upgrade as a duplicate.
            if (any && recipe.getRegistryName() != null) {
                found.add(recipe.getRegistryName());
            }
        }
        return found;
    }

    /**
     * Whether every stack of the ingredient is unstackable and has {@code diamond} in its name.
     */
    private static boolean isDiamondGear(Ingredient ingredient) {
        // An ingredient with no stacks would pass; fromCraftingRecipes drops those first.
        for (ItemStack stack : ingredient.func_193365_a()) {
            ResourceLocation name = stack.func_77973_b().getRegistryName();
            if (name == null || !name.func_110623_a().contains("diamond") || stack.func_77976_d() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if at least one stack is an ingot.
     */
    private static boolean matchesIngot(Ingredient ingredient) {
        for (ItemStack stack : ingredient.func_193365_a()) {
            if (isIngot(stack)) {
                return true;
            }
        }
        return false;
    }

    private static void fromTable(Map<Item, List<Upgrade>> map) {
        for (String[] row : TABLE) {
            for (int i = 0; i < row.length; i++) {
                // Example: column 6 is ARMOUR[1], so the base is "minecraft:diamond_chestplate". A
                // row longer than nine entries would go past ARMOUR.
                Item base = item("minecraft:diamond_" + (i < TOOLS.length ? TOOLS[i] : ARMOUR[i - TOOLS.length]));
                Item result = item(row[i]);
                if (result != null) {
                    // The addition is the result's own namespace's ingots, or any ingot (null) if
                    // it has none.
                    put(map, base, ingotsOf(result), new ItemStack(result), "known mods");
                }
            }
        }
    }

    /**
     * Pairs every unstackable diamond item with an unstackable item named the same with {@code netherite} in place
     * of {@code diamond}, looked for in the item's own namespace and in those of the ingots.
     */
    private static void fromNames(Map<Item, List<Upgrade>> map) {
        // Every ingot's namespace is searched, so its tools are found without being listed anywhere.
        Set<String> namespaces = new LinkedHashSet<>();
        for (ItemStack ingot : ingots()) {
            ResourceLocation name = ingot.func_77973_b().getRegistryName();
            if (name != null) {
                namespaces.add(name.func_110624_b());
            }
        }
        // Searched even when no ingot comes from this namespace.
        namespaces.add("spartannetherite");
        for (Item base : ForgeRegistries.ITEMS) {
            ResourceLocation name = base.getRegistryName();
            // Every "diamond" in the path is replaced: "diamond_sword" becomes "netherite_sword".
            if (name == null || !name.func_110623_a().contains("diamond") || base.func_77639_j() != 1) {
                continue;
            }
            List<String> paths = new ArrayList<>();
            paths.add(name.func_110623_a().replace("diamond", "netherite"));
            if ("minecraft".equals(name.func_110624_b())) {
                addVanillaSpellings(paths, name.func_110623_a());
            }
            // The item's own namespace is searched first, then the ingot namespaces.
            Set<String> where = new LinkedHashSet<>();
            where.add(name.func_110624_b());
            where.addAll(namespaces);
            // At most one result per namespace: the first path found ends that namespace's search,
            // but other namespaces may each add one.
            for (String namespace : where) {
                for (String path : paths) {
                    Item result = item(namespace + ":" + path);
                    if (result != null && result != base && result.func_77639_j() == 1) {
                        put(map, base, ingotsOf(result), new ItemStack(result), "names");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Other spellings tried for the netherite version of a vanilla diamond item.
     */
    private static void addVanillaSpellings(List<String> paths, String diamondPath) {
        // Only paths beginning with "diamond_" get more spellings; "diamond_pickaxe" gives the
        // piece "pickaxe".
        String piece = diamondPath.startsWith("diamond_") ? diamondPath.substring("diamond_".length()) : null;
        if (piece == null) {
            return;
        }
        for (String tool : TOOLS) {
            if (tool.equals(piece)) {
                for (String prefix : TOOL_PREFIXES) {
                    paths.add(prefix + tool);
                }
                // Two more spellings of the pickaxe.
                if ("pickaxe".equals(tool)) {
                    paths.add("netheritepicaxe");
                    paths.add("netherpickaxe");
                }
                return;
            }
        }
        // Example: "diamond_chestplate" tries 6 prefixes × 2 spellings, 12 paths.
        for (String armour : ARMOUR) {
            if (armour.equals(piece)) {
                // The chestplate is also tried as "body" and the leggings as "legs".
                List<String> spellings = new ArrayList<>();
                spellings.add(armour);
                if ("chestplate".equals(armour)) {
                    spellings.add("body");
                } else if ("leggings".equals(armour)) {
                    spellings.add("legs");
                }
                for (String prefix : ARMOUR_PREFIXES) {
                    for (String spelling : spellings) {
                        paths.add(prefix + spelling);
                    }
                }
                return;
            }
        }
        // "diamond_horse_armor" also tries "netheritehorsearmor".
        if ("horse_armor".equals(piece)) {
            paths.add("netheritehorsearmor");
        }
    }

    /** The registered item of this name, or null if there is none. */
    @Nullable
    private static Item item(String name) {
        ResourceLocation id = new ResourceLocation(name);
        // Checked first, so an unknown name gives null rather than whatever the registry returns
        // for a missing key.
        return !ForgeRegistries.ITEMS.containsKey(id) ? null : ForgeRegistries.ITEMS.getValue(id);
    }

    /** One way of turning an item into its netherite version. */
    public static final class Upgrade {
        /** The item being upgraded. */
        public final Item base;
        /** What must be added. Null means <em>any netherite ingot</em>. */
        @Nullable private final Ingredient addition;
        /** What the upgrade gives. */
        private final ItemStack result;
        /**
         * Label counted and shown in the log.
         */
        final String source;
        /** The result is kept exactly as its source gave it. */
        final boolean exact;

        Upgrade(Item base, @Nullable Ingredient addition, ItemStack result, String source, boolean exact) {
            this.base = base;
            this.addition = addition;
            this.result = result;
            this.source = source;
            this.exact = exact;
        }

        /** Whether the stack is the addition this upgrade asks for. */
        boolean prefers(ItemStack stack) {
            // A null addition accepts any netherite ingot.
            return addition == null ? isIngot(stack) : addition.apply(stack);
        }

        /** Whether this upgrade accepts some netherite ingot. */
        boolean takesAnyIngot() {
            if (addition == null) {
                return true;
            }
            for (ItemStack stack : addition.func_193365_a()) {
                if (isIngot(stack)) {
                    return true;
                }
            }
            return false;
        }

        /** The stacks that would do as the addition. */
        public List<ItemStack> additions() {
            if (addition == null) {
                // Any ingot, read fresh from the ore dictionary.
                return ingots();
            }
            List<ItemStack> stacks = new ArrayList<>();
            Collections.addAll(stacks, addition.func_193365_a());
            return stacks;
        }

        public ItemStack result() {
            // A copy, so callers cannot change the stored result.
            return result.func_77946_l();
        }
    }
}
