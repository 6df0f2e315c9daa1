package com.midezo.villagerbackport.block;

import com.midezo.backportcore.tweak.RecipeTweaks;
import com.midezo.backportcore.tweak.TweakArrowRecipe;
import com.midezo.backportcore.tweak.TweakList;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemLingeringPotion;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.crafting.IShapedRecipe;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Arrow recipes for the fletching table: flint, stick and feather, glowstone
 * on an arrow, recipes read from other crafting, extra lines from the config,
 * and potions tipping plain arrows.
 */
public final class FletchingArrowRecipes {

    public static final int TIP = 0;
    public static final int SHAFT = 1;
    public static final int FEATHER = 2;

    /** Tipped arrows per potion or splash potion. */
    public static final int TIPPED_PER_POTION = 4;
    /** Tipped arrows per lingering potion. */
    public static final int TIPPED_PER_LINGERING = 8;

    /**
     * Built recipes that passed the block list and the tweaks. Tweak-added ones are kept apart in
     * tweaks() and are never copied here.
     */
    private static final List<TweakArrowRecipe> OWN = new ArrayList<>();
    private static boolean built;
    private static int tweaksBuiltAt;

    /** Whether potions tip arrows at the table. */
    private static boolean tippedRule;

    /** The potion-on-arrow rule, checked against the blocked outputs and the tweaks. */
    private static final TweakArrowRecipe TIPPED_RULE = new TweakArrowRecipe(
            Ingredient.func_193368_a(Items.field_151068_bn, Items.field_185155_bH, Items.field_185156_bI),
            1,
            Ingredient.func_193368_a(Items.field_151032_g),
            TIPPED_PER_POTION,
            null, 0,
            new ItemStack(Items.field_185167_i, TIPPED_PER_POTION));

    private FletchingArrowRecipes() { }

    /** One matched arrow recipe and its output for the shape you put in. */
    public static final class Match {
        public final ItemStack output;
        /** How many items each slot uses up. */
        public final int tip;
        public final int shaft;
        public final int feather;

        Match(ItemStack output, int tip, int shaft, int feather) {
            this.output = output;
            this.tip = tip;
            this.shaft = shaft;
            this.feather = feather;
        }
    }

    /** Makes the recipes get built again on next use. */
    public static synchronized void invalidate() {
        built = false;
    }

    private static TweakList<TweakArrowRecipe> tweaks() {
        return RecipeTweaks.FLETCHING_ARROW_RECIPES;
    }

    /** Returns the finished arrows for the shape you put in, or null. */
    @Nullable
    public static synchronized Match match(ItemStack tip, ItemStack shaft, ItemStack feather) {
        build();
        if (tip.func_190926_b() || shaft.func_190926_b()) {
            return null;
        }

        // Tweak-added recipes are tried before this class's own recipes, so a tweak recipe wins
        // when both fit the same inputs.
        for (TweakArrowRecipe recipe : tweaks().added()) {
            if (recipe.matches(tip, shaft, feather)) {
                return of(recipe);
            }
        }
        for (TweakArrowRecipe recipe : OWN) {
            if (recipe.matches(tip, shaft, feather)) {
                return of(recipe);
            }
        }

        // Potion arrows: one potion tips as many plain arrows as it makes.
        if (tippedRule && feather.func_190926_b() && shaft.func_77973_b() == Items.field_151032_g) {
            int count = tippedCount(tip);
            if (count > 0 && shaft.func_190916_E() >= count) {
                return new Match(tipped(tip, count), 1, count, 0);
            }
        }
        return null;
    }

    private static Match of(TweakArrowRecipe recipe) {
        return new Match(recipe.output.func_77946_l(),
                recipe.tipCount, recipe.shaftCount, recipe.featherCount);
    }

    /** All the arrow recipes at the stations, the tweak-added ones first. */
    public static synchronized List<TweakArrowRecipe> recipes() {
        build();
        // A fresh list on every call, so callers may change it without touching OWN.
        List<TweakArrowRecipe> all = new ArrayList<>(tweaks().added());
        all.addAll(OWN);
        return all;
    }

    /** Whether potions tip arrows at the table. */
    public static synchronized boolean tipsArrows() {
        build();
        return tippedRule;
    }

