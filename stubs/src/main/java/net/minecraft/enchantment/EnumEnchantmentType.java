// Stand-in for Minecraft 1.12.2's EnumEnchantmentType: which items an enchantment goes on.
package net.minecraft.enchantment;

public enum EnumEnchantmentType {
    ALL, WEAPON, BREAKABLE
}
