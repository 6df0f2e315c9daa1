/*
 * Builds the wandering trader's offer tables once, from the static initializer, and rolls trade
 * books from them. Each offer is a Trade whose available() gate combines an era window from
 * between/from with, for addon items, a registry lookup. pool() merges each built list with the
 * trades registered in TradeRegistry for the same pool and runs the result through TradeTweaks, so
 * roll, examples and probe all work from the same tweaked lists. Availability is checked at call
 * time, so the current TradeVersion and the registry contents at that moment decide what appears.
 */
package com.midezo.villagerbackport.trader;

import com.midezo.backportcore.trade.TradeRegistry;
import com.midezo.backportcore.tweak.TradeTweaks;
import com.midezo.villagerbackport.trade.ModernTrades;
import com.midezo.villagerbackport.trade.TradeVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The wandering trader's offers, rolled from three pools: a buying pool (1.21+), a special pool
 * and an ordinary pool. Offers of addon items only appear once an addon registers the item.
 */
public final class TraderTrades {

    /**
     * Picks per roll for each pool. SPECIAL_PICKS applies only from 1.21; earlier versions take
     * one special offer.
     */
    private static final int BUYING_PICKS = 2;
    private static final int SPECIAL_PICKS = 2;
    private static final int ORDINARY_PICKS = 5;

    /**
     * Only build() adds to these lists. They hold the era-gated canonical trades; registered
     * trades are merged in on each call to pool(), not stored here.
     */
    private static final List<Trade> BUYING = new ArrayList<>();
    private static final List<Trade> SPECIAL = new ArrayList<>();
    private static final List<Trade> ORDINARY = new ArrayList<>();

    static {
        // Runs once when the class initialises, so the lists are full before any public method
        // reads them.
        build();
    }

    /** One possible wandering-trader offer. */
    interface Trade {
        /** Whether the current version offers it at all (era floors, optional items). */
        boolean available();

        /** Builds the offer's recipe; null when it cannot be made. */
        @Nullable
        MerchantRecipe offer(Random random);
    }

    private TraderTrades() {
    }

    /** Rolls a fresh book. */
    public static MerchantRecipeList roll(Random random) {
        MerchantRecipeList book = new MerchantRecipeList();
        // Example: at 1.21 or later a book holds up to 2 buying, 2 special and 5 ordinary offers,
        // 9 in all; before 1.21 it holds up to 1 special and 5 ordinary, 6 in all.
        boolean modern = TradeVersion.current().atLeast(TradeVersion.V1_21);
        if (modern) {
            // pool() is rebuilt on every roll, so trades registered or tweaks changed after class
            // init take effect on the next roll.
            pick(book, pool(BUYING, TradeRegistry.TraderPool.BUYING), BUYING_PICKS, random);
        }
        pick(book, pool(SPECIAL, TradeRegistry.TraderPool.SPECIAL),
                modern ? SPECIAL_PICKS : 1, random);
        pick(book, pool(ORDINARY, TradeRegistry.TraderPool.ORDINARY), ORDINARY_PICKS, random);
        return book;
    }

    /** Every offer currently available, each built once. */
    public static List<MerchantRecipe> examples(Random random) {
        List<MerchantRecipe> out = new ArrayList<>();
        // Unlike roll, this visits the buying pool at every version; its canonical entries drop
        // out through their from(v21) gate, but a registered buying trade whose available() is
        // true is still listed.
        for (List<Trade> pool : new List[]{pool(BUYING, TradeRegistry.TraderPool.BUYING),
                pool(SPECIAL, TradeRegistry.TraderPool.SPECIAL),
                pool(ORDINARY, TradeRegistry.TraderPool.ORDINARY)}) {
            for (Trade trade : pool) {
                if (trade.available()) {
                    // One Random is shared by all offers, so randomised offers such as the pickaxe
                    // differ with iteration order.
                    MerchantRecipe recipe = trade.offer(random);
                    if (recipe != null) {
                        out.add(recipe);
                    }
                }
            }
        }
        return out;
    }

