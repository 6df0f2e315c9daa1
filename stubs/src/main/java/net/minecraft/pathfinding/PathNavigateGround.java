// Stand-in for Minecraft 1.12.2's PathNavigateGround: the navigator of mobs that walk.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PathNavigateGround extends PathNavigate {
    public PathNavigateGround(EntityLiving entity, World world) {
        // Unlike the game, this stub ignores the world argument.
        super(entity);
    }

    private boolean enterDoors;
    private boolean breakDoors;

    public boolean func_179686_g() {
        return enterDoors;
    }

    public void func_179691_c(boolean value) {
        enterDoors = value;
    }

    public void func_179688_b(boolean value) {
        breakDoors = value;
    }
}
