package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.block.ModSounds;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;

/**
 * Controls the way a pillager uses a crossbow: approach the target, load the crossbow,
 * wait a moment and shoot.
 **/
public final class EntityAICrossbowAttack extends EntityAIBase {
    private final EntityPillager pillager;
    private final double speed;
    /**
     * Squared so it can be compared directly with distanceSq. A range of 8 gives 64.
     */
    private final float rangeSq;

    private enum State {
        /**
         * The crossbow is not loaded yet.
         **/
        UNCHARGED,
        /**
         * The crossbow is being loaded.
         **/
        CHARGING,
        /**
         * The crossbow is loaded.
         **/
        CHARGED,
        /**
         * The crossbow is loaded and the delay before shooting has passed.
         **/
        READY_TO_ATTACK
    }

    /**
     * Kept across stops. Only an interrupted charge falls back to UNCHARGED in func_75251_c, so a
     * loaded crossbow stays loaded.
     */
    private State state = State.UNCHARGED;
    private int seeTime;
    /**
     * While nonzero, the pillager does not approach and holds still until the shot. It reaches 0
     * again when the state turns READY_TO_ATTACK.
     */
    private int attackDelay;

    /**
     * The number of ticks since the start of charging. Determines the crossbow as ready.
     **/
    private int charge;

    public EntityAICrossbowAttack(EntityPillager pillager, double speed, float range) {
        this.pillager = pillager;
        this.speed = speed;
        this.rangeSq = range * range;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        return hasTarget() && pillager.isHoldingCrossbow();
    }

    /**
     * Keeps going while the target is alive and the pillager holds a crossbow, as long as the task
     * could start again or the pillager is still moving.
     **/
    @Override
    public boolean func_75253_b() {
        return hasTarget() && (func_75250_a() || !pillager.func_70661_as().func_75500_f())
                && pillager.isHoldingCrossbow();
    }

    private boolean hasTarget() {
        EntityLivingBase target = pillager.func_70638_az();
        return null != target && target.func_70089_S();
    }

    @Override
    public void func_75251_c() {
        pillager.func_184724_a(false);
        pillager.func_70624_b(null);
        seeTime = 0;
        if (state == State.CHARGING) {
            pillager.setCharging(false);
            state = State.UNCHARGED;
        }
    }

    @Override
    public void func_75246_d() {
        EntityLivingBase target = pillager.func_70638_az();
        if (null == target)
            return;

        boolean sees = pillager.func_70635_at().func_75522_a(target);
        // seeTime counts up while the target is seen and down while it is not. Any change of sight
        // resets it to 0 first.
        if (sees != seeTime > 0)
            seeTime = 0;

        seeTime += sees ? 1 : -1;

        final double distanceSq = pillager.func_70068_e(target);
        // The pillager approaches while out of range or after seeing the target for fewer than 5
        // ticks, but never during the pre-shot delay.
        boolean approach = (distanceSq > rangeSq || seeTime < 5) && attackDelay == 0;
        // Moves at full speed only while the crossbow is empty, and at half speed once charging or
        // loaded.
        if (approach)
            pillager.func_70661_as().func_75497_a(target, state == State.UNCHARGED ? speed : speed * 0.5);
        else
            pillager.func_70661_as().func_75499_g();

        pillager.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        pillager.func_184724_a(true);

        switch (state) {
        case UNCHARGED:
            // Charging starts only once the pillager has stopped approaching.
            if (!approach) {
                state = State.CHARGING;
                charge = 0;
                pillager.setCharging(true);
            }
            break;
        case CHARGING:
            tickCharge();
            break;
        case CHARGED:
            // Wait a short random delay before shooting.

            if (--attackDelay == 0)
                state = State.READY_TO_ATTACK;
            break;
        case READY_TO_ATTACK:
            // Shoot only while the target is in sight; otherwise keep the bolt loaded.

            if (sees) {
                pillager.func_82196_d(target, 1.0F);
                // Clears the charge on the held stack, so the next cycle has to load again.
                Crossbows.setCharged(pillager.func_184614_ca(), false);
                state = State.UNCHARGED;
            }
            break;
        }
    }

    /**
     * Continues the charge of the crossbow. If, after some number of ticks, the load is considered
     * to have been in progress for enough time, it makes the stack recharged.
     **/
    private void tickCharge() {
        final int total = pillager.chargeTicks();
        charge += 1;

        // A charge time of 0 finishes on the first tick. With total 25, the start sound plays at
        // tick 5, the middle sound at 13, and loading completes at 25.
        final float progress = total == 0 ? 1.0F : (float) charge / total;

        // Loading sounds at the start and the middle of the charge.

        if (charge == Math.max(1, Math.round(total * 0.2F)))
            pillager.func_184185_a(ModSounds.crossbowLoadingStart, 0.5F, 1.0F);
        else if (charge == Math.round(total * 0.5F))
            pillager.func_184185_a(ModSounds.crossbowLoadingMiddle, 0.5F, 1.0F);

        if (progress >= 1.0F) {
            // Pitch is 1 / (1 to 1.5) + 0.2, roughly 0.87 to 1.2.
            pillager.func_184185_a(ModSounds.crossbowLoadingEnd, 1.0F,
                    1.0F / (pillager.func_70681_au().nextFloat() * 0.5F + 1.0F) + 0.2F);
            Crossbows.setCharged(pillager.func_184614_ca(), true);

            pillager.setCharging(false);
            state = State.CHARGED;
            // The shot follows 20 to 39 ticks later, counted down in the CHARGED case.
            attackDelay = 20 + pillager.func_70681_au().nextInt(20);
        }
    }
}
