// Stand-in for Minecraft 1.12.2's ItemEnchantedBook: makes an enchanted book storing one enchantment.
package net.minecraft.item;

import java.util.Collections;

import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Items;

public class ItemEnchantedBook extends Item {
    public static ItemStack func_92111_a(EnchantmentData data) {
        ItemStack book = new ItemStack(Items.field_151134_bR);
        EnchantmentHelper.func_82782_a(Collections.singletonMap(data.field_76302_b, data.field_76303_c), book);
        return book;
    }
}
