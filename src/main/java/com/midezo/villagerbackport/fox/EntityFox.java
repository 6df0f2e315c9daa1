/*
 * The fox is an animal whose behaviour lives in AI goals that read and set the flags kept here.
 * The type and the posture flags (sleeping, sitting, crouching, interested, pouncing, faceplanted)
 * are synced data, so clients see what the goals set. On both sides, each tick eases the crouch
 * depth and head tilt toward those flags so they draw smoothly. The fox carries one item in its
 * main hand and picks up loose items when its mouth is empty. On the server it eats held food
 * after a delay. The trusted player ids, the type and three posture flags are saved with the
 * entity.
 */
package com.midezo.villagerbackport.fox;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

/**
 * The fox: a red or snow fox that hunts chickens and rabbits by stalking and pouncing, eats sweet
 * berries from bushes, carries one item in its mouth, sleeps by day under cover, and trusts the
 * players who bred it, defending them from whatever hurts them.
 */
public class EntityFox extends EntityAnimal {

	/**
	 * The type is synced as its ordinal but saved by its name. Reordering these constants
	 * therefore changes the meaning of synced values, but not of saved ones.
	 */
	public enum Type {
		RED, SNOW
	}

	/** Ticks an edible item sits in the mouth before the fox eats it. */
	private static final int EAT_TIME = 600;
	/** The crouch lowers the body by up to this many model pixels. */
	private static final float FULL_CROUCH = 3.0F;

	/** What the fox's renderer and model read, sent to clients; each side's tick works out the crouch and head tilt from them. */
	private static final DataParameter<Integer> TYPE = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> SLEEPING = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> SITTING = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> CROUCHING = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> INTERESTED = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> POUNCING = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> FACEPLANTED = EntityDataManager.func_187226_a(EntityFox.class, DataSerializers.field_187198_h);

	/**
	 * Player ids the fox trusts, each held once. getTrustedUUIDs hands this list out as it is.
	 */
	private final List<UUID> trusted = new ArrayList<>();
	/**
	 * Neither synced nor saved. The goals set it; clearStates clears it, and so does losing the
	 * attack target.
	 */
	private boolean defending;
	/**
	 * Depth of the crouch in model pixels, from 0 to FULL_CROUCH. The prev fields keep last tick's
	 * values for interpolation.
	 */
	private float crouchAmount;
	private float prevCrouchAmount;
	private float interestedAngle;
	private float prevInterestedAngle;
	/**
	 * Ticks the held food has waited. It resets to zero whenever a new item goes into the mouth or
	 * one is eaten.
	 */
	private int eatTicks;

