// Stand-in for Minecraft 1.12.2's Enchantment: a registered enchantment with its rarity, levels and the
// enchantability each level needs; which items it goes on and which enchantments it excludes.
package net.minecraft.enchantment;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public abstract class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    /**
     * Minecraft's rarities carry weights of 10, 5, 2 and 1; these carry none.
     */
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    public EnumEnchantmentType type;
    protected String name;

    /**
     * Minecraft keeps the rarity and the slots, which set its weight and which equipment counts;
     * this stub drops both.
     */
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
        this.name = name;
        return this;
    }

    protected boolean func_77326_a(Enchantment other) {
        return this != other;
    }

    /** Both sides must accept the pair. */
    public final boolean func_191560_c(Enchantment other) {
        return func_77326_a(other) && other.func_77326_a(this);
    }

    public boolean func_92089_a(net.minecraft.item.ItemStack stack) {
        return type.func_77557_a(stack.func_77973_b());
    }

    public String func_77320_a() {
        return "enchantment." + name;
    }

    public boolean func_185261_e() {
        return false;
    }

    /** Forge's: whether librarians and enchanted books may carry it. */
    public boolean isAllowedOnBooks() {
        return true;
    }

    public static final net.minecraft.util.registry.RegistryNamespaced<net.minecraft.util.ResourceLocation, Enchantment> field_185264_b =
            new net.minecraft.util.registry.RegistryNamespaced<>(ForgeRegistries.ENCHANTMENTS);

    public static Enchantment func_180305_b(String name) {
        return ForgeRegistries.ENCHANTMENTS.getValue(new net.minecraft.util.ResourceLocation(name));
    }

    public static int getEnchantmentID(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getID(enchantment);
    }

    public static Enchantment getEnchantmentByID(int id) {
        return ForgeRegistries.ENCHANTMENTS.getValue(id);
    }
}
