// Stand-in for Minecraft 1.12.2's ItemPotion: a potion, drunk for 32 ticks, then its effects go to the drinker and an
// empty bottle is left.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.world.World;

public class ItemPotion extends Item {
    @Override
    public int func_77626_a(ItemStack stack) {
        return 32;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.DRINK;
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        if (!world.field_72995_K) {
            for (PotionEffect effect : PotionUtils.func_185189_a(stack)) entity.func_70690_d(new PotionEffect(effect));
        }
        stack.func_190918_g(1);
        return stack.func_190926_b() ? new ItemStack(Items.field_151069_bo) : stack;
    }
}
