/*
 * Runs a merchant whose behaviour turns on two pieces of state: a lazily rolled offer list and a
 * despawn countdown. The goal selector puts swimming, item use and fleeing at priorities 0–1, then
 * moving to the wander target, staying inside the home restriction, idle wandering and looking
 * around. The customer field doubles as the trading flag: while it is set, tickDespawn pauses the
 * countdown and the ambient sound switches to the trade sound. Offers, despawn delay, wander
 * target and home restriction are written and read under the TAG_ keys. EntityTraderLlama copies
 * this trader's delay into its own through getDespawnDelay, so a led llama leaves with him.
 */
package com.midezo.villagerbackport.trader;

import com.midezo.villagerbackport.home.PanicWatch;
import com.midezo.villagerbackport.illager.EntityPillager;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.INpc;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityAIWatchClosest2;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityIllusionIllager;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.potion.PotionUtils;
import net.minecraft.stats.StatList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/**
 * The wandering trader. It trades with players, flees from illagers and
 * zombies, drinks an invisibility potion and milk, and leaves once its
 * despawn delay runs out.
 */
public class EntityWanderingTrader extends EntityAgeable implements IMerchant, INpc {

    /**
     * Save and load both use these constants; changing a string means values saved by existing
     * worlds are no longer read back.
     */
    private static final String TAG_OFFERS = "Offers";
    private static final String TAG_DESPAWN = "DespawnDelay";
    private static final String TAG_TARGET = "WanderTarget";
    private static final String TAG_HOME = "TraderHome";
    private static final String TAG_HOME_RADIUS = "TraderHomeRadius";

    /**
     * Stays null until getOffers first runs or a load restores it, so a trader nobody opened saves
     * no offers and rolls fresh ones later.
     */
    @Nullable private MerchantRecipeList offers;
    /**
     * Non-null exactly while trading, since isTrading only checks this field; only func_70932_a_
     * sets it.
     */
    @Nullable private EntityPlayer customer;

    /** Where the trader is heading; saved with the entity. */
    @Nullable private BlockPos wanderTarget;

    /**
     * Ticks left before the trader disappears. Paused while trading; zero
     * means the trader stays.
     */
    private int despawnDelay;

