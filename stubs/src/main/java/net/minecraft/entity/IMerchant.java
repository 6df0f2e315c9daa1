// Stand-in for Minecraft 1.12.2's IMerchant: something a player trades with.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;

public interface IMerchant {
    void func_70932_a_(EntityPlayer player);

    EntityPlayer func_70931_l_();

    MerchantRecipeList func_70934_b(EntityPlayer player);

    void func_70933_a(net.minecraft.village.MerchantRecipe recipe);
}
