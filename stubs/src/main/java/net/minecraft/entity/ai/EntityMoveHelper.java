// Stand-in for Minecraft 1.12.2's EntityMoveHelper: the spot and speed a mob is told to move at this tick.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityMoveHelper {
    public double posX;
    public double posY;
    public double posZ;
    public double speed;
    private boolean update;

    public EntityMoveHelper(EntityLiving entity) {
    }

    /** Each tick the mob's movement is updated; the stand-in's navigator does the walking, so nothing is left here. */
    public void func_75642_a(double x, double y, double z, double speedIn) {
        posX = x;
        posY = y;
        posZ = z;
        speed = speedIn;
        update = true;
    }

    public boolean func_75640_a() {
        return update;
    }

    public double func_75638_b() {
        return speed;
    }

    /** Takes up the spot it was told to move to; it then waits for the next. */
    public void func_75641_c() {
        update = false;
    }
}
