// Stand-in for Minecraft 1.12.2's TileEntityLockableLoot: a named container tile entity over a list of stacks, which
// may name a loot table to fill it from when first opened.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public abstract class TileEntityLockableLoot extends TileEntityLockable {
    protected ResourceLocation lootTable;
    protected String field_190577_o;

    protected abstract NonNullList<ItemStack> func_190576_q();

    protected boolean func_184283_b(NBTTagCompound tag) {
        if (!tag.func_150297_b("LootTable", 8)) return false;
        // Only the table name is read; the game also reads "LootTableSeed", which this stub drops.
        lootTable = new ResourceLocation(tag.func_74779_i("LootTable"));
        return true;
    }

    protected boolean func_184282_c(NBTTagCompound tag) {
        if (lootTable == null) return false;
        // Unlike the game, no "LootTableSeed" is written.
        tag.func_74778_a("LootTable", lootTable.toString());
        return true;
    }

    /** Fills the inventory from its loot table once; the stand-in's world has no loot tables, so a named table stays
     *  unfilled. */
    public void func_184281_d(EntityPlayer player) {
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        if (tag.func_150297_b("CustomName", 8)) field_190577_o = tag.func_74779_i("CustomName");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        if (func_145818_k_()) tag.func_74778_a("CustomName", field_190577_o);
        return tag;
    }

    @Override
    public boolean func_145818_k_() {
        return field_190577_o != null && !field_190577_o.isEmpty();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return func_190576_q().get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack taken = ItemStackHelper.getAndSplit(func_190576_q(), index, count);
        if (!taken.func_190926_b()) func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.getAndRemove(func_190576_q(), index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // The game cuts the stack down to the slot limit before storing; this stub stores it as
        // given.
        func_190576_q().set(index, stack);
        func_70296_d();
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return field_145850_b.func_175625_s(field_174879_c) == this
                && player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                        field_174879_c.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public void func_174888_l() {
        func_190576_q().clear();
    }
}
