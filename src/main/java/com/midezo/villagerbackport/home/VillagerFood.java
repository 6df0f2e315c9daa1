package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.data.VillagerTradeData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Teaches villager to eat food for breeding.
 * <p>
 * A villager is willing to breed if it has 12 or more points of food. What is eaten in excess
 * of that is kept as leftover and counts towards the next time.
 * </p>
 **/
public final class VillagerFood {

    /**
     * The NBT component where to save the leftover food.
     **/
    private static final String LEFT_OVER = "FoodLevel";

    /**
     * The minimum required food level for breeding.
     **/
    public static final int TO_BREED = 12;

    /**
     * Food points per item. Items missing from this map are neither counted nor eaten.
     */
    private static final Map<Item, Integer> NUTRITION = new HashMap<>();

    static {
        NUTRITION.put(Items.field_151025_P, 4);
        NUTRITION.put(Items.field_151172_bF, 1);
        NUTRITION.put(Items.field_151174_bG, 1);
        NUTRITION.put(Items.field_185164_cV, 1);
    }

    private VillagerFood() {
        // The class is not intended to be instantiated.
    }

    /**
     * Whether the villager is willing to breed. That is, whether it has 12 or more of food.
     *
     * @param villager The villager to check.
     * @return Whether the villager is willing to breed.
     **/
    public static boolean isWilling(EntityVillager villager) {
        // Counts whole stacks without eating anything. eatForBreeding then consumes only as much
        // as it needs.
        return leftOver(villager) + inInventory(villager) >= TO_BREED;
    }

    /**
     * Makes the villager eat food, to achieve 12 points of food.
     *
     * @param villager The villager which eats the food.
     **/
    public static void eatForBreeding(EntityVillager villager) {
        int foodLevel = leftOver(villager);
        InventoryBasic inventory = villager.func_175551_co();

        // Stops as soon as 12 is reached. A 4-point item can overshoot: 9 leftover plus 4 gives
        // 13, which stores 1.
        for (int n = 0; n < inventory.func_70302_i_() && foodLevel < TO_BREED; ++n) {
            ItemStack stack = inventory.func_70301_a(n);
            Integer nutrition = NUTRITION.get(stack.func_77973_b());
            if (null == nutrition)
                continue;

            while (!stack.func_190926_b() && foodLevel < TO_BREED) {
                // Eats one item at a time, so no more than needed is taken from the stack.
                stack.func_190918_g(1);
                foodLevel += nutrition;
            }

            // A used-up stack is replaced with ItemStack.field_190927_a in its slot.
            if (stack.func_190926_b())
                inventory.func_70299_a(n, ItemStack.field_190927_a);
        }

        // Keeps only the surplus over TO_BREED, for example 14 points store 2. Math.max keeps the
        // stored value at 0 or above.
        VillagerTradeData.root(villager).func_74768_a(LEFT_OVER, Math.max(0, foodLevel - TO_BREED));
    }

    private static int leftOver(EntityVillager villager) {
        return VillagerTradeData.root(villager).func_74762_e(LEFT_OVER);
    }

    private static int inInventory(EntityVillager villager) {
        int inInventory = 0;
        InventoryBasic inventory = villager.func_175551_co();

        for (int n = 0; n < inventory.func_70302_i_(); ++n) {
            ItemStack stack = inventory.func_70301_a(n);
            Integer nutrition = NUTRITION.get(stack.func_77973_b());
            if (null == nutrition)
                continue;

            // Nutrition times stack size, for example 3 items worth 4 each give 12.
            inInventory += nutrition * stack.func_190916_E();
        }

        return inInventory;
    }
}
