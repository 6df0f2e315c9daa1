// Stand-in for Minecraft 1.12.2's EntityZombie: a monster that targets the nearest villager in sight and turns the
// villagers it kills into zombie villagers (always, as on hard difficulty).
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

    @Override
    public void onKillEntity(net.minecraft.entity.EntityLivingBase killed) {
        if (field_70170_p.field_72995_K || !(killed instanceof net.minecraft.entity.passive.EntityVillager)) return;
        EntityZombieVillager zombie = new EntityZombieVillager(field_70170_p);
        zombie.func_70012_b(killed.field_70165_t, killed.field_70163_u, killed.field_70161_v, killed.field_70177_z, killed.field_70125_A);
        field_70170_p.func_72838_d(zombie);
    }
}
