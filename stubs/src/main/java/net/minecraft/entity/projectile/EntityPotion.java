// Stand-in for Minecraft 1.12.2's EntityPotion: a thrown potion, with its thrower and its potion item.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Unlike the game's potion, which extends EntityThrowable and splashes on impact, this stub
 * extends Entity directly and has no impact handling.
 */
public class EntityPotion extends Entity {
    private EntityLivingBase thrower;
    private ItemStack potion = ItemStack.field_190927_a;

    public EntityPotion(World world) {
        super(world);
    }

    public EntityPotion(World world, EntityLivingBase thrower, ItemStack potion) {
        super(world);
        this.thrower = thrower;
        this.potion = potion;
        func_70107_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() - 0.1, thrower.field_70161_v);
    }

    public EntityLivingBase func_85052_h() {
        return thrower;
    }

    public ItemStack func_184543_l() {
        return potion;
    }

    public void func_184541_a(ItemStack stack) {
        potion = stack;
    }
}
