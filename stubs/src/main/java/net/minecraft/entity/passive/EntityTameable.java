// Stand-in for Minecraft 1.12.2's EntityTameable: an animal a player can tame, knowing its owner.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    private boolean tamed;
    private java.util.UUID ownerId;

    public EntityTameable(World world) {
        super(world);
    }

    public boolean func_70909_n() {
        return tamed;
    }

    public void func_70903_f(boolean value) {
        tamed = value;
    }

    public java.util.UUID func_184753_b() {
        return ownerId;
    }

    public void func_184754_b(java.util.UUID id) {
        ownerId = id;
    }
}
