// Stand-in for Minecraft 1.12.2's FurnaceRecipes: what the furnace makes of each input (metadata 32767 matches any).
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    /**
     * Starts empty, while Minecraft's instance comes with the game's own smelting recipes.
     */
    private static final FurnaceRecipes SMELTING_BASE = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<>();

    public static FurnaceRecipes func_77602_a() {
        return SMELTING_BASE;
    }

    public void func_151394_a(ItemStack input, ItemStack output, float experience) {
        // The experience is dropped, unlike Minecraft, which records it for the output.
        smeltingList.put(input, output);
    }

    public ItemStack func_151395_a(ItemStack input) {
        for (Map.Entry<ItemStack, ItemStack> entry : smeltingList.entrySet()) {
            ItemStack key = entry.getKey();
            if (key.func_77973_b() == input.func_77973_b()
                    && (key.func_77960_j() == 32767 || key.func_77960_j() == input.func_77960_j())) {
                return entry.getValue();
            }
        }
        return ItemStack.field_190927_a;
    }

    public Map<ItemStack, ItemStack> func_77599_b() {
        return smeltingList;
    }
}
