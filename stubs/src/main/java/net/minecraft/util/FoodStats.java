// Stand-in for Minecraft 1.12.2's FoodStats: a player's food level (0-20) and saturation.
package net.minecraft.util;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

/**
 * Unlike Minecraft's, tracks no exhaustion and never ticks; food changes only through these calls.
 */
public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    public void func_75122_a(int food, float saturation) {
        foodLevel = Math.min(food + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + food * saturation * 2.0F, foodLevel);
    }

    public void func_151686_a(ItemFood item, ItemStack stack) {
        func_75122_a(item.func_150905_g(stack), item.func_150906_h(stack));
    }

    public int func_75116_a() {
        return foodLevel;
    }

    public void func_75114_a(int level) {
        foodLevel = level;
    }

    public boolean func_75121_c() {
        return foodLevel < 20;
    }
}
