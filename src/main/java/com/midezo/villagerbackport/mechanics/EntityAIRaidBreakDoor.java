/*
 * Lets a raiding mob hack through a closed door on normal or hard difficulty. The start check
 * gates on config, raid state, a 1-in-10 roll, griefing rules and a closed door; starting resets
 * the tick counter. Each tick advances the counter, plays hit sounds and crack stages, and removes
 * the door at 240 ticks. The task continues only while the door stays closed and near, and ending
 * it clears the crack overlay.
 */
package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIDoorInteract;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * AI for breaking doors during raids.
 */
public class EntityAIRaidBreakDoor extends EntityAIDoorInteract {
    private static final int BREAK_TIME = 240;

    /** Ticks spent breaking the door; the door breaks at BREAK_TIME (12 seconds). */
    private int breakingTime;

    /**
     * Starts at -1 so the first tick, whose stage is 0, still sends a crack update.
     */
    private int previousBreakProgress = -1;

    public EntityAIRaidBreakDoor(EntityLiving entitylivingIn) {
        super(entitylivingIn);
        func_75248_a(1);
    }

    /**
     * Easy and peaceful return false, so doors are never broken there.
     */
    static boolean validDifficulty(EntityLiving entity) {
        EnumDifficulty difficulty = entity.field_70170_p.func_175659_aa();
        return difficulty == EnumDifficulty.NORMAL || difficulty == EnumDifficulty.HARD;
    }

    /** Doors are only broken when enabled in the config and while the mob is in an active raid. */
    private boolean raiding() {
        return ModConfig.mechanics.vindicatorsBreakDoors && Mechanics.inActiveRaid(this.field_75356_a);
    }

    @Override
    public boolean func_75250_a() {
        // Cheap config and random checks run first; the door checks below read field_179507_b,
        // which the superclass check sets.
        if (!raiding() || this.field_75356_a.func_70681_au().nextInt(10) != 0 /* 1 in 10 chance per check */ ||
                !super.func_75250_a()) {
            return false;
        }
        // The mob-griefing event, the door block itself and the destroy-block event can each veto
        // the attempt.
        if (!ForgeEventFactory.getMobGriefingEvent(this.field_75356_a.field_70170_p, this.field_75356_a)
                || !this.field_75356_a.field_70170_p.func_180495_p(this.field_179507_b).func_177230_c().canEntityDestroy(this.field_75356_a.field_70170_p.func_180495_p(this.field_179507_b), this.field_75356_a.field_70170_p, this.field_179507_b, this.field_75356_a)
                || !ForgeEventFactory.onEntityDestroyBlock(this.field_75356_a, this.field_179507_b, this.field_75356_a.field_70170_p.func_180495_p(this.field_179507_b))) {
            return false;
        }
        return validDifficulty(this.field_75356_a) && !BlockDoor.func_176514_f(this.field_75356_a.field_70170_p, this.field_179507_b);
    }

    @Override
    public void func_75249_e() {
        super.func_75249_e();
        // A restarted attempt counts from zero again rather than resuming.
        this.breakingTime = 0;
    }

    @Override
    public boolean func_75253_b() {
        // Stays true through tick 240, so the door-breaking tick runs; 4.0 squared means within 2
        // blocks.
        return raiding() && this.breakingTime <= BREAK_TIME
                && !BlockDoor.func_176514_f(this.field_75356_a.field_70170_p, this.field_179507_b)
                && this.field_75356_a.func_174818_b(this.field_179507_b) < 4.0f // squared distance
                && validDifficulty(this.field_75356_a);
    }

    @Override
    public void func_75251_c() {
        super.func_75251_c();
        this.field_75356_a.field_70170_p.func_175715_c(this.field_75356_a.func_145782_y(), this.field_179507_b, -1); // breakStage -1 removes block-breaking texture
    }

    @Override
    public void func_75246_d() {
        super.func_75246_d();
        // 1 in 20 chance per tick of a hit
        if (this.field_75356_a.func_70681_au().nextInt(20) == 0) {
            this.field_75356_a.field_70170_p.func_175718_b(1019, this.field_179507_b, 0); // door attack sound
            if (!this.field_75356_a.field_82175_bq) {
                this.field_75356_a.func_184609_a(this.field_75356_a.func_184600_cs());
            }
        }
        this.breakingTime++;
        // Maps the counter onto crack stages 0 to 10, e.g. 120 ticks gives 120 / 240 * 10 = 5.
        int progress = (int) ((float) this.breakingTime / BREAK_TIME * 10.0f);
        // Sends only when the stage changes, 11 times over a full break instead of every tick.
        if (progress != this.previousBreakProgress) {
            this.field_75356_a.field_70170_p.func_175715_c(this.field_75356_a.func_145782_y(), this.field_179507_b, progress);
            this.previousBreakProgress = progress;
        }
        // Equality fires once; difficulty is rechecked because it may change mid-break.
        if (this.breakingTime == BREAK_TIME && validDifficulty(this.field_75356_a)) {
            this.field_75356_a.field_70170_p.func_175698_g(this.field_179507_b);
            this.field_75356_a.field_70170_p.func_175718_b(1021, this.field_179507_b, 0); // door breaking sound
            this.field_75356_a.field_70170_p.func_175718_b(2001, this.field_179507_b, Block.func_149682_b(this.field_151504_e));
        }
    }
}
