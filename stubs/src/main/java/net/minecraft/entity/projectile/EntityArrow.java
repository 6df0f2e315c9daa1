// Stand-in for Minecraft 1.12.2's EntityArrow: flies in a straight step each tick with drag and gravity; what it meets
// on the way (the nearest entity, else a block) is hit after Forge's impact event. An entity hit takes damage by the
// arrow's speed (a burning arrow sets it afire first) and the arrow is gone; a hit that is refused (a shield) sends it back; a block stops it.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class EntityArrow extends Entity implements IProjectile {
    public enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }

    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    public Entity field_70250_c;
    protected boolean field_70254_i;
    private boolean critical;
    private double damage = 2.0;
    private int ticksInAir;

    public EntityArrow(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World world, EntityLivingBase shooter) {
        this(world);
        field_70250_c = shooter;
        if (shooter instanceof EntityPlayer) field_70251_a = PickupStatus.ALLOWED;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1, shooter.field_70161_v);
    }

    public void func_70243_d(boolean value) {
        critical = value;
    }

    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        field_70159_w = (x / length + field_70146_Z.nextGaussian() * 0.0075 * inaccuracy) * velocity;
        field_70181_x = (y / length + field_70146_Z.nextGaussian() * 0.0075 * inaccuracy) * velocity;
        field_70179_y = (z / length + field_70146_Z.nextGaussian() * 0.0075 * inaccuracy) * velocity;
        field_70177_z = (float) Math.toDegrees(Math.atan2(field_70159_w, field_70179_y));
        field_70125_A = (float) Math.toDegrees(Math.atan2(field_70181_x, Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y)));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // A stuck arrow stays put for good here, unlike Minecraft, which despawns it after 1200
        // ticks in the ground and lets it fall when its block is gone.
        if (field_70254_i) return;
        ticksInAir++;
        Vec3d start = new Vec3d(field_70165_t, field_70163_u, field_70161_v);
        Vec3d end = start.func_72441_c(field_70159_w, field_70181_x, field_70179_y);
        RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
        if (hit != null) end = hit.field_72307_f;
        Entity entity = func_184551_a(start, end);
        if (entity != null) hit = new RayTraceResult(entity);
        if (hit != null && hit.field_72308_g instanceof EntityPlayer && field_70250_c instanceof EntityPlayer
                && !((EntityPlayer) field_70250_c).func_96122_a((EntityPlayer) hit.field_72308_g)) hit = null;
        if (hit != null && !ForgeEventFactory.onProjectileImpact(this, hit)) func_184549_a(hit);
        if (field_70254_i || field_70128_L) return;
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        // Drag is always 0.99 here, unlike Minecraft, which slows an arrow in water by 0.6
        // instead.
        field_70159_w *= 0.99;
        field_70181_x = field_70181_x * 0.99 - 0.05;
        field_70179_y *= 0.99;
    }

    protected void func_184549_a(RayTraceResult result) {
        Entity entity = result.field_72308_g;
        if (entity == null) {
            func_70107_b(result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c);
            field_70159_w = field_70181_x = field_70179_y = 0;
            field_70254_i = true;
            return;
        }
        int amount = MathHelper.func_76143_f(MathHelper.func_76133_a(
                field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y) * damage);
        if (critical) amount += field_70146_Z.nextInt(amount / 2 + 2);
        DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
        // Any burning arrow sets the target afire, and any accepted hit removes the arrow, unlike
        // Minecraft, which spares endermen both.
        if (func_70027_ad()) entity.func_70015_d(5);
        if (entity.func_70097_a(source, amount)) {
            // Only the arrow's own hit effect runs here; Minecraft also counts the arrow stuck in
            // the entity and applies knockback and the shooter's enchantments.
            if (entity instanceof EntityLivingBase) func_184548_a((EntityLivingBase) entity);
            func_70106_y();
        } else {
            field_70159_w *= -0.1;
            field_70181_x *= -0.1;
            field_70179_y *= -0.1;
            field_70177_z += 180.0F;
            ticksInAir = 0;
        }
    }

    /** What a hit living entity gets beyond the damage. */
    protected void func_184548_a(EntityLivingBase living) {
    }

    /** The nearest collidable entity the step crosses; the shooter is passed over for the first 5 ticks. */
    protected Entity func_184551_a(Vec3d start, Vec3d end) {
        Entity nearest = null;
        double best = 0;
        for (Entity entity : field_70170_p.func_175674_a(this, func_174813_aQ().func_72321_a(field_70159_w, field_70181_x,
                field_70179_y).func_186662_g(1.0), e -> EntitySelectors.field_180132_d.apply(e) && e.func_70067_L()
                && (e != field_70250_c || ticksInAir >= 5))) {
            RayTraceResult hit = entity.func_174813_aQ().func_186662_g(0.3).func_72327_a(start, end);
            if (hit == null) continue;
            double distance = start.func_72436_e(hit.field_72307_f);
            if (nearest == null || distance < best) {
                nearest = entity;
                best = distance;
            }
        }
        return nearest;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74757_a("inGround", field_70254_i);
        compound.func_74774_a("pickup", (byte) field_70251_a.ordinal());
        compound.setDouble("damage", damage);
        compound.func_74757_a("crit", critical);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        field_70254_i = compound.func_74767_n("inGround");
        field_70251_a = PickupStatus.values()[compound.func_74771_c("pickup")];
        if (compound.func_74764_b("damage")) damage = compound.getDouble("damage");
        critical = compound.func_74767_n("crit");
    }
}
