// Stand-in for Minecraft 1.12.2's EntityTNTPrimed: lit TNT that explodes with size 4 when its fuse (80 ticks) runs out.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityTNTPrimed extends Entity {
    private int fuse = 80;

    public EntityTNTPrimed(World world) {
        super(world);
        func_70105_a(0.98F, 0.98F);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (--fuse <= 0) {
            func_70106_y();
            if (!field_70170_p.field_72995_K) field_70170_p.func_72876_a(this, field_70165_t, field_70163_u + field_70131_O / 16.0, field_70161_v, 4.0F, true);
        }
    }
}