	public EntityFox(World world) {
		super(world);
		// 0.6 blocks wide and 0.7 tall.
		this.func_70105_a(0.6F, 0.7F);
		// Lets the fox pick up items, which sends dropped items to the pick-up override below.
		this.func_98053_h(true);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		// Every parameter is given a default here, before any getter reads it.
		this.field_70180_af.func_187214_a(TYPE, Type.RED.ordinal());
		this.field_70180_af.func_187214_a(SLEEPING, false);
		this.field_70180_af.func_187214_a(SITTING, false);
		this.field_70180_af.func_187214_a(CROUCHING, false);
		this.field_70180_af.func_187214_a(INTERESTED, false);
		this.field_70180_af.func_187214_a(POUNCING, false);
		this.field_70180_af.func_187214_a(FACEPLANTED, false);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0);
		// Animals have no attack damage attribute by default, so it is registered before its base
		// value is set to 2.
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0);
	}

	@Override
	public boolean func_70652_k(Entity target) {
		// Deals exactly the attack damage attribute as mob damage. No knockback or enchantment
		// bonus is added here.
		return target.func_70097_a(DamageSource.func_76358_a(this),
				(float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
	}

	@Override
	protected void func_184651_r() {
		// Lower numbers take precedence. Pounce and panic share 2, the two Avoid goals share 4,
		// and Bite and Sleep share 7.
		this.field_70714_bg.func_75776_a(0, new FoxGoals.Float(this));
		this.field_70714_bg.func_75776_a(1, new FoxGoals.Faceplant(this));
		this.field_70714_bg.func_75776_a(2, new FoxGoals.Pounce(this));
		this.field_70714_bg.func_75776_a(2, new EntityAIPanic(this, 2.2));
		this.field_70714_bg.func_75776_a(3, new FoxGoals.Breed(this, 1.0));
		this.field_70714_bg.func_75776_a(4, new FoxGoals.Avoid<>(this, EntityPlayer.class, 16.0F, 1.6, 1.4));
		this.field_70714_bg.func_75776_a(4, new FoxGoals.Avoid<>(this, EntityWolf.class, 8.0F, 1.6, 1.4));
		this.field_70714_bg.func_75776_a(5, new FoxGoals.StalkPrey(this));
		this.field_70714_bg.func_75776_a(6, new FoxGoals.SeekShelter(this, 1.25));
		this.field_70714_bg.func_75776_a(7, new FoxGoals.Bite(this, 1.2));
		this.field_70714_bg.func_75776_a(7, new FoxGoals.Sleep(this));
		this.field_70714_bg.func_75776_a(8, new FoxGoals.FollowParent(this, 1.25));
		this.field_70714_bg.func_75776_a(9, new FoxGoals.StrollThroughVillage(this));
		this.field_70714_bg.func_75776_a(10, new FoxGoals.EatBerries(this, 1.2, 12));
		this.field_70714_bg.func_75776_a(11, new FoxGoals.SearchForItems(this));
		this.field_70714_bg.func_75776_a(12, new FoxGoals.LookAtPlayer(this, 24.0F));
		this.field_70714_bg.func_75776_a(13, new FoxGoals.PerchAndSearch(this));
		// Defending a trusted player is tried before hunting.
		this.field_70715_bh.func_75776_a(3, new FoxGoals.DefendTrusted(this));
		// Looks for prey on about one tick in ten, without needing sight. Prey means chickens,
		// rabbits, baby turtles on land and schooling fish.
		this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(this, EntityLivingBase.class, 10,
				false, false, prey -> prey instanceof EntityChicken || prey instanceof EntityRabbit
						|| FoxPrey.isBabyTurtleOnLand(prey) || FoxPrey.isSchoolingFish(prey)));
	}

	/** Whether nothing solid stands in the three blocks above the straight line from the fox to the target. */
	public static boolean isPathClear(EntityFox fox, EntityLivingBase target) {
		double dx = target.field_70165_t - fox.field_70165_t;
		double dz = target.field_70161_v - fox.field_70161_v;
		// Six samples, at 0, 1/6, … 5/6 of the horizontal distance, so the target's own spot is
		// never tested. Each sample is checked 1, 2 and 3 blocks above the fox's feet, not the
		// target's.
		for (int i = 0; i < 6; i++) {
			double part = i / 6.0;
			for (int up = 1; up < 4; up++) {
				BlockPos pos = new BlockPos(fox.field_70165_t + dx * part, fox.field_70163_u + up, fox.field_70161_v + dz * part);
				IBlockState state = fox.field_70170_p.func_180495_p(pos);
				// Replaceable materials such as air count as clear. The first other material ends
				// the scan.
				if (!state.func_185904_a().func_76222_j()) {
					return false;
				}
			}
		}
		return true;
	}

	// ------------------------------------------------------------------ type and trust

	public Type getFoxType() {
		// The synced ordinal indexes the values array.
		return Type.values()[this.field_70180_af.func_187225_a(TYPE)];
	}

	public void setFoxType(Type type) {
		this.field_70180_af.func_187227_b(TYPE, type.ordinal());
	}

	public boolean trusts(UUID uuid) {
		// A null id is never trusted.
		return uuid != null && trusted.contains(uuid);
	}

	public List<UUID> getTrustedUUIDs() {
		// The live list, not a copy, so changes go straight into the fox and into its save.
		return trusted;
	}

	public void addTrustedUUID(UUID uuid) {
		// Nulls and duplicates are ignored, so each id is held once.
		if (uuid != null && !trusted.contains(uuid)) {
			trusted.add(uuid);
		}
	}

	// ------------------------------------------------------------------ states

	public boolean isSleeping() {
		return this.field_70180_af.func_187225_a(SLEEPING);
	}

	public void setSleeping(boolean sleeping) {
		this.field_70180_af.func_187227_b(SLEEPING, sleeping);
	}

	public boolean isSitting() {
		return this.field_70180_af.func_187225_a(SITTING);
	}

	public void setSitting(boolean sitting) {
		this.field_70180_af.func_187227_b(SITTING, sitting);
	}

	public boolean isCrouching() {
		return this.field_70180_af.func_187225_a(CROUCHING);
	}

	public void setCrouching(boolean crouching) {
		this.field_70180_af.func_187227_b(CROUCHING, crouching);
	}

	public boolean isFullyCrouched() {
		// Exact comparison works because the tick clamps the crouch with min to FULL_CROUCH
		// itself.
		return crouchAmount == FULL_CROUCH;
	}

	public void resetCrouch() {
		crouchAmount = 0.0F;
		prevCrouchAmount = 0.0F;
	}

	public float getCrouchAmount(float partialTicks) {
		// Blends last tick's depth with this tick's for smooth drawing between ticks.
		return prevCrouchAmount + (crouchAmount - prevCrouchAmount) * partialTicks;
	}

	public boolean isInterested() {
		return this.field_70180_af.func_187225_a(INTERESTED);
	}

	public void setInterested(boolean interested) {
		this.field_70180_af.func_187227_b(INTERESTED, interested);
	}

	public boolean isPouncing() {
		return this.field_70180_af.func_187225_a(POUNCING);
	}

	public void setPouncing(boolean pouncing) {
		this.field_70180_af.func_187227_b(POUNCING, pouncing);
	}

	public boolean isFaceplanted() {
		return this.field_70180_af.func_187225_a(FACEPLANTED);
	}

	public void setFaceplanted(boolean faceplanted) {
		this.field_70180_af.func_187227_b(FACEPLANTED, faceplanted);
	}

	public boolean isDefending() {
		return defending;
	}

	public void setDefending(boolean defending) {
		this.defending = defending;
	}

	public boolean jumping() {
		// The entity's jump flag, which the tick clears while the fox can't move.
		return field_70703_bt;
	}

	/** A fox that sleeps, sits or lies faceplanted stays where it is. */
	public boolean canMove() {
		return !isSleeping() && !isSitting() && !isFaceplanted();
	}

	public void clearStates() {
		// Pouncing is left as it is.
		setInterested(false);
		setCrouching(false);
		setSitting(false);
		setSleeping(false);
		setDefending(false);
		setFaceplanted(false);
	}

	public void wakeUp() {
		setSleeping(false);
	}

	/** The head tilt of an interested fox, in radians. */
	public float getHeadRollAngle(float partialTicks) {
		// At full interest the tilt is 0.11π, about 0.35 rad.
		return (prevInterestedAngle + (interestedAngle - prevInterestedAngle) * partialTicks) * 0.11F * (float) Math.PI;
	}

	// ------------------------------------------------------------------ the mouth

	/** Puts one of {@code stack} in the mouth, dropping what was held before. */
	public void takeInMouth(ItemStack stack) {
		ItemStack held = func_184614_ca();
		if (!held.func_190926_b()) {
			// The old item is dropped at the fox's position, with no height offset.
			func_70099_a(held, 0.0F);
		}
		// A copy of one item, so the caller's stack is not changed. Taking one away from that
		// stack is the caller's job, as the pick-up below does.
		ItemStack one = stack.func_77946_l();
		one.func_190920_e(1);
		func_184611_a(EnumHand.MAIN_HAND, one);
		// A new item starts its eating delay from zero.
		eatTicks = 0;
	}

	/** Picks up a dropped item while the mouth is empty. */
	@Override
	protected void func_175445_a(EntityItem item) {
		// A full mouth leaves the item on the ground.
		if (!func_184614_ca().func_190926_b()) {
			return;
		}
		ItemStack stack = item.func_92059_d();
		takeInMouth(stack);
		// takeInMouth makes its copy before this shrink, so the copy holds one item even when the
		// last one is taken.
		stack.func_190918_g(1);
		if (stack.func_190926_b()) {
			// The entity of an emptied stack is removed from the world.
			item.func_70106_y();
		}
	}

	private boolean canEat(ItemStack held) {
		// Food is eaten only while the fox is on the ground, awake and without an attack target.
		return held.func_77973_b() instanceof ItemFood && func_70638_az() == null && field_70122_E && !isSleeping();
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// Jump, strafe and forward inputs are zeroed after the update whenever the fox can't move.
		if (isSleeping() || !canMove()) {
			field_70703_bt = false;
			field_70702_br = 0.0F;
			field_191988_bg = 0.0F;
		}
		ItemStack held = func_184614_ca();
		// Eating runs on the server only. eatTicks pauses, without resetting, while the fox can't
		// eat.
		if (!field_70170_p.field_72995_K && canEat(held)) {
			// Strictly greater: counting from 0, the food is eaten on the 602nd eating tick, and
			// then the count restarts.
			if (eatTicks > EAT_TIME) {
				// One item is split off the held stack and its food effects are applied.
				ItemStack eaten = held.func_77979_a(1);
				FoxPrey.foodEffects(this, eaten);
				eatTicks = 0;
			} else if (eatTicks > EAT_TIME - 40 && field_70146_Z.nextFloat() < 0.1F) {
				func_184185_a(FoxContent.sound("eat"), 1.0F, 1.0F);
			}
			eatTicks++;
		}
		prevInterestedAngle = interestedAngle;
		// Eases 40% of the way toward 1 or 0 each tick, so starting from 0 it reads 0.4, then
		// 0.64.
		interestedAngle += ((isInterested() ? 1.0F : 0.0F) - interestedAngle) * 0.4F;
		prevCrouchAmount = crouchAmount;
		// Grows by 0.2 a tick up to FULL_CROUCH, which takes 15 ticks, and drops to 0 as soon as
		// the flag clears.
		crouchAmount = isCrouching() ? Math.min(FULL_CROUCH, crouchAmount + 0.2F) : 0.0F;
	}

	// ------------------------------------------------------------------ life

	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData data) {
		// The type follows the biome at the spawn position.
		setFoxType(FoxContent.isSnowy(field_70170_p.func_180494_b(new BlockPos(this))) ? Type.SNOW : Type.RED);
		return super.func_180482_a(difficulty, data);
	}

	@Override
	public boolean func_70877_b(ItemStack stack) {
		return FoxContent.isBerries(stack);
	}

	public EntityFox createChild(EntityAgeable mate) {
		EntityFox child = new EntityFox(field_70170_p);
		// A mate that isn't a fox counts as this fox's type, so the child then always takes this
		// fox's type.
		Type other = mate instanceof EntityFox ? ((EntityFox) mate).getFoxType() : getFoxType();
		// Each parent's type is equally likely.
		child.setFoxType(field_70146_Z.nextBoolean() ? getFoxType() : other);
		return child;
	}

	@Override
	public EntityAgeable func_90011_a(EntityAgeable mate) {
		return createChild(mate);
	}

	@Override
	public void func_70624_b(EntityLivingBase target) {
		// A defended fox calms down once its target is gone.
		if (defending && target == null) {
			setDefending(false);
		}
		super.func_70624_b(target);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// States are cleared before super decides whether the hit lands, so even a refused hit
		// clears them.
		clearStates();
		return super.func_70097_a(source, amount);
	}

	@Override
	protected SoundEvent func_184601_bQ(DamageSource source) {
		return FoxContent.sound("hurt");
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		super.func_70014_b(tag);
		// Saved by name. When read back, anything other than SNOW becomes RED.
		tag.func_74778_a("Type", getFoxType().name());
		NBTTagList list = new NBTTagList();
		for (UUID uuid : trusted) {
			list.func_74742_a(new NBTTagString(uuid.toString()));
		}
		tag.func_74782_a("Trusted", list);
		// Interested, pouncing, faceplanted and defending are not saved, so they start false after
		// loading.
		tag.func_74757_a("Sleeping", isSleeping());
		tag.func_74757_a("Sitting", isSitting());
		tag.func_74757_a("Crouching", isCrouching());
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		super.func_70037_a(tag);
		setFoxType("SNOW".equals(tag.func_74779_i("Type")) ? Type.SNOW : Type.RED);
		// Cleared first, so loading into an existing fox replaces its list instead of merging with
		// it.
		trusted.clear();
		// Type 8 asks for string tags. A list stored with any other tag type reads as empty.
		NBTTagList list = tag.func_150295_c("Trusted", 8);
		for (int i = 0; i < list.func_74745_c(); i++) {
			// UUID.fromString throws IllegalArgumentException on a malformed entry.
			addTrustedUUID(UUID.fromString(list.func_150307_f(i)));
		}
		setSleeping(tag.func_74767_n("Sleeping"));
		setSitting(tag.func_74767_n("Sitting"));
		setCrouching(tag.func_74767_n("Crouching"));
	}
}
