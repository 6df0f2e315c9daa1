package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;

/**
 * Sets how many times a trade can be used before it needs restocking: from a per-item table
 * where the item is known, otherwise at least the configured minimum.
 */
public final class TradeStock {

    /** Uses of trades in which the player sells an item for emeralds, by that item. */
    private static final Map<Item, Integer> SELLING = new HashMap<>();
    /** Uses of trades in which the player buys an item with emeralds, by that item. */
    private static final Map<Item, Integer> BUYING = new HashMap<>();

    /** Uses of a trade for enchanted gear. */
    private static final int ENCHANTED_GEAR = 3;

    static {
        sells(16, Items.field_151015_O, Items.field_151174_bG, Items.field_151172_bF, Items.field_185164_cV,
                Items.field_151007_F, Items.field_151044_h, Items.field_151055_y, Items.field_151008_G,
                Items.field_151121_aF, Items.field_151078_bh, Items.field_151076_bf, Items.field_151147_al,
                Items.field_179558_bo, Items.field_179561_bm, Items.field_151082_bd, Items.field_151116_aA,
                Items.field_151119_aD);
        sells(16,
                Blocks.field_150325_L, Blocks.field_150410_aZ, Blocks.field_150348_b);
        sells(12, Items.field_151145_ak, Items.field_151122_aG, Items.field_151099_bA, Items.field_151111_aL,
                Items.field_151043_k, Items.field_179556_br, Items.field_151069_bo, Items.field_151075_bm,
                Items.field_151042_j, Items.field_151129_at, Items.field_151045_i, Items.field_179555_bs,
                Items.field_151128_bU);
        sells(12,
                Blocks.field_150423_aK, Blocks.field_150440_ba, Blocks.field_150479_bC);

        buys(16, Items.field_151025_P, Items.field_151034_e, Items.field_179566_aV, Items.field_151157_am,
                Items.field_151077_bg, Items.field_151118_aC);
        buys(16, Blocks.field_150325_L, Blocks.field_150404_cg, Blocks.field_150417_aV, Blocks.field_150348_b);
        buys(3, Items.field_151012_L);
    }

    private TradeStock() {}

    /**
     * Sets a trade's maximum uses from the table, or raises it to the configured minimum when
     * the item is not in the table. Does nothing when that minimum is zero or less.
     */
    public static void normalise(MerchantRecipe recipe) {
        boolean restocksToBuy = PriceEngine.pricedStack(recipe).func_77973_b() == Items.field_151166_bC;
        int minimum = restocksToBuy ? ModConfig.pricing.buyingTradeStock : ModConfig.pricing.sellingTradeStock;
        if (minimum <= 0) {
            return;
        }

        int current = recipe.func_180320_f();
        int target = fromTable(recipe, restocksToBuy);
        if (target > 0) {
            if (current != target) {
                recipe.func_82783_a(target - current);
            }
        } else if (current < minimum) {
            recipe.func_82783_a(minimum - current);
        }
    }

    private static int fromTable(MerchantRecipe recipe, boolean restocksToBuy) {
        if (restocksToBuy) {
            ItemStack offered = recipe.func_77397_d();
            // Enchanted gear, but not enchanted books, is stocked alike whatever the item.
            if (offered.func_77948_v() && offered.func_77973_b() != Items.field_151134_bR) {
                return ENCHANTED_GEAR;
            }
            Integer known = BUYING.get(offered.func_77973_b());
            return known == null ? 0 : known;
        } else {
            ItemStack resupply = recipe.func_77394_a();
            // These items are stocked by their metadata.
            if (resupply.func_77973_b() == Items.field_151115_aP) {
                return resupply.func_77960_j() <= 1 ? 16 : 12;
            }
            if (resupply.func_77973_b() == Items.field_151100_aR) {
                return resupply.func_77960_j() == 0 ? 12 : 16;
            }
            Integer known = SELLING.get(resupply.func_77973_b());
            return known == null ? 0 : known;
        }
    }

    private static void sells(int uses, Item... items) {
        for (Item item : items) {
            SELLING.put(item, uses);
        }
    }

    private static void sells(int uses, Block... blocks) {
        for (Block block : blocks) {
            SELLING.put(Item.func_150898_a(block), uses);
        }
    }

    private static void buys(int uses, Item... items) {
        for (Item item : items) {
            BUYING.put(item, uses);
        }
    }

    private static void buys(int uses, Block... blocks) {
        for (Block block : blocks) {
            BUYING.put(Item.func_150898_a(block), uses);
        }
    }
}
