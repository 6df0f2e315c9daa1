// Stand-in for Minecraft 1.12.2's Ingredient: the stacks a recipe slot accepts (metadata 32767 matches any).
package net.minecraft.item.crafting;

import com.google.common.base.Predicate;

import net.minecraft.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    /** Takes only an empty slot. */
    public static final Ingredient field_193370_a = new Ingredient() {
        @Override
        public boolean apply(ItemStack stack) {
            // A null stack gives false in this stub, while the game's empty ingredient calls
            // isEmpty on it unchecked and would throw.
            return stack != null && stack.func_190926_b();
        }
    };

    private final ItemStack[] matchingStacks;

    protected Ingredient(ItemStack... stacks) {
        this.matchingStacks = stacks;
    }

    public static Ingredient func_193369_a(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            if (!stack.func_190926_b()) return new Ingredient(stacks);
        }
        return field_193370_a;
    }

    public static Ingredient func_193368_a(net.minecraft.item.Item... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) stacks[i] = new ItemStack(items[i], 1, 32767);
        return func_193369_a(stacks);
    }

    public static Ingredient func_193367_a(net.minecraft.item.Item item) {
        return func_193368_a(item);
    }

    public ItemStack[] func_193365_a() {
        return matchingStacks;
    }

    @Override
    public boolean apply(ItemStack stack) {
        if (stack == null) return false;
        for (ItemStack match : matchingStacks) {
            if (match.func_77973_b() == stack.func_77973_b()
                    && (match.func_77960_j() == 32767 || match.func_77960_j() == stack.func_77960_j())) {
                return true;
            }
        }
        return false;
    }
}
