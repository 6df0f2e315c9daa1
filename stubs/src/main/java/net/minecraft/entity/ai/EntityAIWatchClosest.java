// Stand-in for Minecraft 1.12.2's EntityAIWatchClosest: now and then a mob looks at the nearest entity of a class
// within range for a while.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving entity;
    private final Class<? extends Entity> watchedClass;
    private final float range;
    private final float chance;
    protected Entity field_75334_a;
    private int lookTime;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTargetClass, float maxDistance) {
        this(entity, watchTargetClass, maxDistance, 0.02F);
    }

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTargetClass, float maxDistance, float chance) {
        this.entity = entity;
        this.watchedClass = watchTargetClass;
        this.range = maxDistance;
        this.chance = chance;
        func_75248_a(2);
    }

    @Override
    public boolean func_75250_a() {
        if (entity.func_70681_au().nextFloat() >= chance) return false;
        // Minecraft first takes the mob's attack target, if it has one, as the entity to watch.
        // This stub always scans for the nearest entity instead.
        field_75334_a = null;
        double best = range * range;
        for (Entity other : entity.field_70170_p.func_72872_a(watchedClass, entity.func_174813_aQ().func_72314_b(range, 3.0, range))) {
            if (other != entity && entity.func_70068_e(other) <= best) {
                field_75334_a = other;
                best = entity.func_70068_e(other);
            }
        }
        return field_75334_a != null;
    }

    @Override
    public boolean func_75253_b() {
        return field_75334_a.func_70089_S() && entity.func_70068_e(field_75334_a) <= range * range && lookTime > 0;
    }

    @Override
    public void func_75249_e() {
        lookTime = 40 + entity.func_70681_au().nextInt(40);
    }

    @Override
    public void func_75246_d() {
        entity.func_70671_ap().func_75651_a(field_75334_a, 10.0F, 40.0F);
        lookTime--;
    }
}
