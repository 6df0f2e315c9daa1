/*
 * Tipped arrow that hands its piercing behaviour to a Piercing helper. Each tick passes
 * field_70254_i to the helper before vanilla's update. Hits go through the helper, and entity
 * searches along the flight path use it whenever its level is above 0. The helper's state is
 * written and read with the arrow's NBT.
 */
package com.midezo.villagerbackport.crossbow;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Vanilla's tipped arrow with the crossbow's piercing added.
 */
public class EntityCrossbowArrow extends EntityTippedArrow implements Piercing.Arrow {
    /**
     * One helper per arrow, built with this arrow so it can call back hit and read its state.
     */
    private final Piercing piercing = new Piercing(this);

    public EntityCrossbowArrow(World world) {
        super(world);
    }

    public EntityCrossbowArrow(World world, EntityLivingBase shooter) {
        super(world, shooter);
    }

    @Override
    public Piercing piercing() {
        return piercing;
    }

    @Override
    public void func_70071_h_() {
        // Runs before super so the helper sees the flag as it was before this tick's movement.
        piercing.tick(field_70254_i);
        super.func_70071_h_();
    }

    /**
     * Hits go through piercing, which calls back {@link #hit}.
     */
    @Override
    protected void func_184549_a(RayTraceResult result) {
        piercing.onHit(result);
    }

    /**
     * Vanilla's hit handling.
     */
    @Override
    public void hit(RayTraceResult result) {
        super.func_184549_a(result);
    }

    @Override
    @Nullable
    protected Entity func_184551_a(Vec3d start, Vec3d end) {
        // At piercing level 0 this is vanilla's search.
        return piercing.level() > 0
                ? piercing.findEntityOnPath(start, end)
                : super.func_184551_a(start, end);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Written after vanilla's fields in the same compound and read back in the same order.
        piercing.write(compound);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        piercing.read(compound);
    }
}
