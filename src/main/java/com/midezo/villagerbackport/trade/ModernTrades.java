/*
 * Builds, once at class load, a map from "profession/career" keys to per-level arrays of Trade
 * entries, and serves them in three ways: as vanilla ITradeList lists, as a random draw of up to
 * two offers for one level, or as text lines for inspection. Each Trade answers two questions.
 * available() decides whether it enters a level's pool at all, going by trade version ranges,
 * config switches and registered optional items. offer() makes a MerchantRecipe for a given
 * villager and random source, or null when it can't for that villager. Before any use, pool()
 * merges a level's own entries with TradeRegistry's trades and runs them through TradeTweaks.
 * Builders compose entries by wrapping: between, from, legacy, modern and Optional add
 * availability rules around a base offer, and every recipe comes from recipe().
 */
package com.midezo.villagerbackport.trade;

import com.midezo.backportcore.locate.StructureLocate;
import com.midezo.backportcore.trade.TradeRegistry;
import com.midezo.backportcore.tweak.RecipeTweaks;
import com.midezo.backportcore.tweak.TradeTweaks;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.flora.FloraContent;
import com.midezo.villagerbackport.flora.ItemLeatherHorseArmor;
import com.midezo.villagerbackport.flora.ItemSuspiciousStew;
import com.midezo.villagerbackport.fox.FoxContent;
import com.midezo.villagerbackport.item.ModItems;
import com.midezo.villagerbackport.mechanics.Cartography;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.storage.MapData;
import net.minecraft.world.storage.MapDecoration;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Villager trade tables by profession and career, level by level, with offers gated on the
 * trade version, the config and the presence of optional items.
 */
public final class ModernTrades {

    /** Offers drawn per level. */
    private static final int TRADES_PER_LEVEL = 2;

    /** Default stock per offer. */
    private static final int STOCK = 12;

    /** Stock for an enchanted item offer. */
    private static final int GEAR_STOCK = 3;

    /**
     * Registry names of the only potions from outside the minecraft namespace that tippedArrows
     * admits, and only once the trade version reaches V26_4.
     */
    private static final List<String> FREEZING_POTIONS = Arrays.asList(
            "gamedropsbackport:freezing", "gamedropsbackport:long_freezing");

    /** Candle items, tried in order. */
    private static final String[] YELLOW_CANDLES = {"deeperdepths:yellow_candle",
            "cavesandcliffsbackport:yellow_candle"};

    /**
     * Same lookup order as YELLOW_CANDLES: optionalSell takes whichever of these is registered
     * first.
     */
    private static final String[] RED_CANDLES = {"deeperdepths:red_candle",
            "cavesandcliffsbackport:red_candle"};

    /**
     * Written only by table() during build(). The key is profession + "/" + career, e.g.
     * "minecraft:farmer/fisherman", and index 0 of the value holds level 1.
     */
    private static final Map<String, Trade[][]> TABLES = new HashMap<>();

    static {
        // Runs once during class initialization, so every public method finds the tables filled
        // before its first call.
        build();
    }

    /**
     * No instances; all state is the static TABLES map.
     */
    private ModernTrades() {
    }

    /** Whether a table exists for the career key. */
    public static boolean has(String careerKey) {
        // Takes the full key as table() builds it, profession and career joined by "/". The career
        // alone, such as "fisherman", returns false.
        return TABLES.containsKey(careerKey);
    }

    /** Levels in the career's table, zero when there is none. */
    public static int levels(String careerKey) {
        Trade[][] tiers = TABLES.get(careerKey);
        // Each table build() defines has five levels, so this gives 5 for a known key and 0 for
        // any other.
        return tiers == null ? 0 : tiers.length;
    }

    /**
     * The whole table as vanilla trade lists, one list per level,
     * or null when the career has no table.
     */
    @Nullable
    public static List<List<EntityVillager.ITradeList>> asCareerTrades(String careerKey) {
        // Unknown key: null rather than an empty list, so callers can tell "no table" from "table
        // with empty levels".
        Trade[][] tiers = TABLES.get(careerKey);
        if (tiers == null) {
            return null;
        }
        List<List<EntityVillager.ITradeList>> out = new ArrayList<>();
        // t is zero-based here. pool() and TradeRegistry take the one-based level, hence t + 1.
        for (int t = 0; t < tiers.length; t++) {
            List<EntityVillager.ITradeList> level = new ArrayList<>();
            for (Trade trade : pool(careerKey, t + 1, tiers[t])) {
                // Availability is judged once, while the list is built. A later change to the
                // trade version, the config or the registries does not add entries to, or remove
                // them from, the lists already returned.
                if (!trade.available()) {
                    continue;
                }
                // Each kept entry becomes a vanilla ITradeList whose callback adds at most one
                // recipe per call.
                level.add(new EntityVillager.ITradeList() {
                    @Override
                    public void func_190888_a(IMerchant merchant, MerchantRecipeList list,
                                              Random random) {
                        // Merchants that are not villagers get a null villager. Villager-dependent
                        // entries such as maps and type-gated banners then offer nothing.
                        MerchantRecipe recipe = trade.offer(merchant instanceof EntityVillager
                                ? (EntityVillager) merchant : null, random);
                        // A null recipe adds nothing, so a level can yield fewer recipes than it
                        // has entries.
                        if (recipe != null) {
                            list.add(recipe);
                        }
                    }
                });
            }
            // A level is added even when every entry was filtered out, which keeps each list's
            // index equal to its level minus one.
            out.add(level);
        }
        return out;
    }

    /**
     * Appends up to {@link #TRADES_PER_LEVEL} random available offers of one level.
     *
     * @return how many offers were appended
     */
    public static int addTier(String careerKey, int tier, EntityVillager villager,
                              MerchantRecipeList list, Random random) {
        Trade[][] tiers = TABLES.get(careerKey);
        // Levels are one-based. Zero, negatives, values past the table's length and unknown keys
        // all return 0 and leave the list untouched.
        if (tiers == null || tier < 1 || tier > tiers.length) {
            return 0;
        }
        // Only available entries enter the draw, so an unavailable one can never take one of the
        // two slots.
        List<Trade> pool = new ArrayList<>();
        for (Trade trade : pool(careerKey, tier, tiers[tier - 1])) {
            if (trade.available()) {
                pool.add(trade);
            }
        }
        // Shuffled with the caller's Random, so a seeded source gives a repeatable pick for the
        // same pool.
        Collections.shuffle(pool, random);
        int added = 0;
        // Null offers are skipped without counting, so later entries fill the slot. With the
        // shuffled order [map for another villager type, A, B, C], the map gives null, A and B are
        // added and the method returns 2. Fewer than two are added only when the pool runs out.
        for (Trade trade : pool) {
            if (added >= TRADES_PER_LEVEL) {
                break;
            }
            MerchantRecipe recipe = trade.offer(villager, random);
            if (recipe != null) {
                list.add(recipe);
                added++;
            }
        }
        return added;
    }

