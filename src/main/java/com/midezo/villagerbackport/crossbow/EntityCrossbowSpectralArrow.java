/*
 * Sends a crossbow spectral arrow's impacts and path entity search through a Piercing helper that
 * shares the arrow's state. Each tick first lets the helper see the in-ground flag, then runs the
 * normal arrow update. Impacts go to the helper, while hit() still gives access to the base impact
 * behaviour. Piercing data is saved and loaded with the arrow's own NBT.
 */
package com.midezo.villagerbackport.crossbow;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntitySpectralArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/** Spectral arrow fired from a crossbow, with piercing support. */
public class EntityCrossbowSpectralArrow extends EntitySpectralArrow implements Piercing.Arrow {

    private final Piercing piercing = new Piercing(this);

    public EntityCrossbowSpectralArrow(World worldIn) {
        super(worldIn);
    }

    public EntityCrossbowSpectralArrow(World worldIn, EntityLivingBase shooter) {
        super(worldIn, shooter);
    }

    @Override
    public Piercing piercing() {
        return piercing;
    }

    @Override
    public void func_70071_h_() {
        // The helper sees the in-ground flag as it stands before this tick's movement.
        piercing.tick(this.field_70254_i);
        super.func_70071_h_();
    }

    @Override
    protected void func_184549_a(RayTraceResult hit) {
        // The base impact is not run directly here; the helper receives every hit.
        piercing.onHit(hit);
    }

    @Override
    public void hit(RayTraceResult hit) {
        // Exposes the base spectral-arrow impact, which the overridden method above no longer
        // calls.
        super.func_184549_a(hit);
    }

    @Override
    @Nullable
    protected Entity func_184551_a(Vec3d start, Vec3d end) {
        // At piercing level 0, the base entity search is used unchanged.
        return piercing.level() > 0 ? piercing.findEntityOnPath(start, end) : super.func_184551_a(start, end);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        piercing.write(compound);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        piercing.read(compound);
    }
}
