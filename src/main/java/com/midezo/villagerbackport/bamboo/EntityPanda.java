/*
 * A breedable panda mob whose behaviour comes from two synced genes, a byte of synced state flags
 * and three synced tick counters. The genes combine into a personality that changes attributes,
 * sounds and which goals may start. The goals and the per-tick update read and write the same
 * flags and counters: SitGoal makes the panda sit, the tick handler then starts and finishes
 * eating, and finishing drops or consumes the held food. canPerformAction gates several goals and
 * the move helper, so sitting, lying on its back, rolling, eating or being scared blocks them.
 * Genes are saved to NBT by name, and a child's genes are mixed from its parents with a small
 * chance of mutation.
 */
package com.midezo.villagerbackport.bamboo;

import com.midezo.backportcore.gameevent.GameEvent;
import com.midezo.backportcore.gameevent.GameEventContext;
import com.midezo.backportcore.gameevent.GameEvents;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIFollowParent;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMate;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAITempt;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityPanda extends EntityAnimal {

    /**
     * Tick counters kept in the synced data. The unhappy counter counts down from 32 after a
     * failed breed check. The sneeze counter counts up while sneezing and ends the sneeze after
     * 20. The eat counter counts up while eating, and isEating only tests whether it is above
     * zero.
     */
    private static final DataParameter<Integer> UNHAPPY_COUNTER = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> SNEEZE_COUNTER   = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> EAT_COUNTER      = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187192_b);
    /**
     * Gene slots store a PandaGene id as a byte, converted with getId and byId.
     */
    private static final DataParameter<Byte>    MAIN_GENE        = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187191_a);
    private static final DataParameter<Byte>    HIDDEN_GENE      = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187191_a);
    /**
     * Packs the sneezing, rolling, sitting and on-back states into one synced byte through the bit
     * masks below.
     */
    private static final DataParameter<Byte>    FLAGS            = EntityDataManager.func_187226_a(EntityPanda.class, DataSerializers.field_187191_a);

    /**
     * Bit 0 is not used here. For example, sitting and rolling together give 8 | 4 = 12.
     */
    private static final int FLAG_SNEEZING   = 1 << 1;
    private static final int FLAG_ROLLING    = 1 << 2;
    private static final int FLAG_SITTING    = 1 << 3;
    private static final int FLAG_ON_BACK    = 1 << 4;

    /**
     * Matches dropped items a panda will go for: bamboo, or the Items.field_151105_aU item, and
     * only when both entity checks on the dropped item pass. SitGoal uses it to look for nearby
     * food, and the pickup override uses it to decide what to take.
     */
    static final Predicate<EntityItem> PANDA_ITEMS = item -> {
        ItemStack stack = item.func_92059_d();
        return (BambooContent.isBamboo(stack) || stack.func_77973_b() == Items.field_151105_aU)
                && item.func_70089_S() && !item.func_174874_s();
    };

    /**
     * Set once the current target is fed bamboo or is bitten by a non-aggressive panda. Both are
     * cleared whenever there is no attack target, and HurtByTargetGoal drops the target while
     * either is set.
     */
    private boolean gotBamboo;
    private boolean didBite;

    /**
     * Ticks into the current roll. handleRoll raises it, and the tick handler resets it to 0 while
     * not rolling.
     */
    public int rollCounter;
    /**
     * Horizontal velocity worked out on the first roll tick and reapplied on most later roll
     * ticks.
     */
    private Vec3d rollDelta = Vec3d.field_186680_a;

    /**
     * Player the panda turns to face while the unhappy counter runs. BreedGoal sets it, and the
     * tick handler clears it once the counter reaches 0.
     */
    @Nullable private EntityPlayer unhappyAt;

    /**
     * Each pose has a current and previous-tick value, both kept between 0 and 1, so rendering can
     * interpolate between ticks.
     */
    private float sitAmount;
    private float sitAmountO;
    private float onBackAmount;
    private float onBackAmountO;
    private float rollAmount;
    private float rollAmountO;

    /**
     * The custom MoveHelper is installed here so that movement updates are skipped whenever
     * canPerformAction is false.
     */
    public EntityPanda(World world) {
        super(world);
        func_70105_a(1.3f, 1.25f);
        this.field_70765_h = new MoveHelper(this);
        func_98053_h(true);
    }

    /**
     * Registers every synced value before use. Both genes start at byte id 0 until spawn setup,
     * breeding or NBT loading replaces them.
     */
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(UNHAPPY_COUNTER, 0);
        this.field_70180_af.func_187214_a(SNEEZE_COUNTER, 0);
        this.field_70180_af.func_187214_a(MAIN_GENE, (byte) 0);
        this.field_70180_af.func_187214_a(HIDDEN_GENE, (byte) 0);
        this.field_70180_af.func_187214_a(FLAGS, (byte) 0);
        this.field_70180_af.func_187214_a(EAT_COUNTER, 0);
    }

    /**
     * Tests one mask bit of FLAGS. For example, flags 12 with FLAG_SITTING (8) gives true.
     */
    private boolean getPandaFlag(int flag) {
        return (this.field_70180_af.func_187225_a(FLAGS) & flag) != 0;
    }

    /**
     * Read-modify-write of the whole byte, so other flags are kept. For example, flags 12 with
     * FLAG_ROLLING cleared becomes 12 & ~4 = 8.
     */
    private void setPandaFlag(int flag, boolean value) {
        byte flags = this.field_70180_af.func_187225_a(FLAGS);
        this.field_70180_af.func_187227_b(FLAGS, (byte) (value ? (flags | flag) : (flags & ~flag)));
    }

    public int getUnhappyCounter() { return this.field_70180_af.func_187225_a(UNHAPPY_COUNTER); }
    public void setUnhappyCounter(int v) { this.field_70180_af.func_187227_b(UNHAPPY_COUNTER, v); }

    public boolean isSneezing() { return getPandaFlag(FLAG_SNEEZING); }
    /**
     * Clearing the flag also zeroes the counter, so the next sneeze starts again at 1 and plays
     * its lead-in sound.
     */
    public void sneeze(boolean v) {
        setPandaFlag(FLAG_SNEEZING, v);
        if (!v) setSneezeCounter(0);
    }
    public int getSneezeCounter() { return this.field_70180_af.func_187225_a(SNEEZE_COUNTER); }
    public void setSneezeCounter(int v) { this.field_70180_af.func_187227_b(SNEEZE_COUNTER, v); }

    public boolean isSitting() { return getPandaFlag(FLAG_SITTING); }
    public void sit(boolean v) { setPandaFlag(FLAG_SITTING, v); }

    public boolean isOnBack() { return getPandaFlag(FLAG_ON_BACK); }
    public void setOnBack(boolean v) { setPandaFlag(FLAG_ON_BACK, v); }

    public boolean isRolling() { return getPandaFlag(FLAG_ROLLING); }
    public void roll(boolean v) { setPandaFlag(FLAG_ROLLING, v); }

    /**
     * eat(true) always sets the counter to 1, so calling it while already eating restarts the
     * eating timer.
     */
    public boolean isEating() { return this.field_70180_af.func_187225_a(EAT_COUNTER) > 0; }
    public void eat(boolean v) { this.field_70180_af.func_187227_b(EAT_COUNTER, v ? 1 : 0); }
    private int getEatCounter() { return this.field_70180_af.func_187225_a(EAT_COUNTER); }
    private void setEatCounter(int v) { this.field_70180_af.func_187227_b(EAT_COUNTER, v); }

    public PandaGene getMainGene() { return PandaGene.byId(this.field_70180_af.func_187225_a(MAIN_GENE)); }
    public void setMainGene(PandaGene v) { this.field_70180_af.func_187227_b(MAIN_GENE, (byte) v.getId()); }
    public PandaGene getHiddenGene() { return PandaGene.byId(this.field_70180_af.func_187225_a(HIDDEN_GENE)); }
    public void setHiddenGene(PandaGene v) { this.field_70180_af.func_187227_b(HIDDEN_GENE, (byte) v.getId()); }

    /**
     * The personality is not stored. It is recomputed from both genes on every call, so the
     * personality checks below stay in step with gene changes.
     */
    public PandaGene getPersonality() { return PandaGene.personality(getMainGene(), getHiddenGene()); }
    public boolean isLazy()        { return getPersonality() == PandaGene.LAZY; }
    public boolean isWorried()     { return getPersonality() == PandaGene.WORRIED; }
    public boolean isPlayful()     { return getPersonality() == PandaGene.PLAYFUL; }
    public boolean isWeak()        { return getPersonality() == PandaGene.WEAK; }
    public boolean isAggressive()  { return getPersonality() == PandaGene.AGGRESSIVE; }

    /** True when a worried panda is out in a thunderstorm. */
    public boolean isScared() { return isWorried() && this.field_70170_p.func_72911_I(); }

    /**
     * Each parent passes on one of its two genes, chosen at random. With both parents present, a
     * coin flip decides which parent fills the main slot and the other parent fills the hidden
     * slot. With no mother, the father's gene lands in a random slot and the other slot gets a
     * random gene.
     */
    void setGenesFromParents(EntityPanda father, @Nullable EntityPanda mother) {
        if (mother == null) {
            if (this.field_70146_Z.nextBoolean()) {
                setMainGene(father.oneGeneAtRandom());
                setHiddenGene(PandaGene.random(this.field_70146_Z));
            } else {
                setMainGene(PandaGene.random(this.field_70146_Z));
                setHiddenGene(father.oneGeneAtRandom());
            }
        } else if (this.field_70146_Z.nextBoolean()) {
            setMainGene(father.oneGeneAtRandom());
            setHiddenGene(mother.oneGeneAtRandom());
        } else {
            setMainGene(mother.oneGeneAtRandom());
            setHiddenGene(father.oneGeneAtRandom());
        }
        // Each slot independently has a 1 in 32 chance of being re-rolled to a random gene.
        if (this.field_70146_Z.nextInt(32) == 0) setMainGene(PandaGene.random(this.field_70146_Z));
        if (this.field_70146_Z.nextInt(32) == 0) setHiddenGene(PandaGene.random(this.field_70146_Z));
    }

    private PandaGene oneGeneAtRandom() {
        return this.field_70146_Z.nextBoolean() ? getMainGene() : getHiddenGene();
    }

    /**
     * The weak and lazy personalities override base values set in the attribute setup: health
     * drops from 20 to 10 and speed from 0.15 to 0.07. Genes must be set before this is called,
     * because the checks read them.
     */
    void applyPersonalityAttributes() {
        if (isWeak()) {
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0);
            // Current health is capped at the new value so it cannot stay above 10.
            if (func_110143_aJ() > 10.0f) func_70606_j(10.0f);
        }
        if (isLazy()) {
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.07);
        }
    }

    /**
     * Attack damage is registered here at 6, and the attack override reads it as the bite damage.
     */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.15);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(6.0);
    }

    /**
     * Lower numbers have higher priority. Several entries share a number, for example panic and
     * breed at 2, and avoiding players and mobs at 6.
     */
    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(2, new PanicGoal(this, 2.0D));
        this.field_70714_bg.func_75776_a(2, new BreedGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(3, new AttackGoal(this, 1.2D, true));
        this.field_70714_bg.func_75776_a(4, new EntityAITempt(this, 1.0D, false, temptItems()));
        this.field_70714_bg.func_75776_a(6, new AvoidGoal<>(this, EntityPlayer.class, 8.0F, 2.0D, 2.0D));
        this.field_70714_bg.func_75776_a(6, new AvoidGoal<>(this, EntityMob.class, 4.0F, 2.0D, 2.0D));
        this.field_70714_bg.func_75776_a(7, new SitGoal(this));
        this.field_70714_bg.func_75776_a(8, new LieOnBackGoal(this));
        this.field_70714_bg.func_75776_a(8, new SneezeGoal(this));
        this.field_70714_bg.func_75776_a(9, new LookAtPlayerGoal(this, EntityPlayer.class, 6.0F));
        this.field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
        this.field_70714_bg.func_75776_a(12, new RollGoal(this));
        this.field_70714_bg.func_75776_a(13, new EntityAIFollowParent(this, 1.25));
        this.field_70714_bg.func_75776_a(14, new EntityAIWanderAvoidWater(this, 1.0D));
        this.field_70715_bh.func_75776_a(1, new HurtByTargetGoal(this));
    }

    /**
     * The set is built when goals are registered, so a bamboo item that is still null at that
     * moment is left out.
     */
    private static Set<Item> temptItems() {
        // Accept both this mod's bamboo item and futuremc's bamboo item.
        Set<Item> items = new HashSet<>();
        if (BambooContent.bambooItem != null) items.add(BambooContent.bambooItem);
        Item fmBamboo = BambooFutureMc.futureMcBamboo();
        if (fmBamboo != null) items.add(fmBamboo);
        return items;
    }

    /**
     * Spawn setup rolls both genes at random and then applies their attributes. The first panda of
     * a spawn group gets no GroupData and creates one. Later pandas that receive it have a 1 in 5
     * chance of an age value of -24000.
     */
    @Override
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
        IEntityLivingData result = super.func_180482_a(diff, data);
        setMainGene(PandaGene.random(this.field_70146_Z));
        setHiddenGene(PandaGene.random(this.field_70146_Z));
        applyPersonalityAttributes();

        if (result instanceof GroupData) {
            if (this.field_70146_Z.nextInt(5) == 0) {
                func_70873_a(-24000);
            }
        } else {
            result = new GroupData();
        }
        return result;
    }

    /**
     * Genes are mixed only when the mate is a panda. Otherwise the child keeps the default gene id
     * 0 in both slots before its attributes are applied.
     */
    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        EntityPanda offspring = new EntityPanda(this.field_70170_p);
        if (mate instanceof EntityPanda) {
            offspring.setGenesFromParents(this, (EntityPanda) mate);
        }
        offspring.applyPersonalityAttributes();
        return offspring;
    }

    /**
     * Genes are stored by name rather than by byte id, and the load method below resolves them
     * with PandaGene.byName.
     */
    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74778_a("MainGene", getMainGene().getName());
        compound.func_74778_a("HiddenGene", getHiddenGene().getName());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        setMainGene(PandaGene.byName(compound.func_74779_i("MainGene")));
        setHiddenGene(PandaGene.byName(compound.func_74779_i("HiddenGene")));
    }

    /**
     * Runs in a fixed order each tick: the worried sit-down, target-flag reset, unhappy countdown,
     * sneeze, roll, then the pose and eating updates. Eating reads the sitting state set earlier
     * in the same tick.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // A worried panda sits down and stops eating while func_72911_I is true and it is not in
        // water. Otherwise it stands up, but only when it is not eating.
        if (isWorried()) {
            if (this.field_70170_p.func_72911_I() && !func_70090_H()) {
                sit(true);
                eat(false);
            } else if (!isEating()) {
                sit(false);
            }
        }

        if (func_70638_az() == null) {
            gotBamboo = false;
            didBite = false;
        }

        if (getUnhappyCounter() > 0) {
            if (unhappyAt != null && unhappyAt.func_70089_S()) {
                func_70625_a(unhappyAt, 90.0f, 90.0f);
            }
            // The counter starts at 32, so the sound plays when it reads 29 (the fourth tick) and
            // again at 14, fifteen ticks later.
            if (!this.field_70170_p.field_72995_K && (getUnhappyCounter() == 29 || getUnhappyCounter() == 14)) {
                func_184185_a(BambooContent.pandaCantBreed, 1.0f, 1.0f);
            }
            setUnhappyCounter(getUnhappyCounter() - 1);
        } else {
            unhappyAt = null;
        }

        // The counter goes up before it is checked. It becomes 1 on the first tick, which plays
        // the lead-in sound, and the sneeze finishes on the tick it reaches 21.
        if (isSneezing()) {
            setSneezeCounter(getSneezeCounter() + 1);
            if (getSneezeCounter() > 20) {
                sneeze(false);
                afterSneeze();
            } else if (getSneezeCounter() == 1 && !this.field_70170_p.field_72995_K) {
                func_184185_a(BambooContent.pandaPreSneeze, 1.0f, 1.0f);
            }
        }

        if (isRolling()) {
            handleRoll();
        } else {
            rollCounter = 0;
        }

        // Zeroes field_70125_A while sitting. The eating particles rotate their motion by this
        // same field.
        if (isSitting()) {
            this.field_70125_A = 0.0f;
        }

        updateSitAmount();
        handleEating();
        updateOnBackAmount();
        updateRollAmount();
    }

    /**
     * Eating starts only while the panda is sitting, not scared and holding something, with a 1 in
     * 80 chance per tick. It stops as soon as the hand is empty or the panda stands up.
     */
    private void handleEating() {
        ItemStack held = func_184614_ca();
        if (!isEating() && isSitting() && !isScared() && !held.func_190926_b()
                && this.field_70146_Z.nextInt(80) == 1) {
            eat(true);
        } else if (held.func_190926_b() || !isSitting()) {
            eat(false);
        }

        if (isEating()) {
            addEatingEffects();
            // Past 80 ticks, each tick has a 1 in 20 chance of ending the session. The food is
            // consumed only if the counter has passed 100 and the held stack is bamboo or the cake
            // item. For example, ending at 90 keeps the food, and because eat(true) restarts at 1,
            // the next session must again pass 100.
            if (!this.field_70170_p.field_72995_K && getEatCounter() > 80 && this.field_70146_Z.nextInt(20) == 1) {
                if (getEatCounter() > 100 && isFoodOrCake(func_184614_ca())) {
                    func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
                    // Eating clears the hand, emits the EAT game event at the panda's position,
                    // and makes the panda stand, which ends the sit.
                    GameEvents.emit(this.field_70170_p, GameEvent.EAT, func_174791_d(), GameEventContext.of(this));
                    sit(false);
                }
                eat(false);
                return;
            }
            setEatCounter(getEatCounter() + 1);
        }
    }

    /**
     * Runs only on ticks where the eat counter is a multiple of 5. One side plays a chewing sound
     * with volume 0.5 or 1.0 and pitch between 0.8 and 1.2. The other side spawns six crumb
     * particles of the held item.
     */
    private void addEatingEffects() {
        if (getEatCounter() % 5 != 0) return;
        if (!this.field_70170_p.field_72995_K) {
            func_184185_a(BambooContent.pandaEat, 0.5f + 0.5f * this.field_70146_Z.nextInt(2),
                    (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2f + 1.0f);
        } else {
            ItemStack held = func_184614_ca();
            if (held.func_190926_b()) return;
            for (int i = 0; i < 6; i++) {
                // A small upward drift with up to ±0.05 sideways, rotated first by field_70125_A
                // and then by field_70177_z, both converted from degrees to radians.
                Vec3d motion = new Vec3d(((double) this.field_70146_Z.nextFloat() - 0.5D) * 0.1D,
                        Math.random() * 0.1D + 0.1D,
                        ((double) this.field_70146_Z.nextFloat() - 0.5D) * 0.1D)
                        .func_178789_a(-this.field_70125_A * ((float) Math.PI / 180f))
                        .func_178785_b(-this.field_70177_z * ((float) Math.PI / 180f));
                double yOffset = (double) (-this.field_70146_Z.nextFloat()) * 0.6D - 0.3D;
                // An offset of up to ±0.4 sideways and about one block ahead, turned by
                // field_70761_aq and then moved to eye height plus one block above the panda's
                // position.
                Vec3d pos = new Vec3d(((double) this.field_70146_Z.nextFloat() - 0.5D) * 0.8D, yOffset,
                        1.0D + ((double) this.field_70146_Z.nextFloat() - 0.5D) * 0.4D)
                        .func_178785_b(-this.field_70761_aq * ((float) Math.PI / 180f))
                        .func_72441_c(this.field_70165_t, this.field_70163_u + (double) func_70047_e() + 1.0D,
                                this.field_70161_v);
                this.field_70170_p.func_175688_a(EnumParticleTypes.ITEM_CRACK, pos.field_72450_a,
                        pos.field_72448_b, pos.field_72449_c,
                        motion.field_72450_a, motion.field_72448_b + 0.05D, motion.field_72449_c,
                        Item.func_150891_b(held.func_77973_b()),
                        held.func_77960_j());
            }
        }
    }

    /**
     * Sitting rises 0.15 per tick and falls 0.19 per tick within 0 to 1. From 0 it reaches 1 on
     * the seventh tick (7 × 0.15 = 1.05, clamped), and it falls back to 0 in six ticks (6 × 0.19 =
     * 1.14).
     */
    private void updateSitAmount() {
        this.sitAmountO = sitAmount;
        sitAmount = isSitting() ? Math.min(1.0f, sitAmount + 0.15f) : Math.max(0.0f, sitAmount - 0.19f);
    }

    private void updateOnBackAmount() {
        this.onBackAmountO = onBackAmount;
        onBackAmount = isOnBack() ? Math.min(1.0f, onBackAmount + 0.15f) : Math.max(0.0f, onBackAmount - 0.19f);
    }

    private void updateRollAmount() {
        this.rollAmountO = rollAmount;
        rollAmount = isRolling() ? Math.min(1.0f, rollAmount + 0.15f) : Math.max(0.0f, rollAmount - 0.19f);
    }

    /**
     * Linear blend of the last two ticks. For example, previous 0.3, current 0.45 and partialTick
     * 0.5 give 0.375.
     */
    public float getSitAmount(float partialTick) {
        return this.sitAmountO + (sitAmount - sitAmountO) * partialTick;
    }

    public float getLieOnBackAmount(float partialTick) {
        return this.onBackAmountO + (onBackAmount - onBackAmountO) * partialTick;
    }

    public float getRollAmount(float partialTick) {
        return this.rollAmountO + (rollAmount - rollAmountO) * partialTick;
    }

    /**
     * The counter goes up on both sides, so both see the roll end after 32 ticks. Velocity is
     * written on only one side, when field_72995_K is false.
     */
    private void handleRoll() {
        rollCounter++;
        if (rollCounter > 32) {
            roll(false);
            return;
        }
        if (this.field_70170_p.field_72995_K) return;

        // The first tick adds a push along the facing direction: 0.2, or 0.1 when func_70631_g_ is
        // true, plus an upward 0.27. For example, yaw 0 gives sin 0 and cos 1, so 0 is added to x
        // and 0.2 to z.
        if (rollCounter == 1) {
            float yawRad = this.field_70177_z * ((float) Math.PI / 180f);
            float mul = func_70631_g_() ? 0.1f : 0.2f;
            rollDelta = new Vec3d(this.field_70159_w + (double) (-MathHelper.func_76126_a(yawRad) * mul),
                    0.0D,
                    this.field_70179_y + (double) (MathHelper.func_76134_b(yawRad) * mul));
            this.field_70159_w = rollDelta.field_72450_a;
            this.field_70181_x = 0.27D;
            this.field_70179_y = rollDelta.field_72449_c;
        } else if (rollCounter != 7 && rollCounter != 15 && rollCounter != 23) {
            this.field_70159_w = rollDelta.field_72450_a;
            this.field_70179_y = rollDelta.field_72449_c;
        } else {
            this.field_70159_w = 0.0D;
            this.field_70181_x = field_70122_E ? 0.27D : this.field_70181_x;
            this.field_70179_y = 0.0D;
        }
        // Set on every velocity-writing tick so the new motion is flagged as changed.
        this.field_70133_I = true;
    }

    /**
     * One side puffs a cloud just in front of the face, at a distance of (field_70130_N + 1) / 2;
     * a width of 1.3 gives 1.15. The other side plays the sneeze sound and makes nearby pandas
     * react.
     */
    private void afterSneeze() {
        if (this.field_70170_p.field_72995_K) {
            double mul = (this.field_70130_N + 1.0f) * 0.5D;
            float yaw = this.field_70761_aq * ((float) Math.PI / 180f);
            this.field_70170_p.func_175688_a(EnumParticleTypes.CLOUD,
                    this.field_70165_t - mul * MathHelper.func_76126_a(yaw),
                    this.field_70163_u + (double) func_70047_e() - 0.1D,
                    this.field_70161_v + mul * MathHelper.func_76134_b(yaw),
                    this.field_70159_w, 0.0D, this.field_70179_y);
        } else {
            func_184185_a(BambooContent.pandaSneeze, 1.0f, 1.0f);
            // Searches 10 blocks around the panda's box. Only pandas for which func_70631_g_ is
            // false, that stand on ground, are out of water and are free to act get func_70664_aZ
            // called. Within this file only SneezeGoal starts a sneeze, and it requires
            // func_70631_g_, so the sneezer fails this check.
            List<EntityPanda> nearby = this.field_70170_p.func_72872_a(EntityPanda.class,
                    func_174813_aQ().func_186662_g(10.0D));
            for (EntityPanda panda : nearby) {
                if (!panda.func_70631_g_() && panda.field_70122_E && !panda.func_70090_H() && panda.canPerformAction()) {
                    panda.func_70664_aZ();
                }
            }
            // A 1 in 700 chance of dropping one Items.field_151123_aH, and only while the
            // doMobLoot game rule is on.
            if (this.field_70146_Z.nextInt(700) == 0 && this.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
                func_145779_a(Items.field_151123_aH, 1);
            }
        }
    }

    /**
     * Any one busy state blocks action. Eating counts as busy, and so does sitting even without
     * food.
     */
    public boolean canPerformAction() {
        return !isOnBack() && !isScared() && !isEating() && !isRolling() && !isSitting();
    }

    /**
     * In water nothing happens. Otherwise forward movement and the current path are cleared before
     * sitting, so the panda does not slide out of the pose.
     */
    private void tryToSit() {
        if (!func_70090_H()) {
            this.field_191988_bg = 0.0f;
            this.func_70661_as().func_75499_g();
            sit(true);
        }
    }

    /**
     * Only bamboo counts for breeding and feeding. The cake item is accepted for pickup and eating
     * but not here.
     */
    public boolean func_70877_b(ItemStack stack) {
        return BambooContent.isBamboo(stack);
    }

    /**
     * Decides whether finishing a meal consumes the held stack.
     */
    private boolean isFoodOrCake(ItemStack stack) {
        return func_70877_b(stack) || stack.func_77973_b() == Items.field_151105_aU;
    }

    /**
     * Takes the whole matching stack, but only into an empty main hand. The main-hand entry of
     * field_82174_bp is set to 2.0, and the item entity is removed after the pickup call.
     */
    @Override
    protected void func_175445_a(EntityItem itemEntity) {
        if (func_184582_a(EntityEquipmentSlot.MAINHAND).func_190926_b() && PANDA_ITEMS.test(itemEntity)) {
            ItemStack stack = itemEntity.func_92059_d();
            func_184201_a(EntityEquipmentSlot.MAINHAND, stack);
            this.field_82174_bp[EntityEquipmentSlot.MAINHAND.func_188454_b()] = 2.0f;
            func_71001_a(itemEntity, stack.func_190916_E());
            itemEntity.func_70106_y();
        }
    }

    /**
     * Spawn eggs go straight to the parent handler. A scared panda ignores the player, and a panda
     * lying on its back is flipped upright, which uses up the interaction.
     */
    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack handStack = player.func_184586_b(hand);
        if (handStack.func_77973_b() instanceof ItemMonsterPlacer) {
            return super.func_184645_a(player, hand);
        }
        if (isScared()) return false;
        if (isOnBack()) {
            setOnBack(false);
            return true;
        }
        // Feeding bamboo while the panda has a target sets gotBamboo, which ends the retaliation
        // in HurtByTargetGoal.
        if (func_70877_b(handStack)) {
            if (func_70638_az() != null) gotBamboo = true;

            if (func_70631_g_()) {
                func_175505_a(player, handStack);
                // Integer division happens before scaling. For example, an age value of -24000
                // gives 1200 × 0.1 = 120, while -100 gives 5 × 0.1 = 0.5, which truncates to 0.
                func_175501_a((int) ((-func_70874_b() / 20) * 0.1F), true);
            } else if (!this.field_70170_p.field_72995_K && func_70874_b() == 0 && !func_70880_s()) {
                func_175505_a(player, handStack);
                func_146082_f(player);
            } else if (!this.field_70170_p.field_72995_K && !isSitting() && !func_70090_H()) {
                tryToSit();
                eat(true);
                // Any food already held is dropped unless the player's field_75098_d flag is set,
                // then replaced by the offered bamboo.
                ItemStack held = func_184582_a(EntityEquipmentSlot.MAINHAND);
                if (!held.func_190926_b() && !player.field_71075_bZ.field_75098_d) {
                    func_70099_a(held, 0.0F);
                }
                // A one-item copy goes into the panda's hand, so one bamboo is taken from the
                // player's stack and the player's own stack is not placed in the hand.
                ItemStack feeding = handStack.func_77946_l();
                feeding.func_190920_e(1);
                func_184201_a(EntityEquipmentSlot.MAINHAND, feeding);
                func_175505_a(player, handStack);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A non-aggressive panda marks didBite, so HurtByTargetGoal stops chasing after the first
     * bite. Damage comes from the attack attribute, which is 6 by default.
     */
    @Override
    public boolean func_70652_k(Entity target) {
        func_184185_a(BambooContent.pandaBite, 1.0f, 1.0f);
        if (!isAggressive()) didBite = true;
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) {
            func_174815_a(this, target);
        }
        return hit;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Any hit that func_180431_b does not reject makes the panda stand up, and this happens
        // only where field_72995_K is false. The damage itself is still handled by the parent.
        if (!this.field_70170_p.field_72995_K && !func_180431_b(source)) {
            sit(false);
        }
        return super.func_70097_a(source, amount);
    }

    @Nullable
    @Override
    protected SoundEvent func_184639_G() {
        // Aggressive takes precedence over worried. Every other personality uses the plain ambient
        // sound.
        if (isAggressive()) return BambooContent.pandaAggressiveAmbient;
        return isWorried() ? BambooContent.pandaWorriedAmbient : BambooContent.pandaAmbient;
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return BambooContent.pandaHurt;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return BambooContent.pandaDeath;
    }

    @Override
    protected void func_180429_a(BlockPos pos, Block block) {
        func_184185_a(BambooContent.pandaStep, 0.15f, 1.0f);
    }

    @Nullable
    @Override
    protected ResourceLocation func_184647_J() {
        return BambooContent.PANDA_LOOT;
    }

    /**
     * Marker passed between pandas spawned in the same group, so that later group members may be
     * given a young age.
     */
    private static final class GroupData implements IEntityLivingData {
    }

    /**
     * Movement updates run only while the panda is free to act. Sitting, lying on its back,
     * rolling, eating or being scared therefore freezes its movement.
     */
    private static final class MoveHelper extends EntityMoveHelper {
        private final EntityPanda panda;

        MoveHelper(EntityPanda panda) {
            super(panda);
            this.panda = panda;
        }

        @Override
        public void func_75641_c() {
            if (this.panda.canPerformAction()) {
                super.func_75641_c();
            }
        }
    }

    /**
     * Panics only while func_70027_ad is true. A panda that sits down mid-panic clears its path
     * and ends the goal.
     */
    private static final class PanicGoal extends EntityAIPanic {
        private final EntityPanda panda;

        PanicGoal(EntityPanda panda, double speed) {
            super(panda, speed);
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            return this.panda.func_70027_ad() && super.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            if (this.panda.isSitting()) {
                this.panda.func_70661_as().func_75499_g();
                return false;
            }
            return super.func_75253_b();
        }
    }

    /**
     * Adds a bamboo requirement to mating. Without bamboo nearby, the panda becomes unhappy
     * instead, at most once every 600 ticks.
     */
    private static final class BreedGoal extends EntityAIMate {
        private final EntityPanda panda;
        private int unhappyCooldown;

        BreedGoal(EntityPanda panda, double speed) {
            super(panda, speed);
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            // A running unhappy counter blocks breeding, so the panda cannot retry until the
            // counter returns to 0.
            if (!super.func_75250_a() || this.panda.getUnhappyCounter() != 0) return false;
            if (canFindBamboo()) return true;
            if (this.unhappyCooldown <= this.panda.field_70173_aa) {
                // Starts the 32-tick unhappy countdown, which drives the facing and sound in the
                // tick handler, and picks the nearest player within 8 blocks to face, which may be
                // null.
                this.panda.setUnhappyCounter(32);
                this.unhappyCooldown = this.panda.field_70173_aa + 600;
                this.panda.unhappyAt = this.panda.field_70170_p.func_72890_a(this.panda, 8.0D);
            }
            return false;
        }

        /**
         * Scans a 15 × 15 area on the panda's own layer and the two layers above it, 675 blocks in
         * all, and returns at the first bamboo block.
         */
        private boolean canFindBamboo() {
            BlockPos base = new BlockPos(this.panda);
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            for (int y = 0; y < 3; y++) {
                for (int dx = -7; dx <= 7; dx++) {
                    for (int dz = -7; dz <= 7; dz++) {
                        cursor.func_181079_c(base.func_177958_n() + dx, base.func_177956_o() + y, base.func_177952_p() + dz);
                        Block block = this.panda.field_70170_p.func_180495_p(cursor).func_177230_c();
                        if (isBambooBlock(block)) return true;
                    }
                }
            }
            return false;
        }

        /** Matches this mod's bamboo block and futuremc's bamboo block. */
        private static boolean isBambooBlock(Block block) {
            if (block == BambooContent.bamboo) return true;
            // A block with no registry name never matches. Otherwise both the namespace and the
            // path must match.
            ResourceLocation id = block.getRegistryName();
            return id != null && "futuremc".equals(id.func_110624_b()) && "bamboo".equals(id.func_110623_a());
        }
    }

    /**
     * Melee attacks start only when the panda is free to act. The target itself comes from
     * HurtByTargetGoal.
     */
    private static final class AttackGoal extends EntityAIAttackMelee {
        private final EntityPanda panda;

        AttackGoal(EntityPanda panda, double speed, boolean completeChase) {
            super(panda, speed, completeChase);
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            return this.panda.canPerformAction() && super.func_75250_a();
        }
    }

    /**
     * Players for which func_175149_v is true are ignored. Other entities of the given type always
     * pass the filter.
     */
    private static final class AvoidGoal<T extends Entity> extends EntityAIAvoidEntity<T> {
        private final EntityPanda panda;

        AvoidGoal(EntityPanda panda, Class<T> entityType, float maxDist, double walkSpeed, double sprintSpeed) {
            super(panda, entityType,
                    entity -> !(entity instanceof EntityPlayer) || !((EntityPlayer) entity).func_175149_v(),
                    maxDist, walkSpeed, sprintSpeed);
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            // Only worried pandas flee.
            return this.panda.isWorried() && this.panda.canPerformAction() && super.func_75250_a();
        }
    }

    /**
     * Mutex bit 1 is set, which RollGoal's mask 7 includes, so the two cannot run together.
     */
    private static final class SitGoal extends EntityAIBase {
        private final EntityPanda panda;
        private int cooldown;

        SitGoal(EntityPanda panda) {
            this.panda = panda;
            func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            // Starts when the cooldown has passed, func_70631_g_ is false, the panda is out of
            // water, free to act and not unhappy, and either food lies within 6 blocks or the
            // panda already holds something.
            if (this.cooldown <= this.panda.field_70173_aa && !this.panda.func_70631_g_() && !this.panda.func_70090_H()
                    && this.panda.canPerformAction() && this.panda.getUnhappyCounter() <= 0) {
                List<EntityItem> items = this.panda.field_70170_p.func_175647_a(EntityItem.class,
                        this.panda.func_174813_aQ().func_186662_g(6.0D), PANDA_ITEMS::test);
                return !items.isEmpty() || !this.panda.func_184614_ca().func_190926_b();
            }
            return false;
        }

        @Override
        public boolean func_75253_b() {
            if (this.panda.func_70090_H()) return false;
            // A non-lazy panda stops with a 1 in 600 chance per tick plus a 1 in 2000 chance. A
            // lazy one faces only the 1 in 2000 chance, so it sits far longer.
            if (!this.panda.isLazy() && this.panda.field_70146_Z.nextInt(600) == 1) return false;
            return this.panda.field_70146_Z.nextInt(2000) != 1;
        }

        @Override
        public void func_75246_d() {
            // Once the item the panda walked to has been picked up and is in hand, the panda sits
            // down on a later tick.
            if (!this.panda.isSitting() && !this.panda.func_184614_ca().func_190926_b()) {
                this.panda.tryToSit();
            }
        }

        @Override
        public void func_75249_e() {
            // Searches 8 blocks, wider than the 6-block start check. With an empty hand the panda
            // walks to the first match; with something already held it sits immediately.
            List<EntityItem> items = this.panda.field_70170_p.func_175647_a(EntityItem.class,
                    this.panda.func_174813_aQ().func_186662_g(8.0D), PANDA_ITEMS::test);
            if (!items.isEmpty() && this.panda.func_184614_ca().func_190926_b()) {
                this.panda.func_70661_as().func_75497_a(items.get(0), 1.2D);
            } else if (!this.panda.func_184614_ca().func_190926_b()) {
                this.panda.tryToSit();
            }
            this.cooldown = 0;
        }

        @Override
        public void func_75251_c() {
            ItemStack held = this.panda.func_184614_ca();
            // Whatever is still held is dropped when the goal ends, even uneaten. The cooldown is
            // 10 to 59 seconds for lazy pandas and 10 to 159 otherwise, times 20 ticks. For
            // example, a roll of 20 for a lazy panda gives 30 × 20 = 600 ticks.
            if (!held.func_190926_b()) {
                this.panda.func_70099_a(held, 0.0F);
                this.panda.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
                int delay = this.panda.isLazy()
                        ? this.panda.field_70146_Z.nextInt(50) + 10
                        : this.panda.field_70146_Z.nextInt(150) + 10;
                this.cooldown = this.panda.field_70173_aa + delay * 20;
            }
            this.panda.sit(false);
        }
    }

    /**
     * Only lazy pandas lie on their back, with a 1 in 400 chance per tick once the 200-tick
     * cooldown set on stopping has passed. No mutex bits are set.
     */
    private static final class LieOnBackGoal extends EntityAIBase {
        private final EntityPanda panda;
        private int cooldown;

        LieOnBackGoal(EntityPanda panda) {
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            return this.cooldown < this.panda.field_70173_aa && this.panda.isLazy()
                    && this.panda.canPerformAction() && this.panda.field_70146_Z.nextInt(400) == 1;
        }

        /**
         * Same ending rule as sitting, so a lazy panda only faces the 1 in 2000 chance per tick.
         */
        @Override
        public boolean func_75253_b() {
            if (this.panda.func_70090_H()) return false;
            if (!this.panda.isLazy() && this.panda.field_70146_Z.nextInt(600) == 1) return false;
            return this.panda.field_70146_Z.nextInt(2000) != 1;
        }

        @Override
        public void func_75249_e() {
            this.panda.setOnBack(true);
            this.cooldown = 0;
        }

        @Override
        public void func_75251_c() {
            this.panda.setOnBack(false);
            this.cooldown = this.panda.field_70173_aa + 200;
        }
    }

    /**
     * Only pandas for which func_70631_g_ is true sneeze. Weak ones get an extra 1 in 500 chance
     * before the usual 1 in 6000.
     */
    private static final class SneezeGoal extends EntityAIBase {
        private final EntityPanda panda;

        SneezeGoal(EntityPanda panda) {
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            if (!this.panda.func_70631_g_() || !this.panda.canPerformAction()) return false;
            if (this.panda.isWeak() && this.panda.field_70146_Z.nextInt(500) == 1) return true;
            return this.panda.field_70146_Z.nextInt(6000) == 1;
        }

        /**
         * Runs for a single tick. The flag set on start hands the rest of the sneeze to the tick
         * handler.
         */
        @Override
        public boolean func_75253_b() {
            return false;
        }

        @Override
        public void func_75249_e() {
            this.panda.sneeze(true);
        }
    }

    private static final class LookAtPlayerGoal extends EntityAIWatchClosest {
        private final EntityPanda panda;

        LookAtPlayerGoal(EntityPanda panda, Class<? extends Entity> target, float maxDist) {
            super(panda, target, maxDist);
            this.panda = panda;
        }

        @Override
        public boolean func_75250_a() {
            return this.panda.canPerformAction() && super.func_75250_a();
        }
    }

    /**
     * Mask 7 claims mutex bits 1, 2 and 4. The roll runs for 32 ticks in the tick handler after
     * this one-tick goal sets the flag.
     */
    private static final class RollGoal extends EntityAIBase {
        private final EntityPanda panda;

        RollGoal(EntityPanda panda) {
            this.panda = panda;
            func_75248_a(7);
        }

        @Override
        public boolean func_75250_a() {
            if ((this.panda.func_70631_g_() || this.panda.isPlayful()) && this.panda.field_70122_E
                    && this.panda.canPerformAction()) {
                // Converts the facing into a one-block step, taking only axes whose component
                // exceeds 0.5. For example, yaw 90 gives dx = -1 and dz ≈ 0, so stepX = -1 and
                // stepZ = 0.
                float yawRad = this.panda.field_70177_z * ((float) Math.PI / 180f);
                float dx = -MathHelper.func_76126_a(yawRad);
                float dz = MathHelper.func_76134_b(yawRad);
                int stepX = Math.abs(dx) > 0.5F ? (int) (dx / Math.abs(dx)) : 0;
                int stepZ = Math.abs(dz) > 0.5F ? (int) (dz / Math.abs(dz)) : 0;
                // Rolls at once if func_175623_d is true for the block one down and one step
                // ahead. Otherwise a playful panda has a 1 in 60 chance, then any eligible panda
                // has a 1 in 500 chance.
                if (this.panda.field_70170_p.func_175623_d(new BlockPos(this.panda).func_177982_a(stepX, -1, stepZ))) {
                    return true;
                }
                if (this.panda.isPlayful() && this.panda.field_70146_Z.nextInt(60) == 1) {
                    return true;
                }
                return this.panda.field_70146_Z.nextInt(500) == 1;
            }
            return false;
        }

        @Override
        public boolean func_75253_b() {
            return false;
        }

        @Override
        public void func_75249_e() {
            this.panda.roll(true);
        }

        /**
         * Returning false keeps other goals from cutting this goal short.
         */
        @Override
        public boolean func_75252_g() {
            return false;
        }
    }

    /**
     * Retaliates against attackers. The target is dropped as soon as the panda has been fed bamboo
     * or has bitten once.
     */
    private static final class HurtByTargetGoal extends EntityAIHurtByTarget {
        private final EntityPanda panda;

        HurtByTargetGoal(EntityPanda panda) {
            super(panda, true);
            this.panda = panda;
        }

        @Override
        public boolean func_75253_b() {
            if (this.panda.gotBamboo || this.panda.didBite) {
                this.panda.func_70624_b(null);
                return false;
            }
            return super.func_75253_b();
        }

        /**
         * Only aggressive pandas take the target passed in here. Other creatures passed to this
         * method are left unchanged.
         */
        @Override
        protected void func_179446_a(EntityCreature creature, EntityLivingBase target) {
            if (creature instanceof EntityPanda && ((EntityPanda) creature).isAggressive()) {
                creature.func_70624_b(target);
            }
        }
    }
}
