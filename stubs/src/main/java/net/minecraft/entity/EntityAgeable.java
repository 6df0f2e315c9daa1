// Stand-in for Minecraft 1.12.2's EntityAgeable: a mob that grows up; a negative age is a child's.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature {
    private int growingAge;

    public EntityAgeable(World world) {
        super(world);
    }

    public abstract EntityAgeable func_90011_a(EntityAgeable mate);

    public int func_70874_b() {
        return growingAge;
    }

    public void func_70873_a(int age) {
        growingAge = age;
    }

    /** Grows by the seconds given; a child grows no further than adult. */
    public void func_175501_a(int growthSeconds, boolean updateForcedAge) {
        int age = growingAge + growthSeconds * 20;
        growingAge = growingAge < 0 ? Math.min(age, 0) : age;
    }

    public boolean func_70631_g_() {
        return growingAge < 0;
    }

    private float adultWidth = -1, adultHeight;

    @Override
    protected void func_70105_a(float width, float height) {
        adultWidth = width;
        adultHeight = height;
        func_98054_a(func_70631_g_());
    }

    /** A child is half the size of an adult. */
    public void func_98054_a(boolean child) {
        if (adultWidth < 0) return;
        float scale = child ? 0.5F : 1.0F;
        super.func_70105_a(adultWidth * scale, adultHeight * scale);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (growingAge < 0) growingAge++;
        else if (growingAge > 0) growingAge--;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Age", growingAge);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        growingAge = tag.func_74762_e("Age");
    }
}
