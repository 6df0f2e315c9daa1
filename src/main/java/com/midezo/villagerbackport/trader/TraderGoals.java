/*
 * AI tasks for the wandering trader, each holding the trader and reading its state through its
 * accessors. LookAtCustomer and TradeWithPlayer keep it facing and standing still for its current
 * customer; WanderToTarget walks it toward its wander target in hops of at most ten blocks and
 * clears the target when it stops; UseItem puts an item in its main hand, waits for the use to end
 * and plays a disappeared or reappeared sound. The mutex bits set in the constructors decide which
 * tasks may run together.
 */
package com.midezo.villagerbackport.trader;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/**
 * AI goals of the wandering trader.
 */
final class TraderGoals {

    private TraderGoals() {
    }

    /**
     * Face the customer while trading.
     */
    static final class LookAtCustomer extends EntityAIWatchClosest {

        private final EntityWanderingTrader trader;

        LookAtCustomer(EntityWanderingTrader trader) {
            // 8.0F is the parent's watch distance; the start check below replaces the parent's
            // nearest-player search.
            super(trader, EntityPlayer.class, 8.0F);
            this.trader = trader;
        }

        @Override
        public boolean func_75250_a() {
            if (trader.isTrading()) {
                // The watched entity is the customer itself, so the trader looks at whoever is
                // trading, not the closest player.
                this.field_75334_a = trader.func_70931_l_();
                return true;
            }
            return false;
        }
    }

    /** Stand still while a nearby player has the trade screen open. */
    static final class TradeWithPlayer extends EntityAIBase {

        private final EntityWanderingTrader trader;

        TradeWithPlayer(EntityWanderingTrader trader) {
            this.trader = trader;
            // Mutex 5 covers bits 1 and 4, so it cannot run alongside WanderToTarget, which uses
            // bit 1.
            func_75248_a(5);
        }

        @Override
        public boolean func_75250_a() {
            // Refuses to start when the trader is not alive, is in water, is off the ground, or
            // field_70133_I is set.
            if (!trader.func_70089_S() || trader.func_70090_H() || !trader.field_70122_E
                    || trader.field_70133_I) {
                return false;
            }
            EntityPlayer customer = trader.func_70931_l_();
            if (customer == null) {
                return false;
            }
            // 16.0 is a squared distance, so the customer must be within 4 blocks.
            if (trader.func_70068_e(customer) > 16.0D) {
                return false;
            }
            // The base class's continue check re-runs this method, so closing the trade screen or
            // stepping past 4 blocks ends the task.
            return customer.field_71070_bA instanceof ContainerMerchant;
        }

        @Override
        public void func_75249_e() {
            // Clears the current path so the trader stops walking when trading begins.
            trader.func_70661_as().func_75499_g();
        }

        @Override
        public void func_75251_c() {
            // Dropping the customer on stop means a player who walked away must start trading
            // again.
            trader.func_70932_a_(null);
        }
    }

    /**
     * Walk toward the trader's wander target, ten blocks at a time while it
     * is still far off.
     */
    static final class WanderToTarget extends EntityAIBase {

        private final EntityWanderingTrader trader;
        /**
         * Compared squared in isFarther, so a stop distance of 2 means within a squared distance
         * of 4.
         */
        private final double stopDistance;
        private final double speed;

        WanderToTarget(EntityWanderingTrader trader, double stopDistance, double speed) {
            this.trader = trader;
            this.stopDistance = stopDistance;
            this.speed = speed;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            BlockPos target = trader.getWanderTarget();
            // Also serves as the continue check, so the task ends once the trader is within
            // stopDistance.
            return target != null && isFarther(target, stopDistance);
        }

        @Override
        public void func_75251_c() {
            // Any stop, including an interruption, clears the target, so the trader does not
            // resume walking to it.
            trader.setWanderTarget(null);
            trader.func_70661_as().func_75499_g();
        }

        @Override
        public void func_75246_d() {
            BlockPos target = trader.getWanderTarget();
            if (target == null) {
                return;
            }
            // New paths are only issued once the previous one has finished, so each hop is walked
            // out first.
            if (trader.func_70661_as().func_75500_f()) {
                if (isFarther(target, 10)) {
                    // Trader at (0, 64, 0) with target (30, 64, 40): the offset normalises to
                    // (0.6, 0, 0.8), scales to (6, 0, 8) and moves to (6, 64, 8); within 10 blocks
                    // it paths straight to the target.
                    Vec3d hop = new Vec3d(
                            target.func_177958_n() - trader.field_70165_t,
                            target.func_177956_o() - trader.field_70163_u,
                            target.func_177952_p() - trader.field_70161_v)
                            .func_72432_b().func_186678_a(10.0D)
                            .func_72441_c(trader.field_70165_t, trader.field_70163_u, trader.field_70161_v);
                    trader.func_70661_as().func_75492_a(hop.field_72450_a, hop.field_72448_b, hop.field_72449_c, speed);
                } else {
                    trader.func_70661_as().func_75492_a(
                            target.func_177958_n(), target.func_177956_o(), target.func_177952_p(), speed);
                }
            }
        }

        private boolean isFarther(BlockPos target, double distance) {
            // Comparing squared distances avoids a square root.
            return target.func_177957_d(trader.field_70165_t, trader.field_70163_u, trader.field_70161_v)
                    > distance * distance;
        }
    }

    /** Use an item in the main hand, then play a sound when done. */
    static final class UseItem extends EntityAIBase {

        /** The sound played when the item has been used. */
        enum Sound {
            DISAPPEARED, REAPPEARED;

            SoundEvent event() {
                // Returns null if the sounds were never registered.
                return this == DISAPPEARED ? TraderContent.disappeared : TraderContent.reappeared;
            }
        }

        private final EntityWanderingTrader trader;
        private final ItemStack item;
        private final Sound finish;
        /**
         * True for the night goal (start while visible after dark), false for the day goal (start
         * while invisible by day).
         */
        private final boolean atNight;

        UseItem(EntityWanderingTrader trader, ItemStack item, Sound finish, boolean atNight) {
            this.trader = trader;
            this.item = item;
            this.finish = finish;
            this.atNight = atNight;
            // Mutex 0 conflicts with no other task, so item use runs alongside walking or trading.
            func_75248_a(0);
        }

        @Override
        public boolean func_75250_a() {
            // The condition turns false only once the visibility state changes, so if using the
            // item does not change it, the task starts again after each use.
            boolean day = trader.field_70170_p.func_72935_r();
            boolean invisible = trader.func_82150_aj();
            // At night while still visible, or by day while still invisible.
            return atNight ? (!day && !invisible) : (day && invisible);
        }

        @Override
        public boolean func_75253_b() {
            // Continues only while the trader is still actively using an item.
            return trader.func_184587_cr();
        }

        @Override
        public void func_75249_e() {
            // Equips a copy so the stored template stack is never used up by the use.
            trader.func_184201_a(EntityEquipmentSlot.MAINHAND, item.func_77946_l());
            trader.func_184598_c(EnumHand.MAIN_HAND);
        }

        @Override
        public void func_75251_c() {
            // Empties the hand, then plays the sound with a random pitch from 0.9 up to 1.1.
            trader.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
            trader.func_184185_a(finish.event(), 1.0F,
                    trader.func_70681_au().nextFloat() * 0.2F + 0.9F);
        }
    }
}
