/*
 * Defines a crossbow-wielding illager mob that fires arrows or fireworks, keeps a synced charging
 * flag, and carries patrol and raid state. Spawn setup puts a fresh crossbow in the main hand and
 * may turn a natural spawn into a banner-carrying captain. Raid code can later add multishot and
 * quick charge, either as enchantments on the mod's own crossbow or as entity fields for any other
 * crossbow. The firing method reads those bonuses to choose the volley size, and chargeTicks
 * reports the charge time to package code. Patrol fields are set by the leadership methods, saved
 * and loaded with the entity, and change how a patrolling pillager despawns.
 */
package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.crossbow.CrossbowContent;
import com.midezo.villagerbackport.crossbow.EntityCrossbowFirework;
import com.midezo.villagerbackport.crossbow.ItemCrossbow;
import com.midezo.villagerbackport.raid.OminousBanner;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.AbstractIllager;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityPillager extends AbstractIllager implements IRangedAttackMob, Celebrates {

    /**
     * Synced flag for whether the crossbow is being charged; it is registered as false in
     * func_70088_a, and the client counts ticks while it is true.
     */
    private static final DataParameter<Boolean> CHARGING = EntityDataManager.func_187226_a(EntityPillager.class, DataSerializers.field_187198_h);

    /** Base crossbow charge time in ticks, before Quick Charge. */
    private static final int BASE_CHARGE_TICKS = 25;

    /**
     * Quick Charge level granted by a raid bonus when the held crossbow is not the mod's item;
     * chargeTicks uses whichever is larger, this field or the enchantment level, and it is saved
     * as "QuickCharge".
     */
    private int quickCharge;
    /**
     * Raid-granted multishot for crossbows that cannot hold the enchantment; it is ORed with the
     * enchantment check and saved as "Multishot".
     */
    private boolean multishot;
    /**
     * Client-side counter that grows by one on each func_70636_d call while charging and drops to
     * 0 as soon as charging stops.
     */
    private int clientChargeTicks;

    // Patrol state
    @Nullable private BlockPos patrolTarget;
    private boolean patrolLeader;
    private boolean patrolling;
    /**
     * Not saved to NBT; only markEventSpawn sets it, and it must be set before func_180482_a runs
     * to suppress the captain roll.
     */
    private boolean eventSpawn;

    /**
     * Each natural spawn has a 6% chance of becoming a captain.
     */
    private static final float CAPTAIN_CHANCE = 0.06F;

    public EntityPillager(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(3, new EntityAICrossbowAttack(this, 1.0, 8.0F));
        this.field_70714_bg.func_75776_a(4, new EntityAIPatrol(this, 0.7, 0.595));
        this.field_70714_bg.func_75776_a(8, new EntityAIWanderAvoidWater(this, 0.6));
        this.field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 15.0F, 1.0F));
        this.field_70714_bg.func_75776_a(10, new EntityAIWatchClosest(this, EntityLiving.class, 15.0F));
        // Target tasks: retaliation first, then players, then villagers and iron golems, which
        // share priority 3; the villager task passes false where the other two pass true.
        this.field_70715_bh.func_75776_a(1, new EntityAIRaiderHurtByTarget(this));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, false));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityIronGolem.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(24.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(5.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // The parameter must be registered here, before anything calls isCharging, or the data
        // manager has no entry to read.
        this.field_70180_af.func_187214_a(CHARGING, false);
    }

    // ---------- charging ----------

    public boolean isCharging() {
        return this.field_70180_af.func_187225_a(CHARGING);
    }

    void setCharging(boolean value) {
        this.field_70180_af.func_187227_b(CHARGING, value);
    }

    /** Charge time in ticks; each Quick Charge level takes off 5 ticks. */
    int chargeTicks() {
        // Example: with Quick Charge 2 from either source, the result is 25 - 10 = 15 ticks; level
        // 5 or higher clamps to 0 rather than going negative.
        int quick = Math.max(this.quickCharge, CrossbowContent.level(CrossbowContent.quickCharge, func_184614_ca()));
        return Math.max(0, BASE_CHARGE_TICKS - 5 * quick);
    }

    /** True when multishot is on (enchantment or raid bonus). */
    private boolean multishot() {
        return this.multishot || CrossbowContent.level(CrossbowContent.multishot, func_184614_ca()) > 0;
    }

    @SideOnly(Side.CLIENT)
    public int clientChargeTicks() {
        return this.clientChargeTicks;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) {
            // Only the client counts, so the value is meaningful for rendering and stays 0 on the
            // server.
            this.clientChargeTicks = this.isCharging() ? this.clientChargeTicks + 1 : 0;
        }
    }

    public boolean isHoldingCrossbow() {
        return Crossbows.isCrossbow(func_184614_ca());
    }

    @SideOnly(Side.CLIENT)
    public AbstractIllager.IllagerArmPose func_193077_p() {
        // Pose comes from illager flag 1, which func_184724_a sets.
        return this.func_193078_a(1) ? AbstractIllager.IllagerArmPose.ATTACKING : AbstractIllager.IllagerArmPose.CROSSED;
    }

    public void func_184724_a(boolean enable) {
        this.func_193079_a(1, enable);
    }

    @Override
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
        // The superclass runs first, then the two equipment hooks, and only then the captain roll,
        // so a captain's banner is added after the crossbow is equipped.
        IEntityLivingData result = super.func_180482_a(diff, data);
        this.func_180481_a(diff);
        this.func_180483_b(diff);
        // Natural spawns have a small chance to become a banner-carrying captain
        if (!this.eventSpawn && this.field_70146_Z.nextFloat() < CAPTAIN_CHANCE) {
            this.becomeCaptain();
        }
        return result;
    }

    public void markEventSpawn() {
        this.eventSpawn = true;
    }

    protected void func_180481_a(DifficultyInstance diff) {
        // A new crossbow replaces whatever was in the main hand at spawn.
        ItemStack crossbow = Crossbows.newCrossbow();
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, crossbow);
        // Crossbows recognised by isPillagerCrossbow are never dropped; any other kind drops at 0.085.
        this.func_184642_a(EntityEquipmentSlot.MAINHAND, Crossbows.isPillagerCrossbow(crossbow) ? 0.0F : 0.085F);
    }

    public void applyRaidBonus(int wave, int easyWaves, int normalWaves, float enchantOdds) {
        // Bonus is skipped when the roll exceeds enchantOdds; with odds of 0.25 a pillager gets it
        // about a quarter of the time.
        if (this.field_70146_Z.nextFloat() > enchantOdds) return;
        // Example: with easyWaves 2 and normalWaves 4, waves 1 and 2 give level 0, waves 3 and 4
        // give 1, and wave 5 or later gives 2.
        int quickLevel = wave > normalWaves ? 2 : wave > easyWaves ? 1 : 0;
        ItemStack crossbow = this.func_184614_ca();
        if (CrossbowContent.crossbow != null && crossbow.func_77973_b() == CrossbowContent.crossbow) {
            // On the mod crossbow, multishot 1 is added, piercing is removed, and Quick Charge is
            // written only when the level is above 0, so level 0 leaves an existing enchantment
            // untouched.
            java.util.Map<Enchantment, Integer> enchants = EnchantmentHelper.func_82781_a(crossbow);
            enchants.put(CrossbowContent.multishot, 1);
            enchants.remove(CrossbowContent.piercing);
            if (quickLevel > 0) enchants.put(CrossbowContent.quickCharge, quickLevel);
            EnchantmentHelper.func_82782_a(enchants, crossbow);
        } else {
            // Other crossbows: keep the bonus on the entity instead
            this.multishot = true;
            // This assignment runs even when quickLevel is 0, replacing any earlier bonus.
            this.quickCharge = quickLevel;
        }
    }

    @Override
    public boolean func_184191_r(Entity other) {
        // Illagers that are not on a team count as allies, but only when this pillager is also on
        // no team.
        if (super.func_184191_r(other)) {
            return true;
        }
        return other instanceof EntityLivingBase && ((EntityLivingBase) other).func_70668_bt() == EnumCreatureAttribute.ILLAGER
            && this.func_96124_cp() == null && other.func_96124_cp() == null;
    }

    // ---------- shooting ----------

    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        // Without a crossbow in hand the attack does nothing, so no sound plays and nothing is
        // damaged.
        if (!this.isHoldingCrossbow()) return;
        // Each step of the value from func_151525_a cuts spread by 4; a value of 3 gives 14 - 12 =
        // 2.
        float inaccuracy = 14 - this.field_70170_p.func_175659_aa().func_151525_a() * 4;
        // Multishot fires three projectiles at 0, -10 and 10 degrees; otherwise one shot goes
        // straight at the target.
        float[] angles = this.multishot() ? new float[] { 0, -10, 10 } : new float[] { 0 };
        ItemStack rocket = this.func_184592_cb();
        // A firework in the off hand is used only when crossbow content is enabled; otherwise the
        // empty stack makes every shot an arrow. The same stack is passed to each shot in a
        // volley.
        ItemStack fireworks = rocket.func_77973_b() == Items.field_151152_bP &&
                CrossbowContent.enabled()
            ? rocket.func_77979_a(1) : ItemStack.field_190927_a;
        for (float angle : angles) {
            this.shoot(target, angle, inaccuracy, fireworks);
            ItemStack crossbow = this.func_184614_ca();
            // Wear is charged per projectile: a multishot volley of arrows costs 3, and a volley
            // with fireworks costs 9.
            if (crossbow.func_77984_f()) crossbow.func_77972_a(fireworks.func_190926_b() ? 1 : 3, this);
        }
        this.func_184185_a(ModSounds.crossbowShoot, 1.0F,
            1.0F / (this.func_70681_au().nextFloat() * 0.4F + 0.8F));
        this.field_70708_bq = 0;
    }

    private void shoot(EntityLivingBase target, float angle, float inaccuracy, ItemStack fireworks) {
        Entity projectile;
        // Any non-empty fireworks stack makes a firework projectile; otherwise an arrow is built
        // from the mod crossbow when it is held, or a plain tipped arrow is used.
        if (!fireworks.func_190926_b()) {
            projectile = new EntityCrossbowFirework(this.field_70170_p, fireworks, this);
        } else {
            EntityArrow arrow;
            if (CrossbowContent.crossbow != null && this.func_184614_ca().func_77973_b() == CrossbowContent.crossbow) {
                arrow = ItemCrossbow.arrow(this.field_70170_p, this, this.func_184614_ca(),
                    new ItemStack(Items.field_151032_g));
            } else {
                arrow = new EntityTippedArrow(this.field_70170_p, this);
            }
            arrow.func_70243_d(true);
            // Side arrows of a multishot volley can't be picked up
            if (angle != 0) arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
            projectile = arrow;
        }
        double dx = target.field_70165_t - this.field_70165_t;
        double dz = target.field_70161_v - this.field_70161_v;
        double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
        // Aim is a third of the target's height above the bottom of its bounding box, raised by
        // 0.2 per horizontal block to allow for the drop; at 10 blocks away that adds 2.
        double dy = target.func_174813_aQ().field_72338_b + (double) (target.field_70131_O / 3.0F)
            - projectile.field_70163_u + h * 0.2D;
        // Rotate the horizontal aim by the volley angle
        double rad = Math.toRadians(angle);
        // Standard 2D rotation of the horizontal offset; an angle of 0 leaves dx and dz unchanged,
        // so the centre shot aims straight at the target.
        double rx = dx * Math.cos(rad) - dz * Math.sin(rad);
        double rz = dx * Math.sin(rad) + dz * Math.cos(rad);
        ((IProjectile) projectile).func_70186_c(rx, dy, rz, 1.6F, inaccuracy);
        this.field_70170_p.func_72838_d(projectile);
    }

    // ---------- persistence ----------

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // The charging flag and eventSpawn are not written, and PatrolTarget is written only when
        // one is set.
        super.func_70014_b(compound);
        compound.func_74757_a("Multishot", this.multishot);
        compound.func_74768_a("QuickCharge", this.quickCharge);
        if (this.patrolTarget != null) compound.func_74782_a("PatrolTarget", NBTUtil.func_186859_a(this.patrolTarget));
        compound.func_74757_a("PatrolLeader", this.patrolLeader);
        compound.func_74757_a("Patrolling", this.patrolling);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.multishot = compound.func_74767_n("Multishot");
        this.quickCharge = compound.func_74762_e("QuickCharge");
        // When the key is absent, patrolTarget keeps its current value instead of being cleared.
        if (compound.func_74764_b("PatrolTarget")) this.patrolTarget = NBTUtil.func_186861_c(compound.func_74775_l("PatrolTarget"));
        this.patrolLeader = compound.func_74767_n("PatrolLeader");
        this.patrolling = compound.func_74767_n("Patrolling");
    }

    @Override
    public double func_70033_W() {
        return -0.45D;
    }

    // ---------- patrol leadership ----------

    public void becomePatrolLeader() {
        // Unlike becomeCaptain, this also starts patrolling and picks a fresh random target.
        this.patrolLeader = true;
        this.patrolling = true;
        this.func_184201_a(EntityEquipmentSlot.HEAD, OminousBanner.create());
        this.func_184642_a(EntityEquipmentSlot.HEAD, 2.0F);
        this.resetPatrolTarget();
    }

    public void becomeCaptain() {
        // Sets the leader flag and banner but leaves patrolling and the target unchanged.
        this.patrolLeader = true;
        this.func_184201_a(EntityEquipmentSlot.HEAD, OminousBanner.create());
        this.func_184642_a(EntityEquipmentSlot.HEAD, 2.0F);
    }

    public void joinPatrol() {
        this.patrolling = true;
    }

    public boolean isPatrolLeader() {
        return this.patrolLeader;
    }

    boolean isPatrolling() {
        return this.patrolling;
    }

    @Nullable
    BlockPos patrolTarget() {
        return this.patrolTarget;
    }

    void setPatrolTarget(BlockPos pos) {
        // Giving a target always switches patrolling on.
        this.patrolTarget = pos;
        this.patrolling = true;
    }

    void resetPatrolTarget() {
        // Random point within 500 blocks on each horizontal axis
        this.patrolTarget = new BlockPos(this)
            .func_177982_a(-500 + this.field_70146_Z.nextInt(1000), 0,
                -500 + this.field_70146_Z.nextInt(1000));
        this.patrolling = true;
    }

    @Override
    protected void func_70623_bb() {
        // Non-patrolling, persistent or never-despawning pillagers follow the normal despawn rule.
        if (!this.patrolling || this.func_104002_bU() || !this.func_70692_ba()) {
            super.func_70623_bb();
            return;
        }
        // For patrolling pillagers, DENY resets field_70708_bq; DEFAULT and ALLOW both remove the
        // entity, but only when func_72890_a finds no player within 128.0.
        Event.Result result = ForgeEventFactory.canEntityDespawn(this);
        if (result == Event.Result.DENY) {
            this.field_70708_bq = 0;
        } else {
            if (this.field_70170_p.func_72890_a(this, 128.0D) == null) {
                this.func_70106_y();
            }
        }
    }

    public boolean func_70601_bi() {
        // Spawning needs a non-peaceful difficulty, block light of 8 or less at the feet, and a
        // block below that passes its own check for this entity.
        BlockPos pos = new BlockPos(this);
        IBlockState below = this.field_70170_p.func_180495_p(pos.func_177977_b());
        return this.field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL
            && this.field_70170_p.func_175642_b(EnumSkyBlock.BLOCK, pos) <= 8
            && below.func_189884_a(this);
    }

    protected SoundEvent func_184639_G() {
        return ModSounds.pillagerAmbient;
    }

    protected SoundEvent func_184601_bQ(DamageSource source) {
        return ModSounds.pillagerHurt;
    }

    protected SoundEvent func_184615_bR() {
        return ModSounds.pillagerDeath;
    }

    @Nullable
    protected ResourceLocation func_184647_J() {
        return null;
    }

    public int func_70641_bl() {
        return 1;
    }

    @Override
    public SoundEvent celebrateSound() {
        return ModSounds.pillagerCelebrate;
    }
}
