// Stand-in for Minecraft 1.12.2's EntityDamageSourceIndirect: damage dealt by one entity (a projectile) for another.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends DamageSource {
    private final Entity direct;
    private final Entity indirect;

    public EntityDamageSourceIndirect(String type, Entity direct, Entity indirect) {
        super(type);
        this.direct = direct;
        this.indirect = indirect;
    }

    @Override
    public Entity func_76364_f() {
        return direct;
    }

    @Override
    public Entity func_76346_g() {
        return indirect;
    }
}
