// Stand-in for Minecraft 1.12.2's MerchantRecipeList: a merchant's offers, saved as "Recipes" and sent as that NBT.
package net.minecraft.village;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    public MerchantRecipeList() {
    }

    public MerchantRecipeList(NBTTagCompound tag) {
        NBTTagList recipes = tag.func_150295_c("Recipes", 10);
        for (int i = 0; i < recipes.func_74745_c(); i++) add(new MerchantRecipe(recipes.func_150305_b(i)));
    }

    public NBTTagCompound func_77202_a() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList recipes = new NBTTagList();
        for (MerchantRecipe recipe : this) recipes.func_74742_a(recipe.func_77395_g());
        tag.func_74782_a("Recipes", recipes);
        return tag;
    }

    /** Sends the offers to a client: here, their NBT. */
    public void func_151391_a(net.minecraft.network.PacketBuffer buffer) {
        buffer.func_150786_a(func_77202_a());
    }

    public static MerchantRecipeList func_151390_b(net.minecraft.network.PacketBuffer buffer) {
        try {
            return new MerchantRecipeList(buffer.func_150793_b());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