    /** How many tipped arrows the potion makes, 0 when it makes none. */
    public static int tippedCount(ItemStack potion) {
        Item item = potion.func_77973_b();
        if (!(item instanceof ItemPotion)) {
            return 0;
        }
        PotionType type = PotionUtils.func_185191_c(potion);

        // Potions with neither preset nor custom effects make no arrows,
        // except water.
        boolean water = type == PotionTypes.field_185230_b;
        if (water || !type.func_185170_a().isEmpty()
                || !PotionUtils.func_185189_a(potion).isEmpty()) {
            // Lingering potions make 8; every other potion, splash included, makes 4.
            return item instanceof ItemLingeringPotion
                    ? TIPPED_PER_LINGERING
                    : TIPPED_PER_POTION;
        }
        return 0;
    }

    /** The tipped arrows the potion makes, its effects carried over. */
    public static ItemStack tipped(ItemStack potion, int count) {
        ItemStack arrows = new ItemStack(Items.field_185167_i, count);
        PotionUtils.func_185188_a(arrows, PotionUtils.func_185191_c(potion));

        // Setting the potion type covers only the preset effects, so bring the
        // custom effects over as well.
        List<PotionEffect> custom = PotionUtils.func_185189_a(potion);
        List<PotionEffect> own = new ArrayList<>(custom);
        // Effects equal to the type's preset ones are dropped, so they aren't written onto the
        // arrows a second time.
        own.removeAll(PotionUtils.func_185191_c(potion).func_185170_a());
        if (!own.isEmpty()) {
            PotionUtils.func_185184_a(arrows, own);
        }
        return arrows;
    }

    /**
     * What the tip leaves behind: an empty bottle for non-lingering potions,
     * else the item's container.
     */
    public static ItemStack leftover(ItemStack tip) {
        Item item = tip.func_77973_b();
        if (item instanceof ItemPotion
                && !(item instanceof ItemLingeringPotion)) {
            // Lingering potions skip this and fall through to the container check.
            return new ItemStack(Items.field_151069_bo);
        }
        if (item.hasContainerItem(tip)) {
            return item.getContainerItem(tip);
        }
        return ItemStack.field_190927_a;
    }

    /**
     * The fletching table slot this stack goes in, or -1 when no arrow recipe
     * takes it. Feathers are told apart first, then shafts, then tips.
     */
    public static synchronized int slotFor(ItemStack stack) {
        if (stack.func_190926_b()) {
            return -1;
        }
        List<TweakArrowRecipe> all = recipes();
        for (TweakArrowRecipe recipe : all) {
            if (recipe.feather != null && recipe.feather.apply(stack)) {
                return FEATHER;
            }
        }
        if (tippedRule && stack.func_77973_b() == Items.field_151032_g) {
            return SHAFT;
        }
        for (TweakArrowRecipe recipe : all) {
            if (recipe.shaft.apply(stack)) {
                return SHAFT;
            }
        }
        if (tippedRule && tippedCount(stack) > 0) {
            return TIP;
        }
        for (TweakArrowRecipe recipe : all) {
            if (recipe.tip.apply(stack)) {
                return TIP;
            }
        }
        return -1;
    }

