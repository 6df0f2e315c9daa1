package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;
import com.google.common.base.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/**
 * Shared targeting helpers.
 *
 * <p>{@link #restrict(EntityLiving, Class, TargetTest)} wraps the target selector
 * predicate of a {@link net.minecraft.entity.ai.EntityAINearestAttackableTarget}
 * so an extra test is applied in addition to the original one.
 *
 * <p>{@link #noticed(EntityLiving, EntityLivingBase)} limits how far away an
 * invisible target can be noticed.
 */
public final class Targeting {

    /// Obfuscated names of the private target class and selector fields of EntityAINearestAttackableTarget.
    private static final String TARGET_CLASS = "field_75307_b";
    private static final String SELECTOR = "field_82643_g";

    private Targeting() {
    }

    /**
     * True for anything except a villager child while
     * {@code ModConfig.mechanics.illagersSpareBabies} is enabled.
     */
    public static boolean sparesBaby(@Nullable EntityLivingBase target) {
        // Short-circuits: with the setting off every target passes, and a null target fails the
        // instanceof test, so it passes too.
        return !ModConfig.mechanics.illagersSpareBabies
                || !(target instanceof EntityVillager)
                || !target.func_70631_g_();
    }

    /**
     * True if the looker perceives the target. An invisible target is only
     * perceived within the follow range scaled by its visibility, but never
     * less than 2 blocks; anything visible is always perceived.
     */
    public static boolean noticed(EntityLiving looker, @Nullable EntityLivingBase target) {
        // Null targets, visible targets and the setting being off all count as noticed, so the
        // range check below only runs for invisible targets.
        if (target == null || !ModConfig.mechanics.invisibilityHides || !target.func_82150_aj()) {
            return true;
        }
        IAttributeInstance follow = looker.func_110148_a(SharedMonsterAttributes.field_111265_b);
        // 16 is used when the looker has no follow-range attribute.
        double range = follow == null ? 16.0D : follow.func_111126_e();
        // Example: follow range 16, sneaking, invisible, 2 of 4 armour slots filled gives 16 × 0.8
        // × 0.7 × 0.5 = 4.48 blocks. With no armour the factor is 0.07, so 1.12 is raised to the
        // 2-block floor.
        double reach = Math.max(range * visibility(looker, target), 2.0D);
        // Both sides are squared distances, so no square root is taken.
        return looker.func_70068_e(target) <= reach * reach;
    }

    /**
     * Visibility multiplier applied to a mob's detection range. Armour
     * only counts while invisible, and mob-specific headgear only counts against
     * its matching mob.
     */
    public static double visibility(@Nullable EntityLiving looker, EntityLivingBase target) {
        double factor = 1.0D;

        if (target.func_70093_af()) {
            factor *= 0.8D;
        }

        if (target.func_82150_aj()) {
            float cover = armorCover(target);
            // An invisible target with no armour still counts as 0.1 cover, so the factor never
            // drops to zero.
            if (cover < 0.1F) {
                cover = 0.1F;
            }
            factor *= 0.7D * cover;
        }

        // Without a looker no headgear can match a mob, so this step is skipped.
        if (looker != null) {
            ItemStack head = target.func_184582_a(EntityEquipmentSlot.HEAD);
            if (head.func_77973_b() == Items.field_151144_bL) {
                int type = head.func_77960_j();
                if ((looker instanceof EntitySkeleton && type == 0)
                        || (looker instanceof EntityZombie && type == 2)
                        || (looker instanceof EntityCreeper && type == 4)) {
                    factor *= 0.5D;
                }
            }
        }

        return factor;
    }

    /** Fraction of the target's armour slots that carry an item. */
    static float armorCover(EntityLivingBase target) {
        int worn = 0;
        int slots = 0;
        for (ItemStack stack : target.func_184193_aE()) {
            slots++;
            if (!stack.func_190926_b()) {
                worn++;
            }
        }
        // An entity with no armour slots gives 0 instead of dividing by zero.
        return slots == 0 ? 0.0F : (float) worn / (float) slots;
    }

    /**
     * Extra test a candidate target must pass. {@code owner} is the mob
     * doing the targeting.
     */
    public interface TargetTest {

        boolean allows(EntityLiving owner, EntityLivingBase candidate);
    }

    /**
     * Wraps the selection-target predicate of every
     * {@link EntityAINearestAttackableTarget} attached to {@code owner} whose target
     * class overlaps {@code targetClass}. The wrapper keeps the original
     * predicate, so the supplied test adds to the targeting it already had rather
     * than replacing it.
     *
     * @return the number of goals whose predicate now applies the test
     */
    public static int restrict(EntityLiving owner, Class<?> targetClass, TargetTest test) {
        int changed = 0;
        for (EntityAITasks.EntityAITaskEntry entry : owner.field_70715_bh.field_75782_a) {
            if (!(entry.field_75733_a instanceof EntityAINearestAttackableTarget)) {
                continue;
            }
            EntityAINearestAttackableTarget<?> task = (EntityAINearestAttackableTarget<?>) entry.field_75733_a;

            Class<?> cls = ObfuscationReflectionHelper.getPrivateValue(
                    EntityAINearestAttackableTarget.class, task, TARGET_CLASS);
            // Overlap in either direction counts, so goals aimed at a supertype or a subtype of
            // targetClass are both wrapped.
            if (cls == null || !(cls.isAssignableFrom(targetClass) || targetClass.isAssignableFrom(cls))) {
                continue;
            }

            @SuppressWarnings("unchecked")
            Predicate<Object> old = ObfuscationReflectionHelper.getPrivateValue(
                    EntityAINearestAttackableTarget.class, task, SELECTOR);

            // A goal that is already wrapped is left alone, so repeated calls never stack
            // wrappers. A later, different test is therefore not applied to that goal.
            if (old instanceof Restricted) {
                continue;
            }

            ObfuscationReflectionHelper.setPrivateValue(
                    EntityAINearestAttackableTarget.class, task,
                    new Restricted(old, owner, test), SELECTOR);
            changed++;
        }
        return changed;
    }

    /**
     * Apply the wrapped {@link TargetTest} on top of the original predicate
     */
    static final class Restricted implements Predicate<Object> {

        private final Predicate<Object> vanilla;
        private final EntityLiving owner;
        private final TargetTest test;

        Restricted(Predicate<Object> vanilla, EntityLiving owner, TargetTest test) {
            this.vanilla = vanilla;
            this.owner = owner;
            this.test = test;
        }

        @Override
        public boolean apply(@Nullable Object target) {
            // A null original predicate counts as passing. Non-living candidates skip the extra
            // test and face only the original one.
            return (vanilla == null || vanilla.apply(target))
                    && (!(target instanceof EntityLivingBase)
                        || test.allows(owner, (EntityLivingBase) target));
        }
    }
}
