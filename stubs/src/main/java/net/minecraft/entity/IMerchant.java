// Stand-in for Minecraft 1.12.2's IMerchant: something a player trades with, where it stands.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;

public interface IMerchant {
    void func_70932_a_(EntityPlayer player);

    EntityPlayer func_70931_l_();

    MerchantRecipeList func_70934_b(EntityPlayer player);

    void func_70933_a(net.minecraft.village.MerchantRecipe recipe);

    void func_70930_a(MerchantRecipeList recipes);

    /** Told of the result a payment would buy, or of an empty one. */
    void func_110297_a_(net.minecraft.item.ItemStack stack);

    net.minecraft.world.World func_190670_t_();

    net.minecraft.util.math.BlockPos func_190671_u_();
}
