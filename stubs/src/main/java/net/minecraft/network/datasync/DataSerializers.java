// Stand-in for Minecraft 1.12.2's DataSerializers: the kinds of synced entity values the mod uses.
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;

public class DataSerializers {
    public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() {
    };
}
