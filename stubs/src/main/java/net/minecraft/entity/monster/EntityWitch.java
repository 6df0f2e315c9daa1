// Stand-in for Minecraft 1.12.2's EntityWitch: a monster that, with an attack target within ten blocks, throws a
// splash potion at it every three seconds.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityWitch extends EntityMob implements IRangedAttackMob {
    private int attackCooldown;

    public EntityWitch(World world) {
        super(world);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        EntityLivingBase target = func_70638_az();
        if (attackCooldown > 0) attackCooldown--;
        else if (target != null && target.func_70089_S() && func_70068_e(target) <= 100.0) {
            func_82196_d(target, 1.0F);
            attackCooldown = 60;
        }
    }

    @Override
    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        field_70170_p.func_72838_d(new EntityPotion(field_70170_p, this, new ItemStack(Items.field_185155_bH)));
    }

    @Override
    public void func_184724_a(boolean swingingArms) {
    }
}
