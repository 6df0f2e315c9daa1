package com.midezo.villagerbackport.trader;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.passive.EntityLlama;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * The llama a wandering trader leads around. It panics when hurt, goes after
 * whatever last attacked its trader, and leaves together with him.
 */
public class EntityTraderLlama extends EntityLlama {

    /**
     * The tag name matches the one the trader uses, so both save their clock under the same key.
     */
    private static final String TAG_DESPAWN = "DespawnDelay";

    /** Ticks left before the llama disappears when nobody keeps it. */
    private int despawnDelay = 47999;

    public EntityTraderLlama(World world) {
        super(world);
    }

    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        // Panic on the goal selector, defending the trader on the target selector.
        field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 2.0D));
        field_70715_bh.func_75776_a(1, new DefendTrader(this));
    }

    /**
     * Skips the parent behaviour while a trader holds the lead.
     */
    @Override
    protected void func_110237_h(EntityPlayer player) {
        // While a trader holds the lead, the parent's version of this call does nothing.
        if (!(func_110166_bE() instanceof EntityWanderingTrader)) {
            super.func_110237_h(player);
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p.field_72995_K) return;
        tickDespawn();
    }

    /**
     * Follows the clock of the trader holding the lead, otherwise counts down
     * on its own.
     */
    private void tickDespawn() {
        // The clock freezes while the llama is tamed, ridden or leashed to something other than a
        // trader.
        if (!canLeave()) return;

        Entity holder = func_110166_bE();
        // A trader whose clock is 0 or less never leaves, and keeps its llamas.
        if (holder instanceof EntityWanderingTrader
                && ((EntityWanderingTrader) holder).getDespawnDelay() <= 0) return;
        // A led llama copies its trader's clock one tick ahead, so the two leave together. For
        // example, a trader at 100 gives the llama 99, and a trader at 1 gives 0, which removes
        // the llama.
        despawnDelay = holder instanceof EntityWanderingTrader
                ? ((EntityWanderingTrader) holder).getDespawnDelay() - 1
                : despawnDelay - 1;

        // This uses <= rather than == so that negative values, whether loaded or set, also end it.
        if (despawnDelay <= 0) {
            func_110160_i(true, false); // releases the lead without dropping it
            func_70106_y();
        }
    }

    private boolean canLeave() {
        boolean otherLead = func_110167_bD()
                && !(func_110166_bE() instanceof EntityWanderingTrader);
        return !func_110248_bS() && !otherLead && !func_184207_aI();
    }

    public int getDespawnDelay() {
        return despawnDelay;
    }

    public void setDespawnDelay(int ticks) {
        despawnDelay = ticks;
    }

    /**
     * Breeds an ordinary llama and copies its saved data into a trader llama.
     */
    @Override
    public EntityLlama func_90011_a(EntityAgeable other) {
        EntityLlama plain = super.func_90011_a(other);
        // The parent's child is a plain llama. Round-tripping it through NBT carries its data
        // over. The tag has no DespawnDelay, so the foal keeps the default 47999.
        EntityTraderLlama foal = new EntityTraderLlama(field_70170_p);
        NBTTagCompound tag = new NBTTagCompound();
        plain.func_70014_b(tag);
        foal.func_70037_a(tag);
        return foal;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a(TAG_DESPAWN, despawnDelay);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Type 99 matches any numeric tag. If the key is missing, the current value stays.
        if (compound.func_150297_b(TAG_DESPAWN, 99)) {
            despawnDelay = compound.func_74762_e(TAG_DESPAWN);
        }
    }

    /**
     * Targets whatever last attacked the trader holding the lead.
     */
    static final class DefendTrader extends EntityAITarget {

        private final EntityLlama llama;

        @Nullable private EntityLivingBase offender;
        /**
         * -1 means no provocation has been handled yet. Otherwise this holds the trader's revenge
         * timer at the time the llama reacted.
         */
        private int handledTimer = -1;

        DefendTrader(EntityLlama llama) {
            super(llama, false);
            this.llama = llama;
            // This mutex bit keeps it from running alongside other target goals that use the same
            // bit.
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            if (!llama.func_110167_bD() || !(llama.func_110166_bE() instanceof EntityWanderingTrader)) {
                return false;
            }

            EntityWanderingTrader trader = (EntityWanderingTrader) llama.func_110166_bE();
            // This is stored even when the method returns false. func_75249_e relies on it being
            // set by the last call.
            offender = trader.func_70643_av();

            // The same provocation is handled only once.
            return trader.func_142015_aE() != handledTimer
                    && offender != null
                    && func_75296_a(offender, false);
        }

        @Override
        public void func_75249_e() {
            llama.func_70624_b(offender);
            Entity holder = llama.func_110166_bE();
            // The timer is recorded only while a trader still holds the lead.
            if (holder instanceof EntityWanderingTrader) {
                handledTimer = ((EntityWanderingTrader) holder).func_142015_aE();
            }
            super.func_75249_e();
        }
    }
}
