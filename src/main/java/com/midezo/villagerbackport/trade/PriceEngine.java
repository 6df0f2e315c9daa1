package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.raid.Raids;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

/**
 * 1.14's prices: an offer's base price, raised by its demand and changed by the player's standing
 * and the hero discount. Base prices and demand are kept per offer in the villager's data; demand
 * grows by the uses sold before each restock and shrinks by those left unsold.
 */
public final class PriceEngine {

    private static final String KEY = "Prices";

    private PriceEngine() {
    }

    /** How strongly demand and reputation move this offer's price: gear moves it more. */
    public static float multiplierFor(MerchantRecipe recipe) {
        ItemStack sold = recipe.func_77397_d();
        return sold.func_77984_f() || sold.func_77973_b() == Items.field_151134_bR ? 0.2F : 0.05F;
    }

    /** The side of the offer whose count is the price: the emeralds the player pays, or else what the player pays. */
    public static ItemStack pricedStack(MerchantRecipe recipe) {
        if (recipe.func_77398_c() && recipe.func_77396_b().func_77973_b() == Items.field_151166_bC
                && recipe.func_77394_a().func_77973_b() != Items.field_151166_bC) {
            return recipe.func_77396_b();
        }
        return recipe.func_77394_a();
    }

    private static NBTTagCompound state(EntityVillager villager, MerchantRecipe recipe, TradeKey key) {
        NBTTagCompound all = VillagerTradeData.root(villager).func_74775_l(KEY);
        VillagerTradeData.root(villager).func_74782_a(KEY, all);
        if (!all.func_74764_b(key.id)) {
            NBTTagCompound fresh = new NBTTagCompound();
            fresh.func_74768_a("Base", pricedStack(recipe).func_190916_E());
            fresh.func_74768_a("Uses", recipe.func_180321_e());
            all.func_74782_a(key.id, fresh);
        }
        return all.func_74775_l(key.id);
    }

    /** Sets the price the player sees for the offer. */
    public static void applyPrice(EntityVillager villager, MerchantRecipe recipe, TradeKey key, int standing,
            EntityPlayer player) {
        NBTTagCompound state = state(villager, recipe, key);
        int uses = recipe.func_180321_e(), lastUses = state.func_74762_e("Uses");
        if (uses < lastUses) {
            // Restocked since last seen: the uses sold raise demand, those left unsold lower it.
            int demand = state.func_74762_e("Demand") + lastUses - (recipe.func_180320_f() - lastUses);
            state.func_74768_a("Demand", Math.max(0, demand));
        }
        state.func_74768_a("Uses", uses);
        int base = state.func_74762_e("Base");
        int price = base + Math.max(0, MathHelper.func_76141_d(base * state.func_74762_e("Demand") * multiplierFor(recipe)))
                + standing + Raids.heroDiscount(player, base);
        ItemStack priced = pricedStack(recipe);
        priced.func_190920_e(MathHelper.func_76125_a(price, 1, priced.func_77976_d()));
    }

    /** The base price of each offer, as the client shows it struck through. */
    public static int[] baseList(EntityVillager villager, @Nullable MerchantRecipeList recipes) {
        if (recipes == null) return new int[0];
        int[] bases = new int[recipes.size()];
        for (int i = 0; i < bases.length; i++) {
            MerchantRecipe recipe = recipes.get(i);
            bases[i] = state(villager, recipe, TradeKey.of(villager, recipe)).func_74762_e("Base");
        }
        return bases;
    }
}