    /**
     * despawnDelay starts at 0, which tickDespawn treats as staying for good, so whatever spawns a
     * trader must call setDespawnDelay for it to ever leave.
     */
    public EntityWanderingTrader(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        // Lower numbers win in the goal selector, so swimming and the two item uses beat fleeing,
        // trading and wandering. The potion goal gets true and the milk goal false.
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(0, new TraderGoals.UseItem(
                this, PotionUtils.func_185188_a(new ItemStack(Items.field_151068_bn), PotionTypes.field_185236_h),
                TraderGoals.UseItem.Sound.DISAPPEARED, true));
        field_70714_bg.func_75776_a(0, new TraderGoals.UseItem(
                this, new ItemStack(Items.field_151117_aB),
                TraderGoals.UseItem.Sound.REAPPEARED, false));
        field_70714_bg.func_75776_a(1, new TraderGoals.TradeWithPlayer(this));
        // Flee radii differ per enemy: pillager 15, evoker and illusioner 12, zoglin 10, the rest
        // 8; walk and sprint speeds are both 0.5.
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityZombie.class, 8.0F, 0.5D, 0.5D));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityEvoker.class, 12.0F, 0.5D, 0.5D));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityVindicator.class, 8.0F, 0.5D, 0.5D));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityVex.class, 8.0F, 0.5D, 0.5D));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityPillager.class, 15.0F, 0.5D, 0.5D));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityIllusionIllager.class, 12.0F, 0.5D, 0.5D));
        // The zoglin class can be null; the goal is then skipped and the other flee goals stay as
        // they are.
        Class<? extends Entity> zoglin = PanicWatch.zoglin();
        if (zoglin != null) {
            field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, castClass(zoglin), 10.0F, 0.5D, 0.5D));
        }
        field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 0.5D));
        field_70714_bg.func_75776_a(1, new TraderGoals.LookAtCustomer(this));
        // At priority 2 this runs ahead of the home restriction (4) and free wandering (8), so a
        // set wander target takes precedence over both.
        field_70714_bg.func_75776_a(2, new TraderGoals.WanderToTarget(this, 2.0D, 0.35D));
        field_70714_bg.func_75776_a(4, new EntityAIMoveTowardsRestriction(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWanderAvoidWater(this, 0.35D));
        field_70714_bg.func_75776_a(9, new EntityAIWatchClosest2(this, EntityPlayer.class, 3.0F, 1.0F));
        field_70714_bg.func_75776_a(10, new EntityAIWatchClosest(this, EntityLiving.class, 8.0F));
    }

    /** Narrows a wildcard class to the type EntityAIAvoidEntity expects. */
    @SuppressWarnings("unchecked")
    private static Class<Entity> castClass(Class<? extends Entity> type) {
        // Unchecked but holds, since any Class<? extends Entity> names an Entity subtype and
        // generics are erased at runtime.
        return (Class<Entity>) type;
    }

    public void setDespawnDelay(int ticks) {
        despawnDelay = ticks;
    }

    public int getDespawnDelay() {
        return despawnDelay;
    }

    public void setWanderTarget(@Nullable BlockPos target) {
        wanderTarget = target;
    }

    @Nullable
    public BlockPos getWanderTarget() {
        return wanderTarget;
    }

    /** Never despawns the ordinary way; the despawn delay handles leaving. */
    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p.field_72995_K) return;
        tickDespawn();
    }

    /**
     * Counts the despawn delay down while not trading and removes the trader
     * when it reaches zero.
     */
    void tickDespawn() {
        // Zero or below means the trader stays; trading freezes the count. Example: delay 2 goes
        // to 1, then to 0 on the next tick and the trader is removed; the guard keeps it from
        // counting below zero.
        if (despawnDelay <= 0 || isTrading()) return;
        if (--despawnDelay == 0) func_70106_y();
    }

    @Nullable
    @Override
    public EntityAgeable func_90011_a(EntityAgeable other) {
        return null; // traders do not breed
    }

    public boolean isTrading() {
        return customer != null;
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);

        // This item check comes first: its own use runs and true is returned, so no trade screen
        // opens.
        if (held.func_77973_b() == Items.field_151057_cb) {
            held.func_111282_a(player, this, hand);
            return true;
        } else if (held.func_77973_b() == Items.field_151063_bx
                || !func_70089_S()
                || isTrading()
                || player.func_70093_af()) {
            // A second item type, a dead trader, an existing customer or a sneaking player all
            // fall back to the parent handling.
            return super.func_184645_a(player, hand);
        }

        // The statistic is recorded only for the main hand.
        if (hand == EnumHand.MAIN_HAND) {
            player.func_71029_a(StatList.field_188074_H);
        }

        // This call rolls the offers if needed; an empty list means nothing to trade, so the
        // parent handles it.
        if (getOffers().isEmpty()) {
            return super.func_184645_a(player, hand);
        }

        // Customer and trade screen are set only on the server; the client side still returns
        // true.
        if (!field_70170_p.field_72995_K) {
            func_70932_a_(player);
            player.func_180472_a(this);
        }

        return true;
    }

    public MerchantRecipeList getOffers() {
        if (offers == null) {
            // Rolled once per instance from the entity's random; a later load can replace the
            // list.
            offers = TraderTrades.roll(field_70146_Z);
        }
        return offers;
    }

    @Override
    public void func_70932_a_(@Nullable EntityPlayer player) {
        customer = player;
    }

    @Nullable
    @Override
    public EntityPlayer func_70931_l_() {
        return customer;
    }

    @Nullable
    @Override
    public MerchantRecipeList func_70934_b(EntityPlayer player) {
        return getOffers();
    }

    /** Offers are rolled on the server; incoming lists are ignored. */
    @Override
    public void func_70930_a(@Nullable MerchantRecipeList recipes) {}

    @Override
    public void func_70933_a(MerchantRecipe recipe) {
        recipe.func_77399_f();
        field_70757_a = -func_70627_aG(); // resets the ambient sound timer
        func_184185_a(TraderContent.yes, func_70599_aP(), func_70647_i());
        // Gives an XP orb worth 3 + nextInt(4), i.e. 3 to 6, half a block above the trader when
        // this recipe flag is set.
        if (recipe.func_180322_j()) {
            field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t,
                    field_70163_u + 0.5D, field_70161_v, 3 + field_70146_Z.nextInt(4)));
        }
    }

    /** Answers the player's item choice with a yes or no sound, at most once every 20 ticks. */
    @Override
    public void func_110297_a_(ItemStack stack) {
        // Both this and a completed trade reset the same timer to the same value, so a choice made
        // right after a trade gets no sound until the 20-tick window passes.
        if (!field_70170_p.field_72995_K && field_70757_a > -func_70627_aG() + 20) {
            field_70757_a = -func_70627_aG();
            func_184185_a(stack.func_190926_b() ? TraderContent.no : TraderContent.yes,
                    func_70599_aP(), func_70647_i());
        }
    }

    @Override
    public World func_190670_t_() {
        return field_70170_p;
    }

    @Override
    public BlockPos func_190671_u_() {
        // Built fresh from the current position on each call.
        return new BlockPos(this);
    }

    /** Uses the trader's own sounds for drinking milk or potions. */
    @Override
    protected void func_184584_a(ItemStack stack, int eatingParticleCount) {
        // Only a drink in an active hand gets these sounds; anything else, including an empty
        // stack, goes to the parent.
        if (!stack.func_190926_b() && func_184587_cr() && stack.func_77975_n() == EnumAction.DRINK) {
            SoundEvent sound = stack.func_77973_b() == Items.field_151117_aB
                    ? TraderContent.drinkMilk : TraderContent.drinkPotion;
            func_184185_a(sound, 0.5F, field_70170_p.field_73012_v.nextFloat() * 0.1F + 0.9F);
        } else {
            super.func_184584_a(stack, eatingParticleCount);
        }
    }

    @Override
    protected SoundEvent func_184639_G() {
        // The sound follows the customer field, so it changes as soon as a trade starts or ends.
        return isTrading() ? TraderContent.trade : TraderContent.ambient;
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return TraderContent.hurt;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return TraderContent.death;
    }

    /** No loot table. */
    @Nullable
    @Override
    protected ResourceLocation func_184647_J() {
        return null;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Offers never rolled are not saved, so they are rolled after loading instead.
        if (offers != null) {
            compound.func_74782_a(TAG_OFFERS, offers.func_77202_a());
        }
        compound.func_74768_a(TAG_DESPAWN, despawnDelay);
        if (wanderTarget != null) {
            compound.func_74782_a(TAG_TARGET, NBTUtil.func_186859_a(wanderTarget));
        }
        // Home is saved only while a restriction is set; the radius is cast to int, so 16.7 is
        // stored as 16.
        if (func_110175_bO()) {
            compound.func_74782_a(TAG_HOME, NBTUtil.func_186859_a(func_180486_cf()));
            compound.func_74768_a(TAG_HOME_RADIUS, (int) func_110174_bM());
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Each key is read only when present with the expected type; missing ones keep defaults,
        // so an absent delay leaves 0 and the trader stays.
        if (compound.func_150297_b(TAG_OFFERS, 10)) {
            offers = new MerchantRecipeList(compound.func_74775_l(TAG_OFFERS));
        }
        if (compound.func_150297_b(TAG_DESPAWN, 99)) {
            despawnDelay = compound.func_74762_e(TAG_DESPAWN);
        }
        if (compound.func_150297_b(TAG_TARGET, 10)) {
            wanderTarget = NBTUtil.func_186861_c(compound.func_74775_l(TAG_TARGET));
        }
        if (compound.func_150297_b(TAG_HOME, 10)) {
            func_175449_a(NBTUtil.func_186861_c(compound.func_74775_l(TAG_HOME)),
                    compound.func_74762_e(TAG_HOME_RADIUS));
        }
        // Negative age becomes 0 and positive age is kept, so a loaded trader is never a child.
        func_70873_a(Math.max(0, func_70874_b())); // he is always an adult
    }
}
