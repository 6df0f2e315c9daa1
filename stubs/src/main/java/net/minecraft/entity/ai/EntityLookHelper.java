// Stand-in for Minecraft 1.12.2's EntityLookHelper: turns a mob's head (and the stand-in's body) toward what it looks at.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityLookHelper {
    private final EntityLiving entity;

    public EntityLookHelper(EntityLiving entity) {
        this.entity = entity;
    }

    public void func_75651_a(Entity target, float deltaYaw, float deltaPitch) {
        func_75650_a(target.field_70165_t, target.field_70163_u + target.func_70047_e(), target.field_70161_v, deltaYaw, deltaPitch);
    }

    /**
     * This stub ignores deltaYaw and deltaPitch. It snaps the head at once and sets the body yaw
     * too, while Minecraft turns the head at most those degrees per update.
     */
    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        double dx = x - entity.field_70165_t, dz = z - entity.field_70161_v;
        double dy = y - (entity.field_70163_u + entity.func_70047_e());
        entity.field_70759_as = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        entity.field_70177_z = entity.field_70759_as;
        entity.field_70125_A = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
    }
}
