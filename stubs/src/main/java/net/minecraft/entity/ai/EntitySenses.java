// Stand-in for Minecraft 1.12.2's EntitySenses: whether a mob can see another.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntitySenses {
    private final EntityLiving entity;

    public EntitySenses(EntityLiving entity) {
        this.entity = entity;
    }

    public boolean func_75522_a(Entity other) {
        return entity.func_70685_l(other);
    }
}