    /**
     * Not synchronized itself. Every caller is a synchronized method, and that lock guards OWN,
     * built, tweaksBuiltAt and tippedRule.
     */
    private static void build() {
        // Rebuilds after invalidate() or when the tweak list's change count has moved since the
        // last build.
        if (built && tweaksBuiltAt == tweaks().changes()) {
            return;
        }
        built = true;
        tweaksBuiltAt = tweaks().changes();
        OWN.clear();

        List<TweakArrowRecipe> own = new ArrayList<>();
        // Scales the three-slot outputs, e.g. yield 2.0 turns the base 4 arrows into 8.
        float yield = (float) ModConfig.workstations.fletchingArrowYield;

        // The plain arrow from flint, a stick and a feather.
        Ingredient flint = anyOf(Items.field_151145_ak, "gemFlint");
        Ingredient stick = anyOf(Items.field_151055_y, "stickWood");
        Ingredient feather = anyOf(Items.field_151008_G, "feather");
        own.add(new TweakArrowRecipe(
                flint, 1, stick, 1, feather, 1,
                new ItemStack(Items.field_151032_g, scaled(4, yield))));

        // Spectral arrow: glowstone dust on an arrow, one for one.
        own.add(new TweakArrowRecipe(
                anyOf(Items.field_151114_aO, "dustGlowstone"), 1,
                Ingredient.func_193368_a(Items.field_151032_g), 1,
                null, 0,
                new ItemStack(Items.field_185166_h, 1)));

        // Arrow recipes read from other mods' crafting.
        int scanned = 0;
        if (ModConfig.workstations.deriveFletchingArrowRecipes) {
            for (IRecipe recipe : ForgeRegistries.RECIPES) {
                try {
                    TweakArrowRecipe read = read(recipe, yield);
                    if (read != null) {
                        own.add(read);
                        scanned++;
                    }
                } catch (Throwable t) {
                    // One broken recipe must not stop the rest.
                    VillagerBackport.LOGGER.debug("Skipped recipe {} while reading "
                            + "arrow recipes: {}", recipe.getRegistryName(), t.toString());
                }
            }
        }

        for (String line : ModConfig.workstations.extraFletchingArrowRecipes) {
            TweakArrowRecipe extra = parseLine(line);
            if (extra != null) {
                own.add(extra);
            }
        }

        for (TweakArrowRecipe recipe : own) {
            if (!blocked(recipe.output) && tweaks().keeps(recipe)) {
                OWN.add(recipe);
            }
        }

        // The potion rule is subject to the same block list and tweak check as every other recipe.
        tippedRule = !blocked(TIPPED_RULE.output) && tweaks().keeps(TIPPED_RULE);

        VillagerBackport.LOGGER.info("Built {} fletching table arrow recipes ({} from other mods' crafting), "
                + "tipped arrows {}.",
                OWN.size(), scanned, tippedRule ? "on" : "off");
    }

    private static int scaled(int count, float yield) {
        // Clamped to 1..64. With yield 0.1, 4 arrows round to 0 and become 1; with yield 20, 80
        // becomes 64.
        return Math.max(1, Math.min(64, Math.round(count * yield)));
    }

    /** Any of the ore's items, or just the item where the ore is not a thing. */
    private static Ingredient anyOf(Item item, String ore) {
        List<ItemStack> stacks = new ArrayList<>();
        // The named item goes first, so name() shows it. Ore entries of the same item are skipped
        // to avoid listing it twice.
        stacks.add(new ItemStack(item));
        if (OreDictionary.doesOreNameExist(ore)) {
            for (ItemStack stack : OreDictionary.getOres(ore, false)) {
                if (stack.func_77973_b() != item) {
                    stacks.add(stack);
                }
            }
        }
        return Ingredient.func_193369_a(stacks.toArray(new ItemStack[0]));
    }

    /**
     * Reads an existing crafting recipe for a non-vanilla arrow as an arrow
     * recipe. Null for anything the table could not have made.
     */
    @Nullable
    public static TweakArrowRecipe read(IRecipe recipe, float yield) {
        ItemStack output = recipe.func_77571_b();
        if (output.func_190926_b() || !(output.func_77973_b() instanceof ItemArrow)) {
            return null;
        }

        // Vanilla's own arrows are left out.
        Item item = output.func_77973_b();
        if (item == Items.field_151032_g || item == Items.field_185166_h || item == Items.field_185167_i) {
            return null;
        }

        List<Ingredient> slots = new ArrayList<>();
        for (Ingredient ingredient : recipe.func_192400_c()) {
            // Blank grid cells are dropped, so only filled slots count towards the shapes below.
            if (ingredient != Ingredient.field_193370_a && ingredient.func_193365_a().length > 0) {
                slots.add(ingredient);
            }
        }

        // Recipes with arrows in them: the other pieces, all alike, tip the arrows.
        List<Ingredient> arrows = new ArrayList<>();
        List<Ingredient> others = new ArrayList<>();
        for (Ingredient slot : slots) {
            if (slot.apply(new ItemStack(Items.field_151032_g))) {
                arrows.add(slot);
            } else {
                others.add(slot);
            }
        }
        if (!arrows.isEmpty()) {
            if (others.isEmpty() || !allSame(others)) {
                return null;
            }
            // This path keeps the recipe's own output count, capped at 64, and ignores the yield
            // setting.
            int out = Math.min(64, output.func_190916_E());
            ItemStack made = output.func_77946_l();
            made.func_190920_e(out);
            return new TweakArrowRecipe(
                    others.get(0), (others.size() + 1) / 2,
                    arrows.get(0), Math.min(64, Math.max(arrows.size(), out)),
                    null, 0,
                    made);
        }

        // Without an arrow input, only recipes with exactly three filled slots are read.
        if (slots.size() != 3) {
            return null;
        }

        // A one-wide, three-high shape reads top to bottom as tip, shaft and feather.
        ItemStack made = output.func_77946_l();
        made.func_190920_e(scaled(output.func_190916_E(), yield));
        // A 1-wide, 3-high shape is trusted by position alone, without checking for feathers or
        // sticks.
        if (recipe instanceof IShapedRecipe
                && ((IShapedRecipe) recipe).getRecipeWidth() == 1
                && ((IShapedRecipe) recipe).getRecipeHeight() == 3) {
            return new TweakArrowRecipe(slots.get(0), 1, slots.get(1), 1,
                    slots.get(2), 1, made);
        }

        // Otherwise find the pieces: a feather marks a feather, a stick marks a
        // shaft, whatever is left is the tip, wherever it sits in the grid.
        int feather = -1;
        int stick = -1;
        for (int i = 0; i < 3; i++) {
            // The feather test comes first for each slot, so a slot that accepts both a feather
            // and a stick is taken as the feather.
            if (feather < 0 && slots.get(i).apply(new ItemStack(Items.field_151008_G))) {
                feather = i;
            } else if (stick < 0 && slots.get(i).apply(new ItemStack(Items.field_151055_y))) {
                stick = i;
            }
        }
        if (feather < 0 || stick < 0) {
            return null;
        }
        // Feather and stick never share an index, because of the else-if above, and 0 + 1 + 2 = 3,
        // so this gives the remaining slot. For example, feather 0 and stick 2 give tip 1.
        int tip = 3 - feather - stick;
        return new TweakArrowRecipe(
                slots.get(tip), 1, slots.get(stick), 1, slots.get(feather), 1,
                made);
    }

