// Stand-in for Minecraft 1.12.2's EntityTippedArrow: an arrow that may carry a potion, given to what it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.world.World;

public class EntityTippedArrow extends EntityArrow {
    private PotionType potion;

    public EntityTippedArrow(World world) {
        super(world);
    }

    public EntityTippedArrow(World world, EntityLivingBase shooter) {
        super(world, shooter);
    }

    public void func_184555_a(ItemStack stack) {
        // Only the potion type is kept; Minecraft also keeps the stack's custom effects and
        // colour.
        potion = PotionUtils.func_185191_c(stack);
    }

    @Override
    protected void func_184548_a(EntityLivingBase living) {
        if (potion == null) return;
        for (PotionEffect effect : potion.func_185170_a()) living.func_70690_d(new PotionEffect(effect.func_188419_a(),
                Math.max(effect.getDuration() / 8, 1), effect.func_76458_c()));
    }
}
