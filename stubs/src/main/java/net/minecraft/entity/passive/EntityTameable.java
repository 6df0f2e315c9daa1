// Stand-in for Minecraft 1.12.2's EntityTameable: an animal a player can tame.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    private boolean tamed;

    public EntityTameable(World world) {
        super(world);
    }

    private java.util.UUID ownerId;

    public void func_184754_b(java.util.UUID id) {
        ownerId = id;
    }

    public net.minecraft.entity.EntityLivingBase func_70902_q() {
        return ownerId == null ? null : field_70170_p.func_152378_a(ownerId);
    }

    public boolean func_70909_n() {
        return tamed;
    }

    public void func_70903_f(boolean value) {
        tamed = value;
    }
}