    /**
     * One level's own offers plus the registered ones, after TradeTweaks has adjusted the pool.
     */
    private static List<Trade> pool(String careerKey, int tier, Trade[] own) {
        // Own entries are adapted to TradeRegistry.VillagerTrade so that they and the registered
        // trades form one list for TradeTweaks. Both methods delegate straight to the wrapped
        // Trade.
        List<TradeRegistry.VillagerTrade> base = new ArrayList<>();
        for (Trade trade : own) {
            base.add(new TradeRegistry.VillagerTrade() {
                @Override
                public boolean available() {
                    return trade.available();
                }

                @Override
                @Nullable
                public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                    return trade.offer(villager, random);
                }
            });
        }
        // Registered trades come after the level's own entries, in the order TradeRegistry returns
        // them for this career key and one-based level.
        base.addAll(TradeRegistry.villagerTrades(careerKey, tier));
        List<Trade> pool = new ArrayList<>();
        // Whatever list TradeTweaks returns becomes the pool. Each element is wrapped back into a
        // Trade so the callers here deal with one interface.
        for (TradeRegistry.VillagerTrade added : TradeTweaks.villagerPool(careerKey, tier, base)) {
            pool.add(new Trade() {
                @Override
                public boolean available() {
                    return added.available();
                }

                @Override
                @Nullable
                public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                    return added.offer(villager, random);
                }
            });
        }
        return pool;
    }

    /**
     * Lists the known careers without arguments; otherwise every available offer of the
     * career's levels, or of the one level named, rolled without a villager.
     */
    public static List<String> probe(String[] args) {
        List<String> out = new ArrayList<>();
        // No arguments: the sorted table keys, such as "minecraft:butcher/butcher", not bare
        // career names.
        if (args.length == 0) {
            List<String> careers = new ArrayList<>(TABLES.keySet());
            Collections.sort(careers);
            out.addAll(careers);
            return out;
        }
        Trade[][] tiers = TABLES.get(args[0]);
        // Unknown key: an empty list, no error.
        if (tiers == null) {
            return out;
        }
        // 0 means every level. A non-number leaves it at 0, so "abc" lists all levels. An
        // out-of-range number such as 9 matches no level and lists nothing.
        int only = 0;
        if (args.length > 1) {
            try {
                only = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                // Treated as unspecified.
            }
        }
        // Fixed seed, so random picks such as dye colours, potions and enchantments come out the
        // same on each probe while the registries and tweaks stay unchanged.
        Random random = new Random(0L);
        for (int tier = 1; tier <= tiers.length; tier++) {
            if (only != 0 && tier != only) {
                continue;
            }
            for (Trade trade : pool(args[0], tier, tiers[tier - 1])) {
                // Rolled with no villager. Entries that need one, such as maps, biome maps and
                // type-gated banners, return null and are left out of the listing.
                MerchantRecipe recipe = trade.available() ? trade.offer(null, random) : null;
                if (recipe != null) {
                    // One line per recipe, e.g. "level 2: " followed by the costs and the result
                    // from describe().
                    out.add("level " + tier + ": " + describe(recipe));
                }
            }
        }
        return out;
    }

    /** A recipe as a line: the costs and the result. */
    public static String describe(MerchantRecipe recipe) {
        // The second cost, joined by " + ", appears only when func_77398_c reports one. The first
        // cost, second cost and result are each rendered by RecipeTweaks.describe.
        return RecipeTweaks.describe(recipe.func_77394_a())
                + (recipe.func_77398_c() ? " + " + RecipeTweaks.describe(recipe.func_77396_b()) : "")
                + " -> " + RecipeTweaks.describe(recipe.func_77397_d());
    }

    // -- The tables -----------------------------------------------------------------------

    private static void build() {
        // Farmer ---------------------------------------------------------------------------
        table("minecraft:farmer", "farmer",
                level(buy(Items.field_151015_O, 20, 16),
                        buy(Items.field_151174_bG, 26, 16),
                        buy(Items.field_151172_bF, 22, 16),
                        buy(Items.field_185164_cV, 15, 16),
                        sell(Items.field_151025_P, 1, 6, 16)),
                level(buy(Blocks.field_150423_aK, 6, 12),
                        sell(Items.field_151158_bO, 1, 4, 12),
                        sell(Items.field_151034_e, 1, 4, 16)),
                level(sell(Items.field_151106_aX, 3, 18, 12),
                        buy(Blocks.field_150440_ba, 4, 12)),
                level(between(TradeVersion.V1_14, TradeVersion.V26,
                        sell(Items.field_151105_aU, 1, 1, 12)),
                        between(TradeVersion.V26, TradeVersion.V26_4,
                                sell(Items.field_151105_aU, 3, 1, 12)),
                        from(TradeVersion.V26_4, sell(Items.field_151105_aU, 1, 1, 12)),
                        stew("night_vision", 100), stew("jump_boost", 160),
                        stew("weakness", 140), stew("blindness", 120), stew("poison", 280),
                        stew("saturation", 7)),
                level(sell(Items.field_151150_bK, 3, 3, 12),
                        sell(Items.field_151060_bw, 4, 3, 12)));

        // Fisherman ------------------------------------------------------------------------
        table("minecraft:farmer", "fisherman",
                level(buy(Items.field_151007_F, 20, 16),
                        buy(Items.field_151044_h, 10, 16),
                        convert(stack(Items.field_151115_aP, 6, 0), 1,
                                stack(Items.field_179566_aV, 6, 0), 16),
                        optionalSell(3, 1, 16, "updateaquaticbackport:cod_bucket",
                                "futuremc:cod_bucket")),
                level(buy(stack(Items.field_151115_aP, 15, 0), 16),
                        convert(stack(Items.field_151115_aP, 6, 1), 1,
                                stack(Items.field_179566_aV, 6, 1), 16),
                        optionalSell(2, 1, 12, "backportcore:campfire",
                                "villagerbackport:campfire", "futuremc:campfire")),
                level(buy(stack(Items.field_151115_aP, 13, 1), 16),
                        enchanted(Items.field_151112_aM, 3)),
                level(buy(stack(Items.field_151115_aP, 6, 2), 12)),
                level(buy(stack(Items.field_151115_aP, 4, 3), 12),
                        boatForVillage()));

        // Shepherd -------------------------------------------------------------------------
        table("minecraft:farmer", "shepherd",
                level(buy(wool(EnumDyeColor.WHITE, 18), 16),
                        buy(wool(EnumDyeColor.BROWN, 18), 16),
                        buy(wool(EnumDyeColor.BLACK, 18), 16),
                        buy(wool(EnumDyeColor.GRAY, 18), 16),
                        sell(Items.field_151097_aZ, 2, 1, 12)),
                concat(level(buyDye(EnumDyeColor.WHITE, 12, 16),
                        buy(dye(EnumDyeColor.GRAY, 12), 16),
                        buyDye(EnumDyeColor.BLACK, 12, 16),
                        buy(dye(EnumDyeColor.LIGHT_BLUE, 12), 16),
                        buy(dye(EnumDyeColor.LIME, 12), 16)),
                        everyColour(Blocks.field_150325_L, 1, 1, 16),
                        everyColour(Blocks.field_150404_cg, 1, 4, 16)),
                concat(level(buy(dye(EnumDyeColor.YELLOW, 12), 16),
                        buy(dye(EnumDyeColor.SILVER, 12), 16),
                        buy(dye(EnumDyeColor.ORANGE, 12), 16),
                        buy(dye(EnumDyeColor.RED, 12), 16),
                        buy(dye(EnumDyeColor.PINK, 12), 16)),
                        beds()),
                concat(level(buyDye(EnumDyeColor.BROWN, 12, 16),
                        buy(dye(EnumDyeColor.PURPLE, 12), 16),
                        buyDye(EnumDyeColor.BLUE, 12, 16),
                        buy(dye(EnumDyeColor.GREEN, 12), 16),
                        buy(dye(EnumDyeColor.MAGENTA, 12), 16),
                        buy(dye(EnumDyeColor.CYAN, 12), 16)),
                        banners()),
                level(sell(Items.field_151159_an, 2, 3, 12)));

        // Fletcher -------------------------------------------------------------------------
        table("minecraft:farmer", "fletcher",
                level(buy(Items.field_151055_y, 32, 16),
                        sell(Items.field_151032_g, 1, 16, 12),
                        convert(new ItemStack(Blocks.field_150351_n, 10), 1,
                                new ItemStack(Items.field_151145_ak, 10), 12)),
                level(buy(Items.field_151145_ak, 26, 12),
                        sell(Items.field_151031_f, 2, 1, 12)),
                level(buy(Items.field_151007_F, 14, 16),
                        optionalSell(3, 1, 12, "villagerbackport:crossbow",
                                "futuremc:crossbow", "crossbows:crossbow")),
                level(buy(Items.field_151008_G, 24, 16),
                        enchanted(Items.field_151031_f, 2)),
                level(buy(new ItemStack(Blocks.field_150479_bC, 8), 12),
                        optionalEnchanted(3, "villagerbackport:crossbow", "futuremc:crossbow",
                                "crossbows:crossbow"),
                        tippedArrows()));

        // Librarian ------------------------------------------------------------------------
        table("minecraft:librarian", "librarian",
                level(buy(Items.field_151121_aF, 24, 16),
                        enchantedBook(),
                        between(TradeVersion.V1_14, TradeVersion.V1_15,
                                sell(new ItemStack(Blocks.field_150342_X), 6, 3, 12)),
                        from(TradeVersion.V1_15,
                                sell(new ItemStack(Blocks.field_150342_X), 9, 1, 12))),
                level(buy(Items.field_151122_aG, 4, 12),
                        enchantedBook(),
                        optionalSell(1, 1, 12, "villagerbackport:lantern", "futuremc:lantern")),
                level(buy(dye(EnumDyeColor.BLACK, 5), 12),
                        enchantedBook(),
                        sell(new ItemStack(Blocks.field_150359_w), 1, 4, 12)),
                level(buy(Items.field_151099_bA, 2, 12),
                        enchantedBook(),
                        sell(Items.field_151113_aN, 5, 1, 12),
                        sell(Items.field_151111_aL, 4, 1, 12)),
                level(from(TradeVersion.V26, optionalSell(3, 1, 12, YELLOW_CANDLES)),
                        from(TradeVersion.V26, optionalSell(3, 1, 12, RED_CANDLES)),
                        between(TradeVersion.V1_14, TradeVersion.V26,
                                sell(Items.field_151057_cb, 20, 1, 12))));

        // Cartographer ----------------------------------------------------------------------
        table("minecraft:librarian", "cartographer",
                concat(legacy(buy(Items.field_151121_aF, 24, 16),
                        sell(Items.field_151148_bJ, 7, 1, 12)),
                        modern(buy(Items.field_151121_aF, 24, 12),
                                sell(Items.field_151148_bJ, 7, 1, 12))),
                concat(legacy(buy(new ItemStack(Blocks.field_150410_aZ, 11), 16),
                        map(13, "Monument", MapDecoration.Type.MONUMENT)),
                        modern(buy(new ItemStack(Blocks.field_150410_aZ, 11), 12),
                                biomeMap("minecraft:village_taiga", "village_taiga",
                                        "taiga_village", "swamp", "snow", "plains"),
                                biomeMap("minecraft:swamp_hut", "explorer_swamp",
                                        "swamp_hut", "taiga", "snow", "jungle"),
                                biomeMap("minecraft:village_snowy", "village_snowy",
                                        "snowy_village", "taiga", "swamp"),
                                biomeMap("minecraft:village_savanna", "village_savanna",
                                        "savanna_village", "plains", "jungle", "desert"),
                                biomeMap("minecraft:village_plains", "village_plains",
                                        "plains_village", "taiga", "snow", "savanna", "desert"),
                                biomeMap("minecraft:jungle_pyramid", "explorer_jungle",
                                        "jungle_temple", "swamp", "savanna", "desert"),
                                biomeMap("minecraft:village_desert", "village_desert",
                                        "desert_village", "savanna", "jungle"))),
                concat(legacy(buy(Items.field_151111_aL, 1, 12),
                        map(14, "Mansion", MapDecoration.Type.MANSION)),
                        modern(buy(Items.field_151111_aL, 1, 12),
                                map(13, "Monument", MapDecoration.Type.MONUMENT),
                                locatedMap(12, "minecraft:trial_chambers",
                                        "trial_chambers", "trial_chambers"))),
                concat(legacy(concat(level(sell(Items.field_151160_bD, 7, 1, 12)), banners())),
                        modern(concat(level(sell(Items.field_151160_bD, 7, 1, 12)),
                                biomeBanners()))),
                concat(legacy(bannerPattern()),
                        modern(bannerPattern(),
                                map(14, "Mansion", MapDecoration.Type.MANSION))));

        // Cleric ---------------------------------------------------------------------------
        table("minecraft:priest", "cleric",
                level(buy(Items.field_151078_bh, 32, 16), sell(Items.field_151137_ax, 1, 2, 12)),
                level(buy(Items.field_151043_k, 3, 12), sell(dye(EnumDyeColor.BLUE, 1), 1, 12)),
                level(buy(Items.field_179556_br, 2, 12),
                        sell(new ItemStack(Blocks.field_150426_aN), 4, 1, 12)),
                level(optionalBuy(4, 12, "updateaquaticbackport:scute", "oe:turtle_scute"),
                        buy(Items.field_151069_bo, 9, 12), sell(Items.field_151079_bi, 5, 1, 12)),
                level(buy(Items.field_151075_bm, 22, 12),
                        sell(Items.field_151062_by, 3, 1, 12)));

        // Armorer --------------------------------------------------------------------------
        table("minecraft:smith", "armor",
                level(buy(Items.field_151044_h, 15, 16),
                        sell(Items.field_151165_aa, 7, 1, 12),
                        sell(Items.field_151167_ab, 4, 1, 12),
                        sell(Items.field_151028_Y, 5, 1, 12),
                        sell(Items.field_151030_Z, 9, 1, 12)),
                level(buy(Items.field_151042_j, 4, 12),
                        bell(),
                        sell(Items.field_151029_X, 1, 1, 12),
                        sell(Items.field_151022_W, 3, 1, 12)),
                level(buy(Items.field_151129_at, 1, 12),
                        buy(Items.field_151045_i, 1, 12),
                        sell(Items.field_151020_U, 1, 1, 12),
                        sell(Items.field_151023_V, 4, 1, 12),
                        sell(Items.field_185159_cQ, 5, 1, 12)),
                level(enchanted(Items.field_151173_ae, 14), enchanted(Items.field_151175_af, 8)),
                level(enchanted(Items.field_151161_ac, 8), enchanted(Items.field_151163_ad, 16)));

        // Level 1's enchanted entry is split into three version ranges over the same item and base
        // price. Only the V26 to V26_4 range passes stock 12; the other two use GEAR_STOCK.
        table("minecraft:smith", "weapon",
                level(buy(Items.field_151044_h, 15, 16),
                        sell(Items.field_151036_c, 3, 1, 12),
                        between(TradeVersion.V1_14, TradeVersion.V26,
                                enchanted(Items.field_151040_l, 2)),
                        between(TradeVersion.V26, TradeVersion.V26_4,
                                enchanted(Items.field_151040_l, 2, 12)),
                        from(TradeVersion.V26_4, enchanted(Items.field_151040_l, 2))),
                level(buy(Items.field_151042_j, 4, 12), bell()),
                level(buy(Items.field_151145_ak, 24, 12)),
                level(buy(Items.field_151045_i, 1, 12),
                        enchanted(Items.field_151056_x, 12)),
                level(enchanted(Items.field_151048_u, 8)));

        // Level 3 mixes three enchanted entries, each with GEAR_STOCK, with a plain sell whose
        // stock is 3 instead of the usual 12.
        table("minecraft:smith", "tool",
                level(buy(Items.field_151044_h, 15, 16),
                        sell(Items.field_151049_t, 1, 1, 12),
                        sell(Items.field_151051_r, 1, 1, 12),
                        sell(Items.field_151050_s, 1, 1, 12),
                        sell(Items.field_151018_J, 1, 1, 12)),
                level(buy(Items.field_151042_j, 4, 12), bell()),
                level(buy(Items.field_151145_ak, 30, 12),
                        enchanted(Items.field_151036_c, 1),
                        enchanted(Items.field_151037_a, 2),
                        enchanted(Items.field_151035_b, 3),
                        sell(Items.field_151012_L, 4, 1, 3)),
                level(buy(Items.field_151045_i, 1, 12),
                        enchanted(Items.field_151056_x, 12),
                        enchanted(Items.field_151047_v, 5)),
                level(enchanted(Items.field_151046_w, 13)));

        // Mason sits under the smith profession, so its key is "minecraft:smith/mason". Level 3's
        // last entry needs both a trade version of V1_17 or later and the named item in the
        // registry. Level 4 flattens to 1 + 16 + 16 = 33 entries, of which addTier draws two.
        table("minecraft:smith", "mason",
                level(buy(Items.field_151119_aD, 10, 16),
                        sell(Items.field_151118_aC, 1, 10, 16)),
                level(buy(new ItemStack(Blocks.field_150348_b, 20), 16),
                        sell(new ItemStack(Blocks.field_150417_aV, 1, 3), 1, 4, 16)),
                level(buy(new ItemStack(Blocks.field_150348_b, 16, 1), 16),
                        buy(new ItemStack(Blocks.field_150348_b, 16, 5), 16),
                        buy(new ItemStack(Blocks.field_150348_b, 16, 3), 16),
                        sell(new ItemStack(Blocks.field_150348_b, 1, 6), 1, 4, 16),
                        sell(new ItemStack(Blocks.field_150348_b, 1, 4), 1, 4, 16),
                        sell(new ItemStack(Blocks.field_150348_b, 1, 2), 1, 4, 16),
                        from(TradeVersion.V1_17, optionalSell(1, 4, 16,
                                "cavesandcliffsbackport:dripstone_block"))),
                concat(level(buy(Items.field_151128_bU, 12, 12)),
                        everyColour(Blocks.field_150406_ce, 1, 1, 12),
                        glazedTerracotta()),
                level(sell(new ItemStack(Blocks.field_150371_ca, 1, 2), 1, 1, 12),
                        sell(new ItemStack(Blocks.field_150371_ca), 1, 1, 12)));

        // Butcher --------------------------------------------------------------------------
        table("minecraft:butcher", "butcher",
                level(buy(Items.field_151076_bf, 14, 16),
                        buy(Items.field_151147_al, 7, 16),
                        buy(Items.field_179558_bo, 4, 16),
                        sell(Items.field_179560_bq, 1, 1, 12)),
                level(buy(Items.field_151044_h, 15, 16),
                        sell(Items.field_151157_am, 1, 5, 16),
                        sell(Items.field_151077_bg, 1, 8, 16)),
                level(buy(Items.field_179561_bm, 7, 16),
                        buy(Items.field_151082_bd, 10, 16)),
                level(optionalBuy(10, 12, "updateaquaticbackport:dried_kelp_block",
                        "oe:dried_kelp_block")),
                level(sweetBerriesBuy(10, 12)));

        // Leatherworker --------------------------------------------------------------------
        table("minecraft:butcher", "leather",
                level(buy(Items.field_151116_aA, 6, 16),
                        dyed(Items.field_151026_S, 3),
                        dyed(Items.field_151027_R, 7)),
                level(buy(Items.field_151145_ak, 26, 12),
                        dyed(Items.field_151024_Q, 5),
                        dyed(Items.field_151021_T, 4)),
                level(buy(Items.field_179555_bs, 9, 12),
                        dyed(Items.field_151027_R, 7)),
                level(optionalBuy(4, 12, "updateaquaticbackport:scute", "oe:turtle_scute"),
                        dyedHorseArmor(6)),
                level(sell(Items.field_151141_av, 6, 1, 12),
                        dyed(Items.field_151024_Q, 5)));
    }

    // -- The builders ---------------------------------------------------------------------

    private static void table(String profession, String career, Trade[]... levels) {
        // Key format shared with has(), levels() and every lookup: profession, "/", career. A
        // second call with the same pair replaces the earlier table.
        TABLES.put(profession + "/" + career, levels);
    }

    /**
     * Varargs hand back their array as is; level() only marks the grouping in build().
     */
    private static Trade[] level(Trade... trades) {
        return trades;
    }

    /**
     * Flattens in argument order. Shepherd level 2, for example, is 5 dye buys + 16 + 16 sells =
     * 37 entries in one level.
     */
    private static Trade[] concat(Trade[]... parts) {
        List<Trade> all = new ArrayList<>();
        for (Trade[] part : parts) {
            Collections.addAll(all, part);
        }
        return all.toArray(new Trade[all.size()]);
    }

    /**
     * Used where the same item differs by metadata, so count and metadata travel together.
     */
    private static ItemStack stack(Item item, int count, int meta) {
        return new ItemStack(item, count, meta);
    }

    private static ItemStack wool(EnumDyeColor colour, int count) {
        // Metadata comes from func_176765_a, unlike dye(), which uses func_176767_b.
        return new ItemStack(Blocks.field_150325_L, count, colour.func_176765_a());
    }

    private static ItemStack dye(EnumDyeColor colour, int count) {
        return new ItemStack(Items.field_151100_aR, count, colour.func_176767_b());
    }

    /**
     * Base for entries that are always in the pool. Subclasses supply only offer(), which may
     * still return null, as map() does without a villager.
     */
    private abstract static class Fixed implements Trade {

        @Override
        public boolean available() {
            return true;
        }
    }

    // -- The offers -----------------------------------------------------------------------

    private static Trade buy(Item item, int count, int stock) {
        // Wraps item and count in a stack; the villager pays one emerald for it.
        return buy(new ItemStack(item, count), stock);
    }

    private static Trade buy(Block block, int count, int stock) {
        return buy(new ItemStack(block, count), stock);
    }

    /**
     * Shared by every buy: the villager takes `wanted` as the only cost and gives one emerald,
     * with no second cost.
     */
    private static Trade buy(final ItemStack wanted, final int stock) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                return recipe(wanted.func_77946_l(), ItemStack.field_190927_a,
                        new ItemStack(Items.field_151166_bC), stock);
            }
        };
    }

    /**
     * count goes into the stack and emeralds is the price, e.g. sell(x, 3, 18, 12) sells 18 for 3
     * emeralds.
     */
    private static Trade sell(Item item, int emeralds, int count, int stock) {
        return sell(new ItemStack(item, count), emeralds, stock);
    }

    /**
     * For stacks that carry metadata or are block stacks. The count argument replaces the stack's
     * own count, so sell(new ItemStack(b), 6, 3, 12) sells 3 for 6 emeralds.
     */
    private static Trade sell(ItemStack item, int emeralds, int count, int stock) {
        ItemStack sized = item.func_77946_l();
        sized.func_190920_e(count);
        return sell(sized, emeralds, stock);
    }

    /**
     * The emeralds go in the first cost slot and the sold stack is the result.
     */
    private static Trade sell(final ItemStack sold, final int emeralds, final int stock) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                return recipe(new ItemStack(Items.field_151166_bC, emeralds), ItemStack.field_190927_a,
                        sold.func_77946_l(), stock);
            }
        };
    }

    /**
     * Two costs, the given stack plus `count` emeralds, for the result. In fisherman level 1, for
     * example, 6 of metadata 0 plus 1 emerald buy 6 of another item.
     */
    private static Trade convert(final ItemStack given, final int count, final ItemStack result,
                                 final int stock) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                return recipe(given.func_77946_l(), new ItemStack(Items.field_151166_bC, count),
                        result.func_77946_l(), stock);
            }
        };
    }

    private static Trade enchanted(final Item item, final int basePrice) {
        // Default stock is GEAR_STOCK, 3.
        return enchanted(item, basePrice, GEAR_STOCK);
    }

    /**
     * Price and enchantment come from EnchantedTrades.item with the random source. This wrapper
     * fixes only the item, the base price and the stock.
     */
    private static Trade enchanted(final Item item, final int basePrice, final int stock) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                return EnchantedTrades.item(item, basePrice, stock, random);
            }
        };
    }

    private static Trade enchantedBook() {
        // One vanilla trade object per entry, reused for every offer this entry makes.
        final EntityVillager.ITradeList vanilla = new EntityVillager.ListEnchantedBookForEmeralds();
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // The config is read on each offer, so switching it changes the books offered
                // afterwards without rebuilding the tables.
                return ModConfig.trades.modernEnchantedTrades
                        ? EnchantedTrades.book(STOCK, random)
                        : single(vanilla, villager, random);
            }
        };
    }

    /**
     * Always in the pool as a Fixed, but offer gives null without a villager or when no structure
     * is found.
     */
    private static Trade map(final int emeralds, final String structure,
                             final MapDecoration.Type type) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                if (villager == null) {
                    return null;
                }
                World world = villager.field_70170_p;
                // Searches from the villager's block position for the named structure, passing
                // true as the third argument.
                BlockPos target = world.func_190528_a(structure, new BlockPos(villager), true);
                // No target means no offer, and addTier moves on to the next entry.
                if (target == null) {
                    return null;
                }
                // The map is centred on the target's x and z with scale byte 2.
                ItemStack map = ItemMap.func_190906_a(world, target.func_177958_n(),
                        target.func_177952_p(), (byte) 2, true, true);
                ItemMap.func_190905_a(world, map);
                // Marks the target with "+" and the given decoration type.
                MapData.func_191094_a(map, target, "+", type);
                // Name key from the structure name lowercased, e.g. "Monument" becomes
                // "filled_map.monument".
                map.func_190924_f("filled_map." + structure.toLowerCase(Locale.ROOT));
                // Costs the emeralds plus one field_151111_aL, with stock STOCK.
                return recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        new ItemStack(Items.field_151111_aL), map, STOCK);
            }
        };
    }

    /**
     * Entries live only while the modern cartographer switch is off.
     */
    private static Trade[] legacy(Trade... trades) {
        return switched(false, trades);
    }

    /**
     * Entries live only while the modern cartographer switch is on.
     */
    private static Trade[] modern(Trade... trades) {
        return switched(true, trades);
    }

    /**
     * Each entry keeps its own availability and gains the switch test. offer passes through
     * unchanged.
     */
    private static Trade[] switched(final boolean modern, Trade[] trades) {
        Trade[] out = new Trade[trades.length];
        for (int i = 0; i < trades.length; i++) {
            final Trade trade = trades[i];
            out[i] = new Trade() {
                @Override
                public boolean available() {
                    // Modern needs both the config flag and a trade version of V1_21 or later; if
                    // either fails, the legacy side is live. With the flag on at V1_14, today is
                    // false, so legacy entries are available and modern ones are not. Re-evaluated
                    // on every call.
                    boolean today = ModConfig.trades.modernCartographer
                            && TradeVersion.current().atLeast(TradeVersion.V1_21);
                    // Both sides test the same `today`, so within a legacy/modern pair only one
                    // side is available at a time.
                    return today == modern && trade.available();
                }

                @Override
                @Nullable
                public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                    return trade.offer(villager, random);
                }
            };
        }
        return out;
    }

    /** A located map for eight emeralds, offered only to villagers of the given types. */
    private static Trade biomeMap(String structure, String name, String icon,
                                  final String... types) {
        // Price fixed at 8 emeralds. name becomes the map's name suffix and icon selects the
        // decoration through Cartography.icon.
        final Trade map = locatedMap(8, structure, name, icon);
        return new Trade() {
            @Override
            public boolean available() {
                // Availability asks only whether the structure is known. The villager type is
                // checked at offer time, so a biome map can win the shuffle and then return null
                // for the wrong type.
                return map.available();
            }

            @Override
            @Nullable
            public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                // Compared against VillagerTypes.of. The "village_taiga" entry lists "swamp",
                // "snow" and "plains", so a villager of type "taiga" gets null from it.
                if (villager == null || !Arrays.asList(types).contains(VillagerTypes.of(villager))) {
                    return null;
                }
                return map.offer(villager, random);
            }
        };
    }

    /** A map to the nearest structure found by StructureLocate, with the given icon. */
    private static Trade locatedMap(final int emeralds, final String structure, final String name,
                                    final String icon) {
        return new Trade() {
            @Override
            public boolean available() {
                // Only asks StructureLocate whether it can look up this structure; no search runs
                // here.
                return StructureLocate.known(structure);
            }

            @Override
            @Nullable
            public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                // Needs a server world, so a missing villager or a client-side world gives
                // nothing.
                if (villager == null || !(villager.field_70170_p instanceof WorldServer)) {
                    return null;
                }
                WorldServer world = (WorldServer) villager.field_70170_p;
                StructureLocate.Found found;
                // Unavailable means the search could not run, and it is treated like finding
                // nothing.
                try {
                    found = StructureLocate.nearest(world, new BlockPos(villager), structure);
                } catch (StructureLocate.Unavailable e) {
                    return null;
                }
                if (found == null) {
                    return null;
                }
                // found.pos is the target the map centres on and marks.
                BlockPos target = found.pos;
                ItemStack map = ItemMap.func_190906_a(world, target.func_177958_n(),
                        target.func_177952_p(), (byte) 2, true, true);
                ItemMap.func_190905_a(world, map);
                MapData.func_191094_a(map, target, "+", Cartography.icon(icon));
                // name is used as given, e.g. "trial_chambers" becomes
                // "filled_map.trial_chambers". map(), by contrast, lowercases its name.
                map.func_190924_f("filled_map." + name);
                return recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        new ItemStack(Items.field_151111_aL), map, STOCK);
            }
        };
    }

    /** Banners, two emeralds each, each offered only to villagers of the listed types. */
    private static Trade[] biomeBanners() {
        // Each row is a colour followed by the villager types that may buy its banner; fifteen
        // rows in all.
        Object[][] colors = {
                {EnumDyeColor.BLUE, "snow", "taiga"},
                {EnumDyeColor.WHITE, "snow", "plains"},
                {EnumDyeColor.RED, "snow", "savanna"},
                {EnumDyeColor.GREEN, "desert", "savanna", "jungle"},
                {EnumDyeColor.LIME, "desert", "taiga"},
                {EnumDyeColor.PURPLE, "taiga", "swamp"},
                {EnumDyeColor.CYAN, "desert", "snow"},
                {EnumDyeColor.YELLOW, "plains", "jungle"},
                {EnumDyeColor.ORANGE, "savanna", "desert"},
                {EnumDyeColor.BROWN, "plains", "jungle"},
                {EnumDyeColor.MAGENTA, "savanna"},
                {EnumDyeColor.LIGHT_BLUE, "snow", "swamp"},
                {EnumDyeColor.PINK, "taiga", "plains"},
                {EnumDyeColor.GRAY, "desert"},
                {EnumDyeColor.BLACK, "swamp"}};
        Trade[] trades = new Trade[colors.length];
        for (int i = 0; i < colors.length; i++) {
            final EnumDyeColor color = (EnumDyeColor) colors[i][0];
            // A view of the row past the colour; the GREEN row gives ["desert", "savanna",
            // "jungle"].
            final List<Object> types = Arrays.asList(colors[i]).subList(1, colors[i].length);
            // Two emeralds each, with metadata from func_176767_b, the same index banners() uses.
            final Trade banner = sell(new ItemStack(Items.field_179564_cE, 1,
                    color.func_176767_b()), 2, STOCK);
            trades[i] = new Fixed() {
                @Override
                @Nullable
                public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                    // A null villager or a type not listed gives null.
                    return villager != null && types.contains(VillagerTypes.of(villager))
                            ? banner.offer(villager, random) : null;
                }
            };
        }
        return trades;
    }

    /** The first recipe a vanilla trade adds, re-offered with this table's stock. */
    @Nullable
    private static MerchantRecipe single(EntityVillager.ITradeList trade, EntityVillager villager,
                                         Random random) {
        // Scratch list, so the vanilla trade's output can be read without touching any villager's
        // real recipe list.
        MerchantRecipeList scratch = new MerchantRecipeList();
        trade.func_190888_a(villager, scratch, random);
        // A vanilla trade that adds nothing gives no offer.
        if (scratch.isEmpty()) {
            return null;
        }
        MerchantRecipe recipe = scratch.get(0);
        // Only the first recipe is kept. It is rebuilt through recipe(), so it starts at zero uses
        // with this table's STOCK whatever the vanilla recipe carried.
        return recipe(recipe.func_77394_a(), recipe.func_77396_b(), recipe.func_77397_d(), STOCK);
    }

    /** Armour dyed with one to three random colours. */
    private static Trade dyed(final Item armour, final int emeralds) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // One random dye always. A second when nextFloat exceeds 0.7, about 30% of the
                // time, and a third independently above 0.8, about 20%. Picks may repeat a colour.
                List<EnumDyeColor> dyes = new ArrayList<>();
                dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                if (random.nextFloat() > 0.7F) {
                    dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                }
                if (random.nextFloat() > 0.8F) {
                    dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                }
                ItemStack result = new ItemStack(armour);
                // Items that are not ItemArmor are sold without a colour.
                if (armour instanceof ItemArmor) {
                    ((ItemArmor) armour).func_82813_b(result, mix(dyes));
                }
                return recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        ItemStack.field_190927_a, result, STOCK);
            }
        };
    }

    /** Blends the dye colours, averaging them and scaling to the average brightness. */
    private static int mix(List<EnumDyeColor> dyes) {
        // Sums per channel, plus the sum of each dye's brightest channel, all on a 0 to 255 scale.
        int[] sum = new int[3];
        int brightest = 0;
        for (EnumDyeColor dye : dyes) {
            float[] rgb = dye.func_193349_f();
            int r = (int) (rgb[0] * 255.0F);
            int g = (int) (rgb[1] * 255.0F);
            int b = (int) (rgb[2] * 255.0F);
            brightest += Math.max(r, Math.max(g, b));
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
        }
        // Every caller adds at least one dye first, so count is at least 1.
        int count = dyes.size();
        int r = sum[0] / count;
        int g = sum[1] / count;
        int b = sum[2] / count;
        // Scales the averaged colour so its brightest channel equals the average of the dyes'
        // brightest channels. With dyes (255,0,0) and (0,0,255): averages (127,0,127), brightest
        // sum 510, average 255, peak 127. Red becomes 127 × 255 / 127 = 255, blue likewise, giving
        // (255,0,255).
        float average = (float) brightest / count;
        float peak = Math.max(r, Math.max(g, b));
        r = (int) (r * average / peak);
        g = (int) (g * average / peak);
        b = (int) (b * average / peak);
        // Packs into 0xRRGGBB; (255,0,255) becomes 16711935.
        return (r << 16) + (g << 8) + b;
    }

    /**
     * Five tipped arrows for two emeralds and five arrows, of a random potion with effects:
     * any vanilla one but luck, and the freezing potions from 26.4 on.
     */
    private static Trade tippedArrows() {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // Rebuilt on every offer from the potion registry, so the list follows the
                // registry at offer time.
                List<PotionType> potions = new ArrayList<>();
                // Whether the freezing potions are admitted, decided by the current trade version.
                boolean freezing = TradeVersion.current().atLeast(TradeVersion.V26_4);
                for (PotionType type : ForgeRegistries.POTION_TYPES) {
                    ResourceLocation name = type.getRegistryName();
                    // Skipped: types without a registry name and types whose effect list is empty.
                    if (name == null || type.func_185170_a().isEmpty()) {
                        continue;
                    }
                    // The rule depends on namespace. minecraft entries pass unless the path is
                    // "luck". Any other namespace passes only when freezing is on and the full
                    // name is in FREEZING_POTIONS, so "gamedropsbackport:freezing" passes from
                    // V26_4 on and "minecraft:luck" never does.
                    if ("minecraft".equals(name.func_110624_b())
                            ? !"luck".equals(name.func_110623_a())
                            : (freezing && FREEZING_POTIONS.contains(name.toString()))) {
                        potions.add(type);
                    }
                }
                // No eligible potion gives no offer rather than an error from nextInt(0).
                if (potions.isEmpty()) {
                    return null;
                }
                // Uniform pick over the eligible list, applied to a stack of 5.
                PotionType potion = potions.get(random.nextInt(potions.size()));
                ItemStack result = PotionUtils.func_185188_a(new ItemStack(Items.field_185167_i, 5),
                        potion);
                return recipe(new ItemStack(Items.field_151166_bC, 2),
                        new ItemStack(Items.field_151032_g, 5), result, STOCK);
            }
        };
    }

    /** Buys one boat, its wood chosen by the biome the villager stands in. */
    private static Trade boatForVillage() {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // Default boat item, used when there is no villager and when no biome test below
                // matches.
                Item boat = Items.field_151124_az;
                if (villager == null) {
                    return recipe(new ItemStack(boat), ItemStack.field_190927_a,
                            new ItemStack(Items.field_151166_bC), STOCK);
                }
                // Biome at the villager's block position.
                Biome biome = villager.field_70170_p.func_180494_b(new BlockPos(villager));
                // The first matching test wins, in this order: swamp, savanna, jungle or sandy,
                // snowy or coniferous. A biome tagged both SNOWY and SWAMP takes the swamp branch.
                if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SWAMP)) {
                    boat = Items.field_185154_aL;
                } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SAVANNA)) {
                    boat = Items.field_185153_aK;
                } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.JUNGLE)
                        || BiomeDictionary.hasType(biome, BiomeDictionary.Type.SANDY)) {
                    boat = Items.field_185152_aJ;
                } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY)
                        || BiomeDictionary.hasType(biome, BiomeDictionary.Type.CONIFEROUS)) {
                    boat = Items.field_185150_aH;
                }
                // The villager buys one boat for one emerald.
                return recipe(new ItemStack(boat), ItemStack.field_190927_a,
                        new ItemStack(Items.field_151166_bC), STOCK);
            }
        };
    }

    /** Sixteen trades: the block in each wool colour for the emeralds. */
    private static Trade[] everyColour(Block block, int emeralds, int count, int stock) {
        // Each of the sixteen colours fills the slot given by func_176765_a, and the same index is
        // the stack's metadata; each sell is `count` blocks for `emeralds`.
        Trade[] trades = new Trade[16];
        for (EnumDyeColor colour : EnumDyeColor.values()) {
            trades[colour.func_176765_a()] = sell(new ItemStack(block, count, colour.func_176765_a()),
                    emeralds, stock);
        }
        return trades;
    }

    /** The sixteen glazed terracottas, one emerald each. */
    private static Trade[] glazedTerracotta() {
        // Sixteen blocks in a fixed order, one trade each.
        Block[] blocks = {Blocks.field_192427_dB, Blocks.field_192428_dC, Blocks.field_192429_dD,
                Blocks.field_192430_dE, Blocks.field_192431_dF, Blocks.field_192432_dG,
                Blocks.field_192433_dH, Blocks.field_192434_dI, Blocks.field_192435_dJ,
                Blocks.field_192436_dK, Blocks.field_192437_dL, Blocks.field_192438_dM,
                Blocks.field_192439_dN, Blocks.field_192440_dO, Blocks.field_192441_dP,
                Blocks.field_192442_dQ};
        Trade[] trades = new Trade[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            // One block for one emerald, stock STOCK.
            trades[i] = sell(new ItemStack(blocks[i]), 1, STOCK);
        }
        return trades;
    }

    private static Trade[] beds() {
        // One bed per colour for 3 emeralds; the slot and the metadata both come from
        // func_176765_a.
        Trade[] trades = new Trade[16];
        for (EnumDyeColor colour : EnumDyeColor.values()) {
            trades[colour.func_176765_a()] = sell(new ItemStack(Items.field_151104_aV, 1,
                    colour.func_176765_a()), 3, STOCK);
        }
        return trades;
    }

    private static Trade[] banners() {
        // One banner per colour for 3 emeralds. The slot comes from func_176765_a, the metadata
        // from func_176767_b.
        Trade[] trades = new Trade[16];
        for (EnumDyeColor colour : EnumDyeColor.values()) {
            trades[colour.func_176765_a()] = sell(new ItemStack(Items.field_179564_cE, 1,
                    colour.func_176767_b()), 3, STOCK);
        }
        return trades;
    }

    /** A bell for 36 emeralds, when this mod's bell is registered. */
    private static Trade bell() {
        // Name looked up in the registry, so the entry is left out while the bell is not
        // registered.
        return optionalSell(36, 1, STOCK, "villagerbackport:bell");
    }

    /**
     * The globe banner pattern for eight emeralds, or else one of this mod's other patterns.
     */
    private static Trade bannerPattern() {
        return new Trade() {
            @Override
            public boolean available() {
                // Available when either the globe or the mojangBannerPattern is registered, even though
                // the fallback may pick an unregistered one.
                return FloraContent.globeBannerPattern != null
                        || ModItems.mojangBannerPattern != null;
            }

            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // The globe pattern takes precedence whenever it is set; the others are considered
                // only without it.
                Item globe = FloraContent.globeBannerPattern;
                if (globe != null) {
                    return recipe(new ItemStack(Items.field_151166_bC, 8),
                            ItemStack.field_190927_a, new ItemStack(globe), STOCK);
                }
                // Without the globe pattern one of these is picked at random; an unregistered
                // pick offers nothing.
                Item[] patterns = {ModItems.creeperBannerPattern, ModItems.skullBannerPattern,
                        ModItems.flowerBannerPattern, ModItems.mojangBannerPattern};
                // Each of the four is picked one time in four. With only mojangBannerPattern
                // registered, three rolls out of four give null.
                Item pattern = patterns[random.nextInt(patterns.length)];
                return pattern == null ? null : recipe(new ItemStack(Items.field_151166_bC, 8),
                        ItemStack.field_190927_a, new ItemStack(pattern), STOCK);
            }
        };
    }

    /** Buys a dye: this mod's own dye item for the colour when it has one, else the vanilla dye. */
    private static Trade buyDye(final EnumDyeColor colour, final int count, final int stock) {
        return new Fixed() {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // Looked up on each offer, so the choice between this mod's dye and the vanilla
                // one follows FloraContent at offer time.
                Item modern = modernDye(colour);
                // WHITE uses FloraContent.whiteDye when it is set; GRAY always falls back to
                // dye().
                ItemStack wanted = modern != null ? new ItemStack(modern, count) : dye(colour, count);
                return recipe(wanted, ItemStack.field_190927_a, new ItemStack(Items.field_151166_bC),
                        stock);
            }
        };
    }

    /** This mod's separate dye item for the colour, or null when there is none. */
    @Nullable
    private static Item modernDye(EnumDyeColor colour) {
        // Only four colours have their own item here; every other colour returns null.
        switch (colour) {
            case WHITE:
                return FloraContent.whiteDye;
            case BLACK:
                return FloraContent.blackDye;
            case BROWN:
                return FloraContent.brownDye;
            case BLUE:
                return FloraContent.blueDye;
            default:
                return null;
        }
    }

    /**
     * A suspicious stew with the effect for one emerald, from this mod, or else a plain one
     * from futuremc.
     */
    private static Trade stew(final String effect, final int ticks) {
        return new Trade() {
            @Override
            public boolean available() {
                // Available when either source exists, this mod's stew item or a registered
                // "futuremc:suspicious_stew".
                return FloraContent.suspiciousStew != null
                        || ForgeRegistries.ITEMS.containsKey(new ResourceLocation("futuremc:suspicious_stew"));
            }

            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                ItemStack stew;
                // This mod's stew is preferred even when the futuremc item is also registered.
                if (FloraContent.suspiciousStew != null) {
                    // The effect is found by its name and ticks sets the duration, e.g.
                    // "saturation" with 7.
                    stew = ItemSuspiciousStew.create(Potion.func_180142_b(effect), ticks);
                } else {
                    // The futuremc stack gets no effect here. If the item has gone from the
                    // registry since the availability check, the offer is null.
                    Item theirs = ForgeRegistries.ITEMS.getValue(new ResourceLocation("futuremc:suspicious_stew"));
                    if (theirs == null) {
                        return null;
                    }
                    stew = new ItemStack(theirs);
                }
                // One emerald for the stew, stock STOCK.
                return recipe(new ItemStack(Items.field_151166_bC), ItemStack.field_190927_a,
                        stew, STOCK);
            }
        };
    }

    /** Leather horse armour dyed like the armour, when this mod registers it. */
    private static Trade dyedHorseArmor(final int emeralds) {
        return new Trade() {
            @Override
            public boolean available() {
                // Gated on this mod's item alone; there is no fallback as in stew().
                return FloraContent.leatherHorseArmor != null;
            }

            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                // Same colour roll as dyed(): one dye, then a second above 0.7 and a third above
                // 0.8.
                List<EnumDyeColor> dyes = new ArrayList<>();
                dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                if (random.nextFloat() > 0.7F) {
                    dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                }
                if (random.nextFloat() > 0.8F) {
                    dyes.add(EnumDyeColor.func_176764_b(random.nextInt(16)));
                }
                ItemStack result = new ItemStack(FloraContent.leatherHorseArmor);
                // The colour is set through ItemLeatherHorseArmor rather than the ItemArmor path
                // dyed() uses.
                ItemLeatherHorseArmor.setColor(result, mix(dyes));
                return recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        ItemStack.field_190927_a, result, STOCK);
            }
        };
    }

    // -- Optional items -------------------------------------------------------------------

    private abstract static class Optional implements Trade {

        /**
         * Registry names, tried in the order given.
         */
        private final String[] candidates;

        Optional(String... candidates) {
            this.candidates = candidates;
        }

        @Nullable
        Item item() {
            // The first candidate whose lookup is neither null nor Items.field_190931_a wins. The
            // registry is queried on every call, in available() and in offer() alike.
            for (String name : candidates) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
                if (item != null && item != Items.field_190931_a) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public boolean available() {
            // Available exactly when some candidate resolves; subclasses that override item()
            // change this too.
            return item() != null;
        }
    }

    private static String[] concat(String[]... parts) {
        List<String> out = new ArrayList<>();
        for (String[] part : parts) {
            out.addAll(Arrays.asList(part));
        }
        return out.toArray(new String[0]);
    }

    /** Offered from the given version on. */
    private static Trade from(TradeVersion since, Trade trade) {
        // Same as between with no upper bound.
        return between(since, null, trade);
    }

    /** Offered from {@code since} up to, not including, {@code until}; open-ended when null. */
    private static Trade between(final TradeVersion since,
                                 @Nullable final TradeVersion until, final Trade trade) {
        return new Trade() {
            @Override
            public boolean available() {
                // Half-open range: live at `since` and after, and stops at `until`. Farmer level 4
                // chains V1_14 to V26, V26 to V26_4 and V26_4 onward over one item, so as the
                // version rises each range takes over where the previous one ends. The wrapped
                // entry's own availability is checked last.
                TradeVersion now = TradeVersion.current();
                return now.atLeast(since) && (until == null || !now.atLeast(until))
                        && trade.available();
            }

            @Override
            @Nullable
            public MerchantRecipe offer(@Nullable EntityVillager villager, Random random) {
                return trade.offer(villager, random);
            }
        };
    }

    /** Withdraws the trade while any of the named items is registered. */
    private static Trade unless(final Trade trade, final String... absent) {
        return new Trade() {
            @Override
            public boolean available() {
                for (String name : absent) {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
                    if (item != null && item != Items.field_190931_a) {
                        return false;
                    }
                }
                return trade.available();
            }

            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                return trade.offer(villager, random);
            }
        };
    }

    /** A trade that only exists when its item does. */
    private static Trade optionalSell(final int emeralds, final int count, final int stock,
                                      final String... candidates) {
        // The item is looked up again at offer time, and a candidate that has disappeared by then
        // gives null.
        return new Optional(candidates) {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                Item item = item();
                return item == null ? null : recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        ItemStack.field_190927_a, new ItemStack(item, count), stock);
            }
        };
    }

    /**
     * The villager takes `count` of the first registered candidate and pays one emerald.
     */
    private static Trade optionalBuy(final int count, final int stock, final String... candidates) {
        return new Optional(candidates) {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                Item item = item();
                return item == null ? null : recipe(new ItemStack(item, count),
                        ItemStack.field_190927_a, new ItemStack(Items.field_151166_bC), stock);
            }
        };
    }

    /** Buys the sweet berries the fox content provides, when there are any. */
    private static Trade sweetBerriesBuy(final int count, final int stock) {
        // No candidates: item() is overridden, so availability and offer both follow
        // FoxContent.berries().
        return new Optional() {
            @Override
            Item item() {
                return FoxContent.berries();
            }

            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                Item item = item();
                return item == null ? null : recipe(new ItemStack(item, count),
                        ItemStack.field_190927_a, new ItemStack(Items.field_151166_bC), stock);
            }
        };
    }

    /**
     * Enchanted like enchanted(), with GEAR_STOCK, using the first registered candidate at offer
     * time.
     */
    private static Trade optionalEnchanted(final int basePrice, final String... candidates) {
        return new Optional(candidates) {
            @Override
            public MerchantRecipe offer(EntityVillager villager, Random random) {
                Item item = item();
                return item == null ? null
                        : EnchantedTrades.item(item, basePrice, GEAR_STOCK, random);
            }
        };
    }

    private static MerchantRecipe recipe(ItemStack first, ItemStack second, ItemStack result,
                                         int stock) {
        // Every recipe here starts at zero uses and allows `stock` uses.
        return new MerchantRecipe(first, second, result, 0, stock);
    }

    // -- The trade --------------------------------------------------------------------------

    /** One offer in a table: whether it can be offered, and the recipe it makes for a villager. */
    interface Trade {

        /**
         * Decides whether the entry enters a level's pool. It is checked before offer and may
         * change with version, config or registry state.
         */
        boolean available();

        /**
         * May return null even after available() said yes, e.g. for a null villager, the wrong
         * villager type or a failed structure search. Every caller here skips nulls.
         */
        @Nullable
        MerchantRecipe offer(@Nullable EntityVillager villager, Random random);
    }
}
