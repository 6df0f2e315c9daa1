// Stand-in for Forge's EnumHelper: adds a kind of enchantable item at run time.
package net.minecraftforge.common.util;

import com.google.common.base.Predicate;

import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.Item;

public class EnumHelper {
    public static EnumEnchantmentType addEnchantmentType(String name, Predicate<Item> delegate) {
        return new EnumEnchantmentType(name, delegate);
    }
}
