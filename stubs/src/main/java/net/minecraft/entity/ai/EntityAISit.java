// Stand-in for Minecraft 1.12.2's EntityAISit: a tamed animal ordered to sit stays sitting, stopping where it stands.
package net.minecraft.entity.ai;

import net.minecraft.entity.passive.EntityTameable;

public class EntityAISit extends EntityAIBase {
    private final EntityTameable tameable;
    private boolean isSitting;

    public EntityAISit(EntityTameable entity) {
        this.tameable = entity;
        func_75248_a(5);
    }

    @Override
    public boolean func_75250_a() {
        return tameable.func_70909_n() && !tameable.func_70090_H() && isSitting;
    }

    @Override
    public void func_75249_e() {
        tameable.func_70661_as().func_75499_g();
        tameable.func_70904_g(true);
    }

    @Override
    public void func_75251_c() {
        tameable.func_70904_g(false);
    }

    public void func_75270_a(boolean sitting) {
        isSitting = sitting;
    }
}
