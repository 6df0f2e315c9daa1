// Stand-in for Minecraft 1.12.2's EntityItem: a stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack item = ItemStack.field_190927_a;
    private int pickupDelay;

    public EntityItem(World world) {
        super(world);
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        func_70107_b(x, y, z);
        this.item = stack;
    }

    public ItemStack func_92059_d() {
        return item;
    }

    public void func_92058_a(ItemStack stack) {
        item = stack;
    }

    public boolean func_174874_s() {
        return pickupDelay > 0;
    }

    public void func_174869_p() {
        pickupDelay = 10;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // In Minecraft a delay of 32767 never counts down, and items despawn at 6000 ticks of age.
        // This stub counts every delay down and never despawns items by age.
        if (pickupDelay > 0) pickupDelay--;
        if (item.func_190926_b()) func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74782_a("Item", item.func_77955_b(new NBTTagCompound()));
        tag.func_74777_a("PickupDelay", (short) pickupDelay);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        item = new ItemStack(tag.func_74775_l("Item"));
        pickupDelay = tag.func_74765_d("PickupDelay");
    }
}