    /**
     * The era's trades plus those registered for the chosen pool — the canonical trades first,
     * registrations appended after — passed through the trade tweaks as one uniform list.
     */
    private static List<Trade> pool(List<Trade> own, TradeRegistry.TraderPool which) {
        // TradeTweaks takes TradeRegistry.TraderTrade, so each local Trade is wrapped for the
        // tweak pass and the tweaked list is wrapped back into Trade afterwards.
        List<TradeRegistry.TraderTrade> canon = new ArrayList<>();
        for (Trade trade : own) {
            canon.add(new TradeRegistry.TraderTrade() {
                @Override
                public boolean available() {
                    return trade.available();
                }

                @Nullable
                @Override
                public MerchantRecipe offer(Random random) {
                    return trade.offer(random);
                }
            });
        }
        // Appending after the canonical wrappers keeps canonical trades first in the list handed
        // to the tweaks.
        canon.addAll(TradeRegistry.traderTrades(which));
        List<Trade> out = new ArrayList<>();
        // Whatever list TradeTweaks returns becomes the pool.
        for (TradeRegistry.TraderTrade trade : TradeTweaks.traderPool(which, canon)) {
            out.add(new Trade() {
                @Override
                public boolean available() {
                    return trade.available();
                }

                @Nullable
                @Override
                public MerchantRecipe offer(Random random) {
                    return trade.offer(random);
                }
            });
        }
        return out;
    }

    /** Describes every available offer, optionally only for the pool named in the first argument. */
    public static List<String> probe(String[] args) {
        List<String> out = new ArrayList<>();
        // A fixed seed makes repeated probes give the same random offers for the same registry and
        // version state.
        Random random = new Random(0);
        // Pairs pools[i] with names[i], so it relies on TraderPool declaring BUYING, SPECIAL,
        // ORDINARY in that order and having no more than three constants.
        List<Trade>[] pools = new List[]{BUYING, SPECIAL, ORDINARY};
        TradeRegistry.TraderPool[] names = TradeRegistry.TraderPool.values();
        for (int i = 0; i < names.length; i++) {
            String name = names[i].name().toLowerCase(Locale.ROOT);
            // The filter ignores case; a name that matches no pool yields an empty list.
            if (args.length > 0 && !args[0].equalsIgnoreCase(name)) {
                continue;
            }
            for (Trade trade : pool(pools[i], names[i])) {
                // Unavailable trades are skipped before offer() is called, and null offers are
                // dropped, matching examples().
                MerchantRecipe recipe = trade.available() ? trade.offer(random) : null;
                if (recipe != null) {
                    out.add(name + ": " + ModernTrades.describe(recipe));
                }
            }
        }
        return out;
    }

    /** Picks {@code count} distinct offers from the pool's currently-available subset. */
    private static void pick(MerchantRecipeList book, List<Trade> pool, int count, Random random) {
        // Filtering first means unavailable trades never use up a random draw.
        List<Trade> open = new ArrayList<>();
        for (Trade trade : pool) {
            if (trade.available()) {
                open.add(trade);
            }
        }
        int taken = 0;
        while (taken < count && !open.isEmpty()) {
            // Removing the drawn trade keeps picks distinct; a trade that returns null is removed
            // too, so the loop always ends. Example: count 5 with 3 open trades, one of them null,
            // adds 2 recipes.
            MerchantRecipe recipe = open.remove(random.nextInt(open.size())).offer(random);
            if (recipe != null) {
                book.add(recipe);
                taken++;
            }
        }
    }