    private static boolean allSame(List<Ingredient> slots) {
        // Index 0 exists: slots with no items were filtered out, and others is non-empty here.
        ItemStack first = slots.get(0).func_193365_a()[0];
        for (Ingredient slot : slots) {
            if (!slot.apply(first)) {
                return false;
            }
        }
        return true;
    }

    /** Whether this is an arrow the config keeps from being made at the stations. */
    private static boolean blocked(ItemStack output) {
        for (String spec : ModConfig.workstations.blockedFletchingArrowOutputs) {
            // Entries are "modid:name" or "modid:name:number". Without the third part, every
            // variant of the item is blocked. The third part must equal the number's decimal text
            // exactly, so "05" never matches 5.
            String[] parts = spec.trim().split(":");
            if (parts.length < 2) {
                continue;
            }
            Item item = ForgeRegistries.ITEMS.getValue(
                    new ResourceLocation(parts[0], parts[1]));
            if (item == null || item != output.func_77973_b()) {
                continue;
            }
            if (parts.length < 3 || parts[2].equals(String.valueOf(output.func_77960_j()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * One extra rule, written like a recipe: "ore:gemFlint + ore:stickWood +
     * minecraft:feather = minecraft:arrow*8".
     */
    @Nullable
    public static TweakArrowRecipe parseLine(String line) {
        // A line with two '=' signs, or with nothing after its '=', splits to a count other than 2
        // and is rejected.
        String[] sides = line.trim().split("=");
        if (sides.length != 2) {
            VillagerBackport.LOGGER.warn("Fletching arrow recipe '{}' needs one '='.", line);
            return null;
        }
        String[] inputs = sides[0].split("\\+");
        if (inputs.length < 2 || inputs.length > 3) {
            VillagerBackport.LOGGER.warn("Fletching arrow recipe '{}' needs a tip, a shaft "
                    + "and maybe a feather.", line);
            return null;
        }
        Counted tip = counted(inputs[0]);
        Counted shaft = counted(inputs[1]);
        // A '-' in third place means no feather, as in "ore:gemFlint + ore:stickWood + - =
        // minecraft:arrow*2".
        Counted feather = inputs.length == 3 && !"-".equals(inputs[2].trim())
                ? counted(inputs[2]) : null;
        Counted out = counted(sides[1]);
        // A third input that fails to parse rejects the whole line rather than just dropping the
        // feather.
        if (tip == null || shaft == null || out == null
                || inputs.length == 3 && !"-".equals(inputs[2].trim()) && feather == null) {
            return null;
        }

        ItemStack[] variants = out.ingredient.func_193365_a();
        if (variants.length == 0) {
            return null;
        }
        // For an "ore:" output, the first entry of that ore is made.
        ItemStack output = variants[0].func_77946_l();
        if (output.func_77973_b() == Items.field_185167_i) {
            VillagerBackport.LOGGER.warn("Fletching arrow recipe '{}' makes tipped arrows, which "
                    + "can't carry a potion from the config. Tipped arrows already take any "
                    + "potion.", line);
            return null;
        }
        if (output.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
            output.func_77964_b(0);
        }
        output.func_190920_e(out.count);
        return new TweakArrowRecipe(
                tip.ingredient, tip.count,
                shaft.ingredient, shaft.count,
                feather == null ? null : feather.ingredient, feather == null ? 0 : feather.count,
                output);
    }

    private static final class Counted {
        final Ingredient ingredient;
        final int count;

        Counted(Ingredient ingredient, int count) {
            this.ingredient = ingredient;
            this.count = count;
        }
    }

    @Nullable
    private static Counted counted(String spec) {
        spec = spec.trim();
        int count = 1;
        // Everything after the first '*' is the count, so "minecraft:arrow*8" gives 8. A count
        // that isn't a number rejects the spec.
        int star = spec.indexOf('*');
        if (star >= 0) {
            try {
                count = Integer.parseInt(spec.substring(star + 1).trim());
            } catch (NumberFormatException e) {
                return null;
            }
            spec = spec.substring(0, star).trim();
        }
        // The "ore:" prefix is matched in any case, but the ore name after it keeps its case. The
        // ore must exist and list at least one item.
        if (spec.toLowerCase(Locale.ROOT).startsWith("ore:")) {
            String ore = spec.substring(4);
            if (!OreDictionary.doesOreNameExist(ore)
                    || OreDictionary.getOres(ore, false).isEmpty()) {
                return null;
            }
            return new Counted(Ingredient.func_193369_a(
                    OreDictionary.getOres(ore, false).toArray(new ItemStack[0])), count);
        }
        String[] parts = spec.split(":");
        if (parts.length < 2) {
            return null;
        }
        Item item = ForgeRegistries.ITEMS.getValue(
                new ResourceLocation(parts[0], parts[1]));
        if (item == null || item == Items.field_190931_a) {
            return null;
        }
        // A third part sets the variant, defaulting to 0. Parts past the third are ignored.
        int meta = 0;
        if (parts.length > 2) {
            try {
                meta = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return new Counted(Ingredient.func_193369_a(new ItemStack(item, 1, meta)), count);
    }

    /** Describes the arrow recipes, only those using the given stack when one is named. */
    public static List<String> probe(String[] args) {
        List<String> out = new ArrayList<>();
        // With no argument the filter is empty, and every recipe is listed.
        ItemStack filter = args.length > 0
                ? RecipeTweaks.stack(args[0])
                : ItemStack.field_190927_a;
        for (TweakArrowRecipe recipe : recipes()) {
            if (!filter.func_190926_b() && !recipe.tip.apply(filter) && !recipe.shaft.apply(filter)
                    && (recipe.feather == null || !recipe.feather.apply(filter))) {
                continue;
            }
            out.add(RecipeTweaks.describe(recipe.output)
                    + " from " + name(recipe.tip, recipe.tipCount)
                    + ", " + name(recipe.shaft, recipe.shaftCount)
                    + (recipe.feather == null ? "" : ", " + name(recipe.feather, recipe.featherCount)));
        }
        if (tipsArrows()
                && (filter.func_190926_b() || filter.func_77973_b() == Items.field_151032_g
                        || tippedCount(filter) > 0)) {
            out.add("tipped arrows: 4 per potion or splash potion, 8 per lingering "
                    + "potion, one arrow each");
        }
        // When nothing matched, the result is an immutable empty list.
        return out.isEmpty() ? Collections.<String>emptyList() : out;
    }

    private static String name(Ingredient ingredient, int count) {
        ItemStack[] stacks = ingredient.func_193365_a();
        if (stacks.length == 0) {
            return "nothing";
        }
        ItemStack shown = stacks[0].func_77946_l();
        shown.func_190920_e(count);
        return RecipeTweaks.describe(shown)
                + (stacks.length > 1 ? " (or " + (stacks.length - 1) + " more)" : "");
    }
}
