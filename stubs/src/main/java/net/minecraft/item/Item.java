// Stand-in for Minecraft 1.12.2's Item: a registry entry with a translation key, stack size and rarity.
package net.minecraft.item;

import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    protected int maxStackSize = 64;
    private String unlocalizedName = "";

    public Item func_77655_b(String key) {
        unlocalizedName = key;
        return this;
    }

    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    public int getItemStackLimit(ItemStack stack) {
        return maxStackSize;
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.COMMON;
    }

    /** The item saved under this name, following remapped names; air when there is none. */
    public static Item getByNameOrId(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation(name));
        return item == null ? net.minecraft.init.Items.field_190931_a : item;
    }
}
