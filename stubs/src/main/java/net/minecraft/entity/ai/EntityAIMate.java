// Stand-in for Minecraft 1.12.2's EntityAIMate: an animal in love walks to another of its kind in love within 8
// blocks; after 60 ticks together a child is born and both parents rest 6000 ticks.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntityAnimal;

public class EntityAIMate extends EntityAIBase {
    private final EntityAnimal animal;
    private final double speed;
    private EntityAnimal mate;
    private int spawnBabyDelay;

    public EntityAIMate(EntityAnimal animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        if (!animal.func_70880_s()) return false;
        mate = null;
        double best = Double.MAX_VALUE;
        for (EntityAnimal other : animal.field_70170_p.func_72872_a(animal.getClass(), animal.func_174813_aQ().func_186662_g(8.0D))) {
            double dist = animal.func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
            if (other != animal && other.func_70880_s() && dist < best) {
                mate = other;
                best = dist;
            }
        }
        return mate != null;
    }

    @Override
    public boolean func_75253_b() {
        return mate.func_70089_S() && mate.func_70880_s() && spawnBabyDelay < 60;
    }

    @Override
    public void func_75251_c() {
        mate = null;
        spawnBabyDelay = 0;
    }

    @Override
    public void func_75246_d() {
        animal.func_70661_as().func_75497_a(mate, speed);
        if (++spawnBabyDelay >= 60 && animal.func_70092_e(mate.field_70165_t, mate.field_70163_u, mate.field_70161_v) < 9.0D) {
            EntityAgeable child = animal.func_90011_a(mate);
            if (child == null) return;
            animal.func_70873_a(6000);
            mate.func_70873_a(6000);
            animal.func_70875_t();
            mate.func_70875_t();
            child.func_70873_a(-24000);
            child.func_70012_b(animal.field_70165_t, animal.field_70163_u, animal.field_70161_v, 0.0F, 0.0F);
            animal.field_70170_p.func_72838_d(child);
        }
    }
}
