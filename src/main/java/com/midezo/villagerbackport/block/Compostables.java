package com.midezo.villagerbackport.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * What the composter takes and the chance that one item raises its level: 1.14's table for the
 * items 1.12.2 has, plus what other packages register (berries, flowers).
 */
public final class Compostables {

    /** 1.14's chances, by registry name, for the vanilla items that exist in 1.12.2. */
    private static final Object[][] VANILLA = {
            {0.3F, "wheat_seeds", "beetroot_seeds", "melon_seeds", "pumpkin_seeds", "leaves", "leaves2",
                    "sapling", "tallgrass"},
            {0.5F, "cactus", "melon", "reeds", "vine", "double_plant"},
            {0.65F, "apple", "beetroot", "carrot", "fern", "red_flower", "yellow_flower", "waterlily",
                    "melon_block", "brown_mushroom", "red_mushroom", "potato", "pumpkin", "wheat"},
            {0.85F, "baked_potato", "bread", "cookie", "hay_block", "brown_mushroom_block", "red_mushroom_block"},
            {1.0F, "cake", "pumpkin_pie"}};

    private static final Map<Item, Float> CHANCES = new HashMap<>();
    private static boolean vanillaLoaded;

    private Compostables() {}

    /** Registers an item's chance; a later registration for the same item replaces it. */
    public static void register(float chance, Item item) {
        CHANCES.put(item, chance);
    }

    /** The chance one of these raises the level; 0 or less when the composter refuses it. */
    public static float chanceFor(ItemStack stack) {
        if (stack.func_190926_b()) return 0.0F;
        if (!vanillaLoaded) {
            vanillaLoaded = true;
            for (Object[] row : VANILLA) {
                for (int i = 1; i < row.length; i++) {
                    Item item = ForgeRegistries.ITEMS.getValue(
                            new net.minecraft.util.ResourceLocation("minecraft", (String) row[i]));
                    if (item != null) CHANCES.putIfAbsent(item, (Float) row[0]);
                }
            }
        }
        Float chance = CHANCES.get(stack.func_77973_b());
        return chance == null ? 0.0F : chance;
    }

    public static boolean isCompostable(ItemStack stack) {
        return chanceFor(stack) > 0.0F;
    }
}
