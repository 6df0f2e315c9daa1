package com.midezo.villagerbackport.trade;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;

/** Names an offer of a villager by what is traded, whatever its price: the key its base price and demand are kept by. */
public final class TradeKey {

    final String id;

    private TradeKey(String id) {
        this.id = id;
    }

    public static TradeKey of(EntityVillager villager, MerchantRecipe recipe) {
        return new TradeKey(name(recipe.func_77394_a()) + "+" + name(recipe.func_77396_b()) + ">" + name(recipe.func_77397_d()));
    }

    private static String name(ItemStack stack) {
        return stack.func_190926_b() ? "-" : stack.func_77973_b().getRegistryName() + "@" + stack.func_77960_j();
    }
}
