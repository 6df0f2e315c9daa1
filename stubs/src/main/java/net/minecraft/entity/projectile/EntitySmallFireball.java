// Stand-in for Minecraft 1.12.2's EntitySmallFireball: a blaze's fireball, flying along its heading from its shooter.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySmallFireball extends Entity {
    public final EntityLivingBase field_70235_a;

    public EntitySmallFireball(World world, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(world);
        this.field_70235_a = shooter;
        func_70105_a(0.3125F, 0.3125F);
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        // Unlike Minecraft, no Gaussian spread is added and this sets the motion, not an
        // acceleration.
        double length = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (length > 0) {
            field_70159_w = accelX / length * 0.1;
            field_70181_x = accelY / length * 0.1;
            field_70179_y = accelZ / length * 0.1;
        }
    }
}
