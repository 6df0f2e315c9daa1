// Stand-in for Minecraft 1.12.2's EntityAIMate: an animal in love walks to the nearest mate within 8 blocks it can
// breed with; after 60 ticks near it a child of the two is born, both parents wait 6000 ticks and love ends.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class EntityAIMate extends EntityAIBase {
    private final EntityAnimal animal;
    private final double moveSpeed;
    private EntityAnimal targetMate;
    private int spawnBabyDelay;

    public EntityAIMate(EntityAnimal animal, double speed) {
        this.animal = animal;
        this.moveSpeed = speed;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        if (!animal.func_70880_s()) return false;
        targetMate = null;
        for (EntityAnimal other : animal.field_70170_p.func_72872_a(animal.getClass(), animal.func_174813_aQ().func_186662_g(8.0))) {
            if (animal.func_70878_b(other) && (targetMate == null || animal.func_70068_e(other) < animal.func_70068_e(targetMate))) {
                targetMate = other;
            }
        }
        return targetMate != null;
    }

    @Override
    public boolean func_75253_b() {
        return targetMate.func_70089_S() && targetMate.func_70880_s() && spawnBabyDelay < 60;
    }

    @Override
    public void func_75251_c() {
        targetMate = null;
        spawnBabyDelay = 0;
    }

    @Override
    public void func_75246_d() {
        animal.func_70671_ap().func_75651_a(targetMate, 10.0F, animal.func_70646_bf());
        animal.func_70661_as().func_75497_a(targetMate, moveSpeed);
        if (++spawnBabyDelay >= 60 && animal.func_70068_e(targetMate) < 9.0) spawnBaby();
    }

    private void spawnBaby() {
        EntityAgeable child = animal.func_90011_a(targetMate);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(animal, targetMate, child);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        child = event.getChild();
        animal.func_70873_a(6000);
        targetMate.func_70873_a(6000);
        animal.func_70875_t();
        targetMate.func_70875_t();
        if (cancelled || child == null) return;
        child.func_70873_a(-24000);
        child.func_70012_b(animal.field_70165_t, animal.field_70163_u, animal.field_70161_v, 0.0F, 0.0F);
        // Minecraft also drops experience orbs when mob loot is on and credits the breeding
        // player; this stub spawns only the child.
        animal.field_70170_p.func_72838_d(child);
    }
}
