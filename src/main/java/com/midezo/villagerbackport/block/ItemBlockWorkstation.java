/*
 * Item form of a block whose display name comes from a ".name" translation key, with a
 * registry-name fallback.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class ItemBlockWorkstation extends ItemBlock {
    private final String fallbackName;

    public ItemBlockWorkstation(Block block) {
        super(block);
        // Computed once here and reused by every name lookup.
        fallbackName = Names.titleCase(block.getRegistryName());
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        return Names.translateOr(func_77667_c(stack) + ".name", fallbackName);
    }
}
