// Stand-in for Minecraft 1.12.2's DamageSource: a named kind of damage, and who dealt it.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
    public static final DamageSource field_76368_d = new DamageSource("inWall");

    public final String field_76373_n;
    private boolean explosion;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    public DamageSource func_94540_d() {
        explosion = true;
        return this;
    }

    public boolean func_94541_c() {
        return explosion;
    }

    /** The entity that caused the damage, as the shooter of a projectile. */
    public Entity func_76346_g() {
        return null;
    }

    /** The entity that struck, as the projectile itself. */
    public Entity func_76364_f() {
        return func_76346_g();
    }
}
