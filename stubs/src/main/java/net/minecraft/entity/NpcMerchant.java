// Stand-in for Minecraft 1.12.2's NpcMerchant: the client's copy of the merchant its player trades with, holding the
// offers the server sent.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/**
 * Holds the offers it is given; world and position come from the customer.
 */
public class NpcMerchant implements IMerchant {
    private final EntityPlayer customer;
    private MerchantRecipeList recipes;

    public NpcMerchant(EntityPlayer customer) {
        this.customer = customer;
    }

    @Override
    public void func_70932_a_(EntityPlayer player) {
    }

    @Override
    public EntityPlayer func_70931_l_() {
        return customer;
    }

    @Override
    public MerchantRecipeList func_70934_b(EntityPlayer player) {
        return recipes;
    }

    /**
     * Ignored here, unlike Minecraft, which counts the recipe's use.
     */
    @Override
    public void func_70933_a(MerchantRecipe recipe) {
    }

    @Override
    public void func_70930_a(MerchantRecipeList recipes) {
        this.recipes = recipes;
    }

    @Override
    public void func_110297_a_(net.minecraft.item.ItemStack stack) {
    }

    @Override
    public World func_190670_t_() {
        return customer.field_70170_p;
    }

    @Override
    public BlockPos func_190671_u_() {
        return new BlockPos(customer);
    }
}
