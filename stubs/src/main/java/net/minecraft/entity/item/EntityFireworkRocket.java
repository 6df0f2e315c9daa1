// Stand-in for Minecraft 1.12.2's EntityFireworkRocket: a launched firework that rises for its flight time and then
// bursts (the stand-in draws no sparks).
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityFireworkRocket extends Entity {
    private final int lifetime;

    public EntityFireworkRocket(World world) {
        this(world, 0, 0, 0, ItemStack.field_190927_a);
    }

    public EntityFireworkRocket(World world, double x, double y, double z, ItemStack firework) {
        super(world);
        func_70107_b(x, y, z);
        NBTTagCompound tag = firework.func_179543_a("Fireworks");
        int flight = tag == null ? 1 : 1 + tag.func_74771_c("Flight");
        this.lifetime = 10 * flight + field_70146_Z.nextInt(6) + field_70146_Z.nextInt(7);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        func_70107_b(field_70165_t, field_70163_u + 0.5, field_70161_v);
        if (field_70173_aa > lifetime) func_70106_y();
    }
}
