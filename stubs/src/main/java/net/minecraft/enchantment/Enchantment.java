// Stand-in for Minecraft 1.12.2's Enchantment: a registered enchantment with its rarity, levels and the
// enchantability each level needs.
package net.minecraft.enchantment;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public abstract class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    public EnumEnchantmentType type;
    protected String name;

    protected Enchantment(Rarity rarity, EnumEnchantmentType type, EntityEquipmentSlot[] slots) {
        this.type = type;
    }

    public int func_77319_d() {
        return 1;
    }

    public int func_77325_b() {
        return 1;
    }

    public int func_77321_a(int level) {
        return 1 + level * 10;
    }

    public int func_77317_b(int level) {
        return func_77321_a(level) + 5;
    }

    public boolean func_190936_d() {
        return false;
    }

    public Enchantment func_77322_b(String name) {
        name = name;
        return this;
    }

    public String func_77320_a() {
        return "enchantment." + name;
    }

    public static int getEnchantmentID(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getID(enchantment);
    }

    public static Enchantment getEnchantmentByID(int id) {
        return ForgeRegistries.ENCHANTMENTS.getValue(id);
    }
}
