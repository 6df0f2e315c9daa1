// Stand-in for Minecraft 1.12.2's DamageSource: the kind of damage, what dealt it and its flags.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.EntityArrow;

public class DamageSource {
    public static final DamageSource field_76368_d = new DamageSource("inWall");
    public static final DamageSource field_82727_n = new DamageSource("wither");
    public static final DamageSource field_76379_h = new DamageSource("fall");
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld");

    public final String field_76373_n;
    private boolean explosion;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    public static DamageSource func_76358_a(net.minecraft.entity.EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource func_76353_a(EntityArrow arrow, Entity shooter) {
        return new EntityDamageSourceIndirect("arrow", arrow, shooter);
    }

    /** The entity that hit, e.g. the arrow; the one behind the hit unless it hit through another. */
    public Entity func_76364_f() {
        return func_76346_g();
    }

    /** The entity behind the hit, e.g. the arrow's shooter. */
    public Entity func_76346_g() {
        return null;
    }

    private boolean unblockable;

    public DamageSource func_76348_h() {
        unblockable = true;
        return this;
    }

    public boolean func_76363_c() {
        return unblockable;
    }

    /** Where the damage comes from: the hitting entity's position, or none. */
    public net.minecraft.util.math.Vec3d func_188404_v() {
        Entity from = func_76364_f();
        return from == null ? null : new net.minecraft.util.math.Vec3d(from.field_70165_t, from.field_70163_u, from.field_70161_v);
    }

    public DamageSource func_94540_d() {
        explosion = true;
        return this;
    }
}
