// Stand-in for Minecraft 1.12.2's EntityZombie: a monster that targets the nearest villager in sight.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World world) {
        super(world);
    }

    @Override
    protected void func_184651_r() {
        field_70715_bh.func_75776_a(3, new net.minecraft.entity.ai.EntityAINearestAttackableTarget<>(this,
                net.minecraft.entity.passive.EntityVillager.class, true));
    }
}
