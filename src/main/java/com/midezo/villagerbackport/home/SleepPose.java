package com.midezo.villagerbackport.home;

import java.lang.reflect.Method;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Shrinks the bounding box of a sleeping villager and restores it once the villager is awake.
 * <p>
 * A sleeping villager also takes no damage from being inside a wall.
 **/
public final class SleepPose {

    /**
     * The size of a standing villager.
     **/
    private static final float STANDING_WIDTH = 0.6F, STANDING_HEIGHT = 1.95F;

    /**
     * The width and height of a sleeping villager.
     **/
    private static final float SLEEPING_SIZE = 0.2F;

    /**
     * Looked up once when the class initializes, under both the development and the runtime name,
     * so a failed lookup shows up then rather than at the first resize.
     */
    private static final Method SET_SIZE = ReflectionHelper.findMethod(EntityAgeable.class, "setSize", "func_70105_a",
            float.class, float.class);

    /**
     * Gives the villager the bounding box of a sleeping or a standing villager, unless it already has it.
     *
     * @param villager The villager.
     * @param asleep Whether to take the bounding box of a sleeping villager.
     **/
    public static void apply(EntityVillager villager, boolean asleep) {
        float width = asleep ? SLEEPING_SIZE : STANDING_WIDTH;
        float height = asleep ? SLEEPING_SIZE : STANDING_HEIGHT;

        // Children are half the size.

        float babyModifier = villager.func_70631_g_() ? 0.5F : 1.0F;

        // Compares with a tolerance against the scaled target size, so float drift does not cause
        // a resize every tick. For example, an asleep child targets 0.1 by 0.1.
        if (Math.abs(villager.field_70130_N - width * babyModifier) < 0.0001F
                && Math.abs(villager.field_70131_O - height * babyModifier) < 0.0001F)
            return;

        try {
            // Passes the unscaled size. The age scaling below halves it for a child, so 0.6 by
            // 1.95 becomes 0.3 by 0.975.
            SET_SIZE.invoke(villager, width, height);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Could not resize a villager", ex);
        }

        // Apply the age scaling to the new size, then set the position again so the
        // bounding box is rebuilt around it.

        villager.func_98054_a(villager.func_70631_g_());
        villager.func_70107_b(villager.field_70165_t, villager.field_70163_u, villager.field_70161_v);
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Runs for every living entity each tick, so non-villagers and worlds with field_72995_K
        // set leave at once.
        if (!(event.getEntity() instanceof EntityVillager))
            return;
        else if (event.getEntity().field_70170_p.field_72995_K)
            return;

        final EntityVillager villager = (EntityVillager) event.getEntity();
        apply(villager, HomeSite.isSleeping(villager));
    }

    @SubscribeEvent
    public void onAttack(LivingAttackEvent event) {
        // Reference comparison: only the shared field_76368_d instance is cancelled, and every
        // other damage source passes through untouched.
        if (event.getSource() != DamageSource.field_76368_d)
            return;
        else if (!(event.getEntity() instanceof EntityVillager))
            return;

        final EntityVillager villager = (EntityVillager) event.getEntity();

        if (villager.field_70170_p.field_72995_K)
            return;
        else if (HomeSite.isSleeping(villager))
            event.setCanceled(true); // No suffocation while asleep.
    }
}
