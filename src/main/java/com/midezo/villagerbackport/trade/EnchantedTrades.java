package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraft.village.MerchantRecipe;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Enchanted book and enchanted item trades.
 *
 * <p>Books are drawn from the live enchantment registry, taking every enchantment allowed on
 * books; on 1.21+ soul speed, swift sneak and wind burst are excluded.
 */
public final class EnchantedTrades {

  private EnchantedTrades() {}

  /** Enchantments that are not traded from 1.21 on. */
  private static final Set<String> UNTRADEABLE =
      new HashSet<String>(Arrays.asList("soul_speed", "swift_sneak", "wind_burst"));

  /** The most emeralds a trade costs. */
  private static final int MAX_COST = 64;

  /** Every enchantment a librarian may sell, per the running version. */
  public static List<Enchantment> tradeable() {
    // The version is checked once per call, not once per enchantment.
    final boolean tag = TradeVersion.current().atLeast(TradeVersion.V1_21);
    List<Enchantment> out = new ArrayList<Enchantment>();
    for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValuesCollection()) {
      // A null registry name is skipped. The name is also needed for the version check just below.
      if (e.getRegistryName() == null || !e.isAllowedOnBooks()) {
        continue;
      }
      if (tag && UNTRADEABLE.contains(e.getRegistryName().func_110623_a())) {
        continue;
      }
      out.add(e);
    }
    return out;
  }

  /** The emerald cost of an enchanted book of the given enchantment and level. */
  public static int bookCost(Enchantment enchantment, int level, Random random) {
    // For example, level 3 gives 2 + (0..34) + 9, which is 11 to 45. A treasure enchantment
    // doubles that to 22 to 90, and book() then clamps it to 64.
    int cost = 2 + random.nextInt(5 + level * 10) + 3 * level;
    if (enchantment.func_185261_e()) {
      cost *= 2; // treasure costs double.
    }
    return cost;
  }

  /**
   * A librarian enchanted book ({@code emeralds} and a book for an enchanted book), or
   * {@code null} when no enchantment is tradeable or the cost is below one.
   */
  @Nullable
  public static MerchantRecipe book(int stock, Random random) {
    List<Enchantment> pool = tradeable();
    // This also keeps nextInt(pool.size()) from being called with 0.
    if (pool.isEmpty()) {
      return null;
    }
    Enchantment enchantment = pool.get(random.nextInt(pool.size()));
    // The level is drawn from the enchantment's minimum to its maximum level, both included.
    int level = MathHelper.func_76136_a(random, enchantment.func_77319_d(), enchantment.func_77325_b());
    ItemStack sold = ItemEnchantedBook.func_92111_a(new EnchantmentData(enchantment, level));
    int cost = MathHelper.func_76125_a(bookCost(enchantment, level, random), 0, MAX_COST);
    if (cost < 1) {
      // No trade for nothing.
      return null;
    }
    // 0 uses so far; stock is the maximum number of uses.
    return new MerchantRecipe(
        new ItemStack(Items.field_151166_bC, cost), new ItemStack(Items.field_151122_aG), sold, 0, stock);
  }

  /**
   * An enchanted item for sale at {@code basePrice} plus the enchanting level in emeralds, capped
   * at {@link #MAX_COST}, or {@code null} when modern enchanted trades are on and no enchantment
   * fit the item.
   */
  @Nullable
  public static MerchantRecipe item(Item item, int basePrice, int stock, Random random) {
    // The level is 5 to 19. For example, basePrice 10 and level 12 cost 22 emeralds, and no trade
    // costs more than 64.
    int level = 5 + random.nextInt(15);
    ItemStack result =
        EnchantmentHelper.func_77504_a(random, new ItemStack(item), level, false);
    // With modern trades off, or before V26, an item that got no enchantment is still sold plain.
    if (ModConfig.trades.modernEnchantedTrades
        && TradeVersion.current().atLeast(TradeVersion.V26)
        && !result.func_77948_v()) {
      // No enchantment fit this item.
      return null;
    }
    return new MerchantRecipe(
        new ItemStack(Items.field_151166_bC, Math.min(basePrice + level, MAX_COST)),
        ItemStack.field_190927_a,
        result,
        0,
        stock);
  }
}
