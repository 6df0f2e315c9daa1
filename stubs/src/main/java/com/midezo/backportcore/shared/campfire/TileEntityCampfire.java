// Stand-in for backportcore's TileEntityCampfire, written from its callers: the campfire's four cooking slots, each
// holding one food item with the time it cooks for, saved with the tile entity.
package com.midezo.backportcore.shared.campfire;

import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

public class TileEntityCampfire extends TileEntity {
    private final ItemStack[] food = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};
    private final int[] cookTimes = new int[4];

    /** Puts one item of the stack in a free slot if the campfire cooks it, taking it from the stack. */
    public boolean placeFood(ItemStack stack, int cookTime) {
        boolean cooks = false;
        for (Map.Entry<ItemStack, ItemStack> recipe : CampfireRecipes.recipes().entrySet()) {
            cooks |= recipe.getKey().func_77973_b() == stack.func_77973_b();
        }
        for (int slot = 0; cooks && slot < food.length; slot++) {
            if (food[slot].func_190926_b()) {
                food[slot] = stack.func_77979_a(1);
                cookTimes[slot] = cookTime;
                return true;
            }
        }
        return false;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        NBTTagList items = tag.func_150295_c("Items", 10);
        for (int slot = 0; slot < food.length && slot < items.func_74745_c(); slot++) {
            food[slot] = new ItemStack(items.func_150305_b(slot));
            cookTimes[slot] = items.func_150305_b(slot).func_74762_e("CookTime");
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        NBTTagList items = new NBTTagList();
        for (int slot = 0; slot < food.length; slot++) {
            NBTTagCompound item = food[slot].func_77955_b(new NBTTagCompound());
            item.func_74768_a("CookTime", cookTimes[slot]);
            items.func_74742_a(item);
        }
        tag.func_74782_a("Items", items);
        return super.func_189515_b(tag);
    }
}
