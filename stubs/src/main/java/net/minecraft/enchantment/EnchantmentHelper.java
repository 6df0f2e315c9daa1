// Stand-in for Minecraft 1.12.2's EnchantmentHelper: reads and writes a stack's enchantments ("ench", or
// "StoredEnchantments" on an enchanted book) as numeric ids and levels.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    private static String key(ItemStack stack) {
        return stack.func_77973_b() == Items.field_151134_bR ? "StoredEnchantments" : "ench";
    }

    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> found = new LinkedHashMap<>();
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) return found;
        NBTTagList list = tag.func_150295_c(key(stack), 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            Enchantment enchantment = Enchantment.getEnchantmentByID(list.func_150305_b(i).func_74765_d("id"));
            if (enchantment != null) found.put(enchantment, (int) list.func_150305_b(i).func_74765_d("lvl"));
        }
        return found;
    }

    public static void func_82782_a(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        if (stack.func_77973_b() == Items.field_151134_bR) {
            // On an enchanted book, as in the game, they are added to the stored ones and none is taken away.
            Map<Enchantment, Integer> stored = func_82781_a(stack);
            enchantments.forEach((enchantment, level) -> stored.merge(enchantment, level, Math::max));
            enchantments = stored;
        }
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            NBTTagCompound one = new NBTTagCompound();
            one.func_74777_a("id", (short) Enchantment.getEnchantmentID(entry.getKey()));
            one.func_74777_a("lvl", entry.getValue().shortValue());
            list.func_74742_a(one);
        }
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        if (list.func_74745_c() == 0) tag.func_82580_o(key(stack));
        else tag.func_74782_a(key(stack), list);
        stack.func_77982_d(tag.func_82582_d() ? null : tag);
    }

    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        Integer level = func_82781_a(stack).get(enchantment);
        return level == null ? 0 : level;
    }

    /**
     * Enchants the stack (a book becomes an enchanted book) with one enchantment that fits it and the
     * enchanting level, at the highest level that level reaches; left as it is when none fits.
     */
    public static ItemStack func_77504_a(java.util.Random random, ItemStack stack, int level, boolean allowTreasure) {
        boolean book = stack.func_77973_b() == Items.field_151122_aG;
        java.util.List<EnchantmentData> fits = new java.util.ArrayList<>();
        for (Enchantment enchantment : net.minecraftforge.fml.common.registry.ForgeRegistries.ENCHANTMENTS) {
            if (enchantment.func_185261_e() && !allowTreasure) continue;
            if (!(book ? enchantment.isAllowedOnBooks() : enchantment.func_92089_a(stack))) continue;
            for (int l = enchantment.func_77325_b(); l >= enchantment.func_77319_d(); l--) {
                if (enchantment.func_77321_a(l) <= level) {
                    fits.add(new EnchantmentData(enchantment, l));
                    break;
                }
            }
        }
        if (fits.isEmpty()) return stack;
        EnchantmentData chosen = fits.get(random.nextInt(fits.size()));
        if (book) return net.minecraft.item.ItemEnchantedBook.func_92111_a(chosen);
        Map<Enchantment, Integer> enchantments = func_82781_a(stack);
        enchantments.put(chosen.field_76302_b, chosen.field_76303_c);
        func_82782_a(enchantments, stack);
        return stack;
    }
}
