// Stand-in for Minecraft 1.12.2's EnumEnchantmentType: which items an enchantment goes on. A plain class rather than
// an enum, so Forge's EnumHelper can add kinds at run time.
package net.minecraft.enchantment;

import java.util.function.Predicate;

import net.minecraft.item.Item;

public final class EnumEnchantmentType {
    public static final EnumEnchantmentType ALL = new EnumEnchantmentType("ALL", item -> true);

    private final String name;
    private final Predicate<Item> delegate;

    public EnumEnchantmentType(String name, Predicate<Item> delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    public boolean func_77557_a(Item item) {
        return delegate.test(item);
    }

    @Override
    public String toString() {
        return name;
    }
}