    private static void build() {
        // Short local names for the era floors used in the tables below.
        TradeVersion v14 = TradeVersion.V1_14;
        TradeVersion v17 = TradeVersion.V1_17;
        TradeVersion v20 = TradeVersion.V1_20;
        TradeVersion v21 = TradeVersion.V1_21;
        TradeVersion v26 = TradeVersion.V26;

        // --- buying pool (1.21+): goods the trader pays emeralds for.
        BUYING.add(from(v21, buy(new ItemStack(Blocks.field_150407_cf), 1, 2)));
        // Argument order is item wanted, emeralds paid, stock.
        BUYING.add(from(v21, buy(potion(PotionTypes.field_185230_b), 1, 2)));
        BUYING.add(from(v21, buy(new ItemStack(Items.field_151168_bH, 4), 1, 2)));
        BUYING.add(from(v21, buy(new ItemStack(Items.field_151117_aB), 2, 2)));
        BUYING.add(from(v21, buy(new ItemStack(Items.field_151131_as), 2, 2)));
        BUYING.add(from(v21, buy(new ItemStack(Items.field_151071_bq), 3, 2)));

        // Candidate ids are tried in order and the first one registered is sold.
        final String[] tropical = {"updateaquaticbackport:tropical_fish_bucket",
                "futuremc:tropical_fish_bucket"};
        final String[] puffer = {"updateaquaticbackport:pufferfish_bucket",
                "futuremc:pufferfish_bucket"};
        final String[] blueIce = {"backportcore:blue_ice", "villagerbackport:blue_ice",
                "updateaquaticbackport:blue_ice", "oe:blue_ice", "futuremc:blue_ice"};

        // --- special pool.
        SPECIAL.add(between(v14, v21, optionalSell(5, 1, 4, tropical)));
        SPECIAL.add(between(v14, v21, optionalSell(5, 1, 4, puffer)));
        // Paired with the next line: between excludes its upper bound and from includes its lower
        // one, so at any version exactly one of the two prices applies.
        SPECIAL.add(between(v14, v21, sell(new ItemStack(Blocks.field_150403_cj), 3, 6)));
        SPECIAL.add(from(v21, sell(new ItemStack(Blocks.field_150403_cj), 1, 6)));
        // No era gate: it appears at every version once any of the candidate ids is registered.
        SPECIAL.add(optionalSell(6, 1, 6, blueIce));
        SPECIAL.add(between(v14, v21, sell(new ItemStack(Items.field_151016_H), 1, 8)));
        SPECIAL.add(from(v21, sell(new ItemStack(Items.field_151016_H, 4), 1, 2)));
        // Three of the podzol dirt variant, chosen by metadata, for 3 emeralds.
        SPECIAL.add(sell(new ItemStack(Blocks.field_150346_d, 3, BlockDirt.DirtType.PODZOL.func_176925_a()),
                3, 6));
        // logs of every vanilla wood, 1.21+.
        for (BlockPlanks.EnumType wood : BlockPlanks.EnumType.values()) {
            // One log offer per planks wood type; log() chooses the block and metadata.
            SPECIAL.add(from(v21, sell(log(wood, 8), 1, 4)));
        }
        // addon logs, once an addon registers them.
        SPECIAL.add(from(v21, optionalSell(1, 8, 4, "trailsandtalesbackport:cherry_log")));
        SPECIAL.add(from(v21, optionalSell(1, 8, 4, "wildupdatebackport:mangrove_log")));
        SPECIAL.add(from(v21, optionalSell(1, 8, 4, "trickytrialsbackport:pale_oak_log")));
        SPECIAL.add(from(v21, enchantedPickaxe()));
        // Five emeralds for one potion of this type, offered once.
        SPECIAL.add(from(v21, sell(potion(PotionTypes.field_185237_i), 5, 1)));
        // --- ordinary pool.
        ORDINARY.add(from(v21, optionalSell(3, 1, 4, tropical)));
        ORDINARY.add(from(v21, optionalSell(3, 1, 4, puffer)));
        ORDINARY.add(optionalSell(2, 1, 5, "backportcore:sea_pickle",
                "updateaquaticbackport:sea_pickle"));
        ORDINARY.add(sell(new ItemStack(Items.field_151123_aH), 4, 5));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150426_aN), 2, 5));
        ORDINARY.add(optionalSell(5, 1, 5, "updateaquaticbackport:nautilus_shell",
                "oe:nautilus_shell", "futuremc:nautilus_shell"));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150329_H, 1,
                BlockTallGrass.EnumType.FERN.func_177044_a()), 1, 12));
        ORDINARY.add(sell(new ItemStack(Items.field_151120_aE), 1, 8));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150423_aK), 1, 4));
        ORDINARY.add(optionalSell(3, 1, 12, "updateaquaticbackport:kelp", "oe:kelp",
                "futuremc:kelp"));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150434_aF), 3, 8));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150327_N), 1, 12));
        final BlockFlower.EnumFlowerType[] reds =
                {BlockFlower.EnumFlowerType.POPPY, BlockFlower.EnumFlowerType.ALLIUM,
                        BlockFlower.EnumFlowerType.HOUSTONIA, BlockFlower.EnumFlowerType.RED_TULIP,
                        BlockFlower.EnumFlowerType.ORANGE_TULIP,
                        BlockFlower.EnumFlowerType.WHITE_TULIP, BlockFlower.EnumFlowerType.PINK_TULIP,
                        BlockFlower.EnumFlowerType.OXEYE_DAISY};
        for (BlockFlower.EnumFlowerType flower : reds) {
            // Metadata comes from each flower type, so each listed flower becomes its own offer.
            ORDINARY.add(sell(new ItemStack(Blocks.field_150328_O, 1, flower.func_176968_b()), 1, 12));
        }
        ORDINARY.add(sell(new ItemStack(Blocks.field_150328_O, 1,
                BlockFlower.EnumFlowerType.BLUE_ORCHID.func_176968_b()), 1, 8));
        ORDINARY.add(optionalSell(1, 1, 12, "villagerbackport:cornflower", "futuremc:cornflower"));
        ORDINARY.add(optionalSell(1, 1, 7, "villagerbackport:lily_of_the_valley",
                "futuremc:lily_of_the_valley"));
        ORDINARY.add(from(v21, optionalSell(1, 1, 7, "trickytrialsbackport:open_eyeblossom")));
        ORDINARY.add(from(v21, optionalSell(1, 1, 12, "trickytrialsbackport:wildflowers")));
        ORDINARY.add(from(v21, optionalSell(1, 1, 12, "trickytrialsbackport:tall_dry_grass")));
        ORDINARY.add(sell(new ItemStack(Items.field_151014_N), 1, 12));
        ORDINARY.add(sell(new ItemStack(Items.field_185163_cU), 1, 12));
        ORDINARY.add(sell(new ItemStack(Items.field_151080_bb), 1, 12));
        ORDINARY.add(sell(new ItemStack(Items.field_151081_bc), 1, 12));
        for (BlockPlanks.EnumType wood : BlockPlanks.EnumType.values()) {
            // Saplings use the wood's metadata directly, with no block split as for logs.
            ORDINARY.add(sell(new ItemStack(Blocks.field_150345_g, 1, wood.func_176839_a()), 5, 8));
        }
        // Its era floor is 1.20, unlike the 1.21 floor of the other addon sapling.
        ORDINARY.add(from(v20, optionalSell(5, 1, 8, "trailsandtalesbackport:cherry_sapling")));
        ORDINARY.add(from(v21, optionalSell(5, 1, 8, "trickytrialsbackport:pale_oak_sapling")));
        for (EnumDyeColor colour : EnumDyeColor.values()) {
            // One offer per dye colour; dye() chooses between addon and vanilla items.
            ORDINARY.add(dye(colour));
        }
        // coral names of the first addon, matched by index to the colour names of the second.
        final String[] coral =
                {"tube", "brain", "bubble", "fire", "horn"};
        final String[] oeCoral =
                {"blue", "pink", "purple", "red", "yellow"};
        // Indexes both arrays together, so they must stay the same length and order; a shorter
        // oeCoral would throw.
        for (int i = 0; i < coral.length; i++) {
            ORDINARY.add(optionalSell(3, 1, 8, "updateaquaticbackport:" + coral[i] + "_coral_block",
                    "oe:" + oeCoral[i] + "_coral_block"));
        }
        // The pairs below swap a single-item price before 1.21 for a multi-item stack from 1.21
        // on.
        ORDINARY.add(between(v14, v21, sell(new ItemStack(Blocks.field_150395_bd), 1, 12)));
        ORDINARY.add(from(v21, sell(new ItemStack(Blocks.field_150395_bd, 3), 1, 4)));
        ORDINARY.add(from(v21, optionalSell(1, 3, 4, "trickytrialsbackport:pale_hanging_moss")));
        ORDINARY.add(between(v14, v21, sell(new ItemStack(Blocks.field_150338_P), 1, 12)));
        ORDINARY.add(between(v14, v21, sell(new ItemStack(Blocks.field_150337_Q), 1, 12)));
        ORDINARY.add(from(v21, sell(new ItemStack(Blocks.field_150338_P, 3), 1, 4)));
        ORDINARY.add(from(v21, sell(new ItemStack(Blocks.field_150337_Q, 3), 1, 4)));
        ORDINARY.add(between(v14, v21, sell(new ItemStack(Blocks.field_150392_bi, 2), 1, 5)));
        ORDINARY.add(from(v21, sell(new ItemStack(Blocks.field_150392_bi, 5), 1, 2)));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150354_m, 8), 1, 8));
        ORDINARY.add(sell(new ItemStack(Blocks.field_150354_m, 4, 1), 1, 6));
        // Offers gated at 1.17 or later also need the addon id to be registered.
        ORDINARY.add(from(v17, optionalSell(1, 2, 5, "cavesandcliffsbackport:small_dripleaf")));
        ORDINARY.add(from(v17, optionalSell(1, 2, 5, "cavesandcliffsbackport:rooted_dirt")));
        ORDINARY.add(from(v17, optionalSell(1, 2, 5, "cavesandcliffsbackport:moss_block")));
        ORDINARY.add(from(v21, optionalSell(1, 2, 5, "trickytrialsbackport:pale_moss_block")));
        ORDINARY.add(from(v21, optionalSell(3, 1, 12, "trickytrialsbackport:firefly_bush")));
        // The latest era floor in the table.
        ORDINARY.add(from(v26, optionalSell(1, 2, 5, "gamedropsbackport:sulfur_spike")));
    }

    private static Trade from(TradeVersion since, Trade trade) {
        // A null upper bound makes the window open-ended.
        return between(since, null, trade);
    }

    private static Trade between(TradeVersion since, @Nullable TradeVersion until, Trade trade) {
        return new Trade() {
            @Override
            public boolean available() {
                TradeVersion version = TradeVersion.current();
                // The window is half-open, [since, until). Example: with until V1_21 and current
                // version V1_21, atLeast(until) is true, so the trade is off; the wrapped trade's
                // own gate must also pass.
                return version.atLeast(since) && (until == null || !version.atLeast(until))
                        && trade.available();
            }

            @Override
            public MerchantRecipe offer(Random random) {
                // Does not re-check the window; callers call available() first.
                return trade.offer(random);
            }
        };
    }

    /** Always-on offer: the trader pays {emeralds} emeralds for {wanted}. */
    private static Trade buy(ItemStack wanted, int emeralds, int stock) {
        return new Trade() {
            @Override
            public boolean available() {
                return true;
            }

            @Override
            public MerchantRecipe offer(Random random) {
                // The wanted item is the cost and emeralds are the result, the reverse of sell().
                return recipe(wanted.func_77946_l(), new ItemStack(Items.field_151166_bC, emeralds),
                        stock);
            }
        };
    }

    private static ItemStack potion(PotionType type) {
        // A potion item with the given PotionType applied through PotionUtils.
        return PotionUtils.func_185188_a(new ItemStack(Items.field_151068_bn), type);
    }

    /** Always-on offer: {emeralds} emeralds for a stack of {sold}. */
    private static Trade sell(ItemStack sold, int emeralds, int stock) {
        return new Trade() {
            @Override
            public boolean available() {
                return true;
            }

            @Override
            public MerchantRecipe offer(Random random) {
                // Emeralds are the cost, the given stack is the result.
                return recipe(new ItemStack(Items.field_151166_bC, emeralds), sold.func_77946_l(),
                        stock);
            }
        };
    }

    /**
     * A stack of logs of the given wood; woods past the fourth live in the second log block.
     */
    private static ItemStack log(BlockPlanks.EnumType wood, int count) {
        // Example: metadata 5 is not below 4, so it maps to the second log block with metadata 1.
        int id = wood.func_176839_a();
        return id < 4
                ? new ItemStack(Blocks.field_150364_r, count, id)
                : new ItemStack(Blocks.field_150363_s, count, id - 4);
    }

    /**
     * Sells three of a dye for one emerald: white, black, brown and blue use the separate
     * villagerbackport dye items when registered, everything else the vanilla dye.
     */
    private static Trade dye(EnumDyeColor colour) {
        // Only these four colours get an addon item id; the rest stay null and always sell the
        // vanilla item.
        final String realDye;
        switch (colour) {
            case WHITE:
            case BLACK:
            case BROWN:
            case BLUE:
                // The id is built from the colour's name plus "_dye".
                realDye = "villagerbackport:" + colour.func_176610_l() + "_dye";
                break;
            default:
                realDye = null;
        }
        return new Trade() {
            @Override
            public boolean available() {
                return true;
            }

            @Override
            public MerchantRecipe offer(Random random) {
                // Looked up on each offer, so an addon registering the item later switches the
                // offer without a rebuild; if absent it falls back to the vanilla dye item with
                // the colour's metadata.
                Item real = realDye == null ? null : lookup(realDye);
                ItemStack sold = real != null ? new ItemStack(real, 3)
                        : new ItemStack(Items.field_151100_aR, 3, colour.func_176767_b());
                // One emerald for three dye, 12 uses.
                return recipe(new ItemStack(Items.field_151166_bC), sold, 12);
            }
        };
    }

    /**
     * A pickaxe enchanted at a random level from 5 to 19, rolled per offer.
     */
    private static Trade enchantedPickaxe() {
        return new Trade() {
            @Override
            public boolean available() {
                return true;
            }

            @Override
            public MerchantRecipe offer(Random random) {
                // nextInt(15) gives 0 to 14, so the level runs from 5 to 19.
                int level = 5 + random.nextInt(15);
                ItemStack pick = EnchantmentHelper.func_77504_a(random,
                        new ItemStack(Items.field_151035_b), level, false);
                // costs (1 + level) emeralds, capped at one stack.
                return recipe(new ItemStack(Items.field_151166_bC, Math.min(1 + level, 64)), pick, 1);
            }
        };
    }

    /**
     * Offer of an addon item: available only once an installed addon registers one of the
     * candidate item ids, the first registered one being sold.
     */
    private static Trade optionalSell(int emeralds, int count, int stock, String... candidates) {
        return new Trade() {
            @Override
            public boolean available() {
                // Both available() and offer() scan the registry through item(), so the result
                // follows the registry at call time.
                return item() != null;
            }

            @Override
            public MerchantRecipe offer(Random random) {
                Item item = item();
                // Returns null if no candidate is registered at offer time, even if one was at the
                // availability check.
                return item == null ? null : recipe(new ItemStack(Items.field_151166_bC, emeralds),
                        new ItemStack(item, count), stock);
            }

            @Nullable
            private Item item() {
                // The first registered candidate wins, so list order sets which addon's item is
                // sold.
                for (String candidate : candidates) {
                    Item found = lookup(candidate);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }
        };
    }

    /** Resolves an optional item by registry id, or null when no addon in this world registers it. */
    @Nullable
    private static Item lookup(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // Both a null result and Items.field_190931_a count as missing, so callers only need to
        // check for null.
        return item == null || item == Items.field_190931_a ? null : item;
    }

    private static MerchantRecipe recipe(ItemStack cost, ItemStack result, int stock) {
        // Builds a one-cost recipe: the second input is ItemStack.field_190927_a, uses start at 0
        // and the maximum uses equal stock.
        return new MerchantRecipe(cost, ItemStack.field_190927_a, result, 0, stock);
    }
}
