/*
 * Supplies the fox's behaviour as a set of AI goal classes plus static helpers they share. The
 * helpers judge whether nearby living entities keep the fox alert, whether the block it stands in
 * is covered, which entities can be stalked, and how ripe a berry bush is; PerchAndSearch, Sleep,
 * SeekShelter and EatBerries rely on them. Goals coordinate through flags stored on EntityFox
 * rather than by calling each other: StalkPrey sets the interested and crouching flags, Pounce
 * only starts once the fox reports it is fully crouched and clears those flags when it stops, and
 * a pounce ending on one particular block sets the faceplanted flag, which Faceplant holds for 40
 * of its ticks before clearing. Each goal that claims control passes a mask built from MOVE, LOOK
 * and JUMP to func_75248_a.
 */
package com.midezo.villagerbackport.fox;

import com.google.common.base.Predicate;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIFollowParent;
import net.minecraft.entity.ai.EntityAIMoveThroughVillage;
import net.minecraft.entity.ai.EntityAIMoveToBlock;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.village.Village;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

/** AI goals for {@link EntityFox}. */
final class FoxGoals {

    /**
     * MOVE, LOOK and JUMP are distinct bits, so OR-ing them builds one mask naming every category
     * a goal claims; MOVE | LOOK is 3 and MOVE | LOOK | JUMP is 7.
     */
    private static final int MOVE = 1;
    private static final int LOOK = 2;
    private static final int JUMP = 4;

    /**
     * Lets ripeAge recognise a bush registered under another namespace; that bush's age property
     * is found by name at run time instead of through a class reference.
     */
    private static final ResourceLocation FUTURE_MC_BUSH =
            new ResourceLocation("futuremc", "sweet_berry_bush");

    /**
     * Holds only static helpers and nested goal classes, so it is never instantiated.
     */
    private FoxGoals() {
    }

    /** Whether {@code entity} keeps the fox alert: prey, monsters, untamed pets or untrusted players. */
    static boolean alertable(EntityFox self, EntityLivingBase entity) {
        // The fox itself, entities failing func_70089_S, and every other fox are rejected before
        // any type check.
        if (entity == self || !entity.func_70089_S() || entity instanceof EntityFox) return false;
        // Chickens, rabbits and IMob instances return true before the trust check, so trusting one
        // of them never calms the fox.
        if (entity instanceof EntityChicken || entity instanceof EntityRabbit
                || entity instanceof IMob) return true;
        // Tameables are decided only by func_70909_n, alertable when it is false, and never reach
        // the trust or func_70093_af checks below.
        if (entity instanceof EntityTameable) return !((EntityTameable) entity).func_70909_n();
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            // Players passing none of these three checks fall through to the trust and
            // func_70093_af tests shared with every other type.
            if (player.func_175149_v() || player.func_184812_l_() || player.func_70608_bn()) return false;
        }
        // A trusted UUID exempts whatever reaches this point, players included.
        if (self.trusts(entity.func_110124_au())) return false;
        // Any remaining untrusted entity is alertable only while func_70093_af is false.
        return !entity.func_70093_af();
    }

    /**
     * The box is grown by 12 horizontally and 6 vertically, and the squared-distance test trims it
     * to a 12-block sphere: an entity offset (10, 0, 10) lies in the box but its squared distance
     * 200 exceeds 144, so it is ignored.
     */
    static boolean anyAlertable(EntityFox self) {
        return !self.field_70170_p.func_175647_a(EntityLivingBase.class,
                self.func_174813_aQ().func_72314_b(12.0, 6.0, 12.0),
                entity -> entity != null && self.func_70068_e(entity) <= 144.0
                        && alertable(self, entity)).isEmpty();
    }

    /** A fox is sheltered when it cannot see the sky from where it stands. */
    static boolean hasShelter(EntityFox self) {
        // The position uses the fox's X and Z with the bounding box's field_72338_b as Y.
        BlockPos pos = new BlockPos(self.field_70165_t, self.func_174813_aQ().field_72338_b, self.field_70161_v);
        // Both tests must hold: func_175678_i false at that block and func_180484_a at least zero.
        return !self.field_70170_p.func_175678_i(pos) && self.func_180484_a(pos) >= 0.0F;
    }

    /**
     * instanceof is false for null, so a null argument yields false.
     */
    static boolean stalkable(@Nullable Entity entity) {
        return entity instanceof EntityChicken || entity instanceof EntityRabbit;
    }

    /** The {@code age} value of a sweet berry bush state, or -1 if it is not a bush. */
    static int ripeAge(IBlockState state) {
        Block block = state.func_177230_c();
        // This mod's own bush exposes AGE directly, so its value is read without a property
        // search.
        if (block == FoxContent.bush && block != null) {
            return state.func_177229_b(BlockSweetBerryBush.AGE);
        }
        // Any other block is matched by registry name; if it has no integer property called "age"
        // the result is -1, which every caller treats as unripe since they need at least 2.
        if (FUTURE_MC_BUSH.equals(block.getRegistryName())) {
            PropertyInteger age = ageProperty(state);
            return age == null ? -1 : state.func_177229_b(age);
        }
        return -1;
    }

    @Nullable
    private static PropertyInteger ageProperty(IBlockState state) {
        // Returns the first property both named "age" and of type PropertyInteger; a same-named
        // property of another type is skipped and the scan goes on, giving null if nothing
        // matches.
        for (IProperty<?> property : state.func_177227_a()) {
            if ("age".equals(property.func_177701_a()) && property instanceof PropertyInteger) {
                return (PropertyInteger) property;
            }
        }
        return null;
    }

    /* ------------------------------------------------------------------ goals */

    static final class PerchAndSearch extends EntityAIBase {

        private final EntityFox fox;
        /**
         * relX and relZ form a unit vector from the fox's position toward the current gaze
         * direction, set by resetLook.
         */
        private double relX;
        private double relZ;
        /**
         * Counts down the ticks left for the current direction; on reaching zero a new one is
         * drawn.
         */
        private int lookTime;
        /**
         * Directions still to use before the goal ends.
         */
        private int looksRemaining;

        PerchAndSearch(EntityFox fox) {
            this.fox = fox;
            func_75248_a(MOVE | LOOK);
        }

        @Override
        public boolean func_75250_a() {
            // The 2% roll sits early in the && chain, so the costly entity scan inside
            // anyAlertable only runs on the rare checks that pass it; the fox also needs no
            // func_70643_av result, no func_70638_az target, a navigator reporting func_75500_f,
            // and must not be sleeping, pouncing or crouching.
            return fox.func_70643_av() == null
                    && fox.func_70681_au().nextFloat() < 0.02F
                    && !fox.isSleeping()
                    && fox.func_70638_az() == null
                    && fox.func_70661_as().func_75500_f()
                    && !anyAlertable(fox)
                    && !fox.isPouncing()
                    && !fox.isCrouching();
        }

        @Override
        public boolean func_75253_b() {
            // looksRemaining only falls in func_75246_d, so the goal ends after its last direction
            // expires.
            return looksRemaining > 0;
        }

        @Override
        public void func_75249_e() {
            resetLook();
            // nextInt(3) gives 0 to 2, so 2 to 4 directions; navigation is cleared so the sitting
            // fox stays in place.
            looksRemaining = 2 + fox.func_70681_au().nextInt(3);
            fox.setSitting(true);
            fox.func_70661_as().func_75499_g();
        }

        @Override
        public void func_75251_c() {
            // Sitting is undone whatever ended the goal.
            fox.setSitting(false);
        }

        @Override
        public void func_75246_d() {
            // With three directions, each lasting 80 to 99 ticks, the goal runs roughly 240 to 297
            // ticks before looksRemaining reaches zero.
            lookTime--;
            if (lookTime <= 0) {
                looksRemaining--;
                resetLook();
            }
            // The target point is one block out horizontally at eye height, so the fox looks level
            // in the chosen direction.
            fox.func_70671_ap().func_75650_a(fox.field_70165_t + relX, fox.field_70163_u + fox.func_70047_e(),
                    fox.field_70161_v + relZ, fox.func_184649_cE(), fox.func_70646_bf());
        }

        private void resetLook() {
            // A uniform angle in [0, 2π) becomes a unit vector, e.g. π/2 gives relX near 0 and
            // relZ 1; lookTime is then 80 to 99.
            double angle = 2.0 * Math.PI * fox.func_70681_au().nextDouble();
            relX = Math.cos(angle);
            relZ = Math.sin(angle);
            lookTime = 80 + fox.func_70681_au().nextInt(20);
        }
    }

    static final class StalkPrey extends EntityAIBase {

        private final EntityFox fox;

        StalkPrey(EntityFox fox) {
            this.fox = fox;
            func_75248_a(MOVE | LOOK);
        }

        @Override
        public boolean func_75250_a() {
            if (fox.isSleeping()) return false;
            EntityLivingBase target = fox.func_70638_az();
            // Requires a live chicken or rabbit more than 6 blocks away (squared distance above
            // 36), and a fox that is not already crouching, interested or jumping; once
            // func_75246_d sets those flags these conditions fail.
            return target != null && target.func_70089_S() && stalkable(target)
                    && fox.func_70068_e(target) > 36.0
                    && !fox.isCrouching()
                    && !fox.isInterested()
                    && !fox.jumping();
        }

        @Override
        public void func_75249_e() {
            // Clearing faceplanted here lets a fox recovering from a faceplant begin a fresh
            // stalk.
            fox.setSitting(false);
            fox.setFaceplanted(false);
        }

        @Override
        public void func_75251_c() {
            EntityLivingBase target = fox.func_70638_az();
            // A clear path leaves the fox crouched, interested, halted and facing the target, the
            // state Pounce waits for; a blocked path drops both flags so no pounce follows.
            if (target != null && EntityFox.isPathClear(fox, target)) {
                fox.setInterested(true);
                fox.setCrouching(true);
                fox.func_70661_as().func_75499_g();
                fox.func_70671_ap().func_75651_a(target, fox.func_184649_cE(),
                        fox.func_70646_bf());
            } else {
                fox.setInterested(false);
                fox.setCrouching(false);
            }
        }

        @Override
        public void func_75246_d() {
            EntityLivingBase target = fox.func_70638_az();
            if (target == null) return;
            fox.func_70671_ap().func_75651_a(target, fox.func_184649_cE(),
                    fox.func_70646_bf());
            // Inside 6 blocks (squared distance at most 36) the fox stops and crouches; further
            // out it keeps chasing at speed 1.5.
            if (fox.func_70068_e(target) <= 36.0) {
                fox.setInterested(true);
                fox.setCrouching(true);
                fox.func_70661_as().func_75499_g();
            } else {
                fox.func_70661_as().func_75497_a(target, 1.5);
            }
        }
    }

    static final class FollowParent extends EntityAIFollowParent {

        private final EntityFox fox;

        FollowParent(EntityFox fox, double speed) {
            super(fox, speed);
            this.fox = fox;
        }

        @Override
        public boolean func_75250_a() {
            // A defending fox neither starts nor keeps following its parent.
            return !fox.isDefending() && super.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            return !fox.isDefending() && super.func_75253_b();
        }

        @Override
        public void func_75249_e() {
            // The fox's state flags are reset through clearStates before the inherited start logic
            // runs.
            fox.clearStates();
            super.func_75249_e();
        }
    }

    static final class EatBerries extends EntityAIMoveToBlock {

        private final EntityFox fox;
        /**
         * Counts ticks spent while func_179487_f holds; reset on every start so each visit waits
         * afresh.
         */
        private int ticksWaited;

        EatBerries(EntityFox fox, double speed, int range) {
            super(fox, speed, range);
            this.fox = fox;
        }

        @Override
        public boolean func_75250_a() {
            // The sleeping check short-circuits before the inherited block search.
            return !fox.isSleeping() && super.func_75250_a();
        }

        @Override
        public void func_75249_e() {
            ticksWaited = 0;
            fox.setSitting(false);
            super.func_75249_e();
        }

        @Override
        protected boolean func_179488_a(World world, BlockPos ground) {
            // Receives the ground block and tests the block above it, where the bush sits; ages 2
            // and up qualify, and non-bushes return -1 and fail.
            return ripeAge(world.func_180495_p(ground.func_177984_a())) >= 2;
        }

        @Override
        public void func_75246_d() {
            super.func_75246_d();
            // Waits until ticksWaited reaches 40, then calls eat on every later tick while
            // func_179487_f stays true, since the counter is not reset after eating.
            if (func_179487_f()) {
                if (ticksWaited >= 40) {
                    eat();
                } else {
                    ticksWaited++;
                }
            } else if (fox.func_70681_au().nextFloat() < 0.05F) {
                fox.func_184185_a(FoxContent.sound("sniff"), 1.0F, 1.0F);
            }
        }

        private void eat() {
            World world = fox.field_70170_p;
            // Picking obeys Forge's mob-griefing event; if denied, nothing is picked or changed.
            if (!ForgeEventFactory.getMobGriefingEvent(world, fox)) return;
            // field_179494_b holds the ground position, so the bush is the block above it,
            // matching func_179488_a.
            BlockPos bushPos = field_179494_b.func_177984_a();
            IBlockState state = world.func_180495_p(bushPos);
            // Whether func_184614_ca's stack is empty decides if one berry goes to the mouth
            // instead of the ground.
            boolean mouthEmpty = fox.func_184614_ca().func_190926_b();
            ItemStack picked;
            if (state.func_177230_c() == FoxContent.bush) {
                picked = BlockSweetBerryBush.pickForFox(world, bushPos, state, mouthEmpty);
            } else {
                picked = pickOther(world, bushPos, state, mouthEmpty);
            }
            // Only a non-empty stack is passed to takeInMouth.
            if (!picked.func_190926_b()) fox.takeInMouth(picked);
        }

        private ItemStack pickOther(World world, BlockPos bushPos, IBlockState state,
                                    boolean mouthEmpty) {
            PropertyInteger age = ageProperty(state);
            Item berries = FoxContent.futureMcBerries();
            int value = ripeAge(state);
            // Without an age property, a berry item from FoxContent, or an age of 2 or more, the
            // world is left untouched and an empty stack returned.
            if (age == null || berries == null || value < 2) return ItemStack.field_190927_a;

            // Age 2 yields 1 or 2 berries and age 3 yields 2 or 3; with an empty mouth one is
            // kept, so age 2 rolling 0 gives the mouth 1 and drops none.
            int dropped = 1 + world.field_73012_v.nextInt(2) + (value == 3 ? 1 : 0);
            ItemStack mouth = ItemStack.field_190927_a;
            if (mouthEmpty) {
                mouth = new ItemStack(berries);
                dropped--;
            }
            if (dropped > 0) {
                Block.func_180635_a(world, bushPos, new ItemStack(berries, dropped));
            }
            world.func_184133_a(null, bushPos, FoxContent.sound("pick"), SoundCategory.BLOCKS,
                    1.0F, 1.0F);
            // The bush is set back to age 1 with flag 2 after the sound.
            world.func_180501_a(bushPos, state.func_177226_a(age, 1), 2);
            return mouth;
        }
    }

    static final class StrollThroughVillage extends EntityAIMoveThroughVillage {

        private final EntityFox fox;

        StrollThroughVillage(EntityFox fox) {
            super(fox, 1.0, true);
            this.fox = fox;
        }

        /**
         * Shared by start and continue, so a new target, defence or crouch ends an ongoing stroll
         * too.
         */
        private boolean canFoxMove() {
            return fox.canMove() && !fox.isDefending() && fox.func_70638_az() == null
                    && !fox.isCrouching();
        }

        @Override
        public boolean func_75250_a() {
            // The 1-in-200 roll runs first, so the inherited village path search only runs on rare
            // checks.
            return fox.func_70681_au().nextInt(200) == 0 && canFoxMove() && super.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            return canFoxMove() && super.func_75253_b();
        }

        @Override
        public void func_75249_e() {
            fox.clearStates();
            super.func_75249_e();
        }
    }

    static final class LookAtPlayer extends EntityAIWatchClosest {

        private final EntityFox fox;

        LookAtPlayer(EntityFox fox, float range) {
            super(fox, EntityPlayer.class, range);
            this.fox = fox;
        }

        @Override
        public boolean func_75250_a() {
            // Blocked while faceplanted or interested, the states in which StalkPrey, Pounce and
            // Faceplant direct the fox's gaze.
            return super.func_75250_a() && !fox.isFaceplanted() && !fox.isInterested();
        }

        @Override
        public boolean func_75253_b() {
            return super.func_75253_b() && !fox.isFaceplanted()
                    && !fox.isInterested();
        }
    }

    static final class SearchForItems extends EntityAIBase {

        private final EntityFox fox;

        SearchForItems(EntityFox fox) {
            this.fox = fox;
            // Claims only MOVE, so a looking goal can run alongside.
            func_75248_a(MOVE);
        }

        /**
         * Queried afresh on each call: items within 8 blocks passing func_70089_S and failing
         * func_174874_s; callers take the list's first element, not the nearest.
         */
        private List<EntityItem> items() {
            return fox.field_70170_p.func_175647_a(EntityItem.class,
                    fox.func_174813_aQ().func_186662_g(8.0),
                    item -> item != null && !item.func_174874_s() && item.func_70089_S());
        }

        @Override
        public boolean func_75250_a() {
            // All cheap checks and a 1-in-10 roll come first, so the entity query runs only when
            // they pass: the fox needs an empty func_184614_ca stack, no target, no func_70643_av
            // result, and canMove.
            if (!fox.func_184614_ca().func_190926_b() || fox.func_70638_az() != null
                    || fox.func_70643_av() != null || !fox.canMove()
                    || fox.func_70681_au().nextInt(10) != 0) {
                return false;
            }
            return !items().isEmpty();
        }

        @Override
        public void func_75249_e() {
            List<EntityItem> items = items();
            if (!items.isEmpty()) fox.func_70661_as().func_75497_a(items.get(0), 1.2);
        }

        @Override
        public void func_75246_d() {
            List<EntityItem> items = items();
            // Keeps steering toward the first listed item at speed 1.2 each tick, but only while
            // the mouth is still empty.
            if (fox.func_184614_ca().func_190926_b() && !items.isEmpty()) {
                fox.func_70661_as().func_75497_a(items.get(0), 1.2);
            }
        }
    }

    static final class Sleep extends EntityAIBase {

        private final EntityFox fox;
        /**
         * A random delay of 0 to 139 canSleep calls before sleep can start; refilled when the goal
         * stops.
         */
        private int countdown;

        Sleep(EntityFox fox) {
            this.fox = fox;
            countdown = fox.func_70681_au().nextInt(140);
            func_75248_a(MOVE | LOOK | JUMP);
        }

        @Override
        public boolean func_75250_a() {
            // Any nonzero value among field_70702_br, field_70701_bs and field_191988_bg blocks
            // sleep.
            if (fox.field_70702_br != 0.0F || fox.field_70701_bs != 0.0F
                    || fox.field_191988_bg != 0.0F) {
                return false;
            }
            // An already sleeping fox passes even during the countdown, though canSleep still runs
            // first and consumes a step.
            return canSleep() || fox.isSleeping();
        }

        @Override
        public boolean func_75253_b() {
            return canSleep();
        }

        private boolean canSleep() {
            // Both func_75250_a and func_75253_b call this, so every check uses up one step of the
            // countdown.
            if (countdown > 0) {
                countdown--;
                return false;
            }
            // Past the delay, sleep needs func_72935_r, shelter per hasShelter, and nothing
            // alertable within 12 blocks.
            return fox.field_70170_p.func_72935_r() && hasShelter(fox) && !anyAlertable(fox);
        }

        @Override
        public void func_75251_c() {
            // A fresh random delay keeps the fox from dropping straight back to sleep.
            countdown = fox.func_70681_au().nextInt(140);
            fox.clearStates();
        }

        @Override
        public void func_75249_e() {
            fox.setSitting(false);
            fox.setCrouching(false);
            fox.setInterested(false);
            fox.func_70637_d(false);
            fox.setSleeping(true);
            fox.func_70661_as().func_75499_g();
            // Navigation is cleared and the move helper is pointed at the fox's own position at
            // speed 0.0, leaving it no pending movement.
            fox.func_70605_aq().func_75642_a(fox.field_70165_t, fox.field_70163_u, fox.field_70161_v, 0.0);
        }
    }

    static final class Faceplant extends EntityAIBase {

        private final EntityFox fox;
        /**
         * Set to 40 on start and lowered once per func_75246_d call.
         */
        private int countdown;

        Faceplant(EntityFox fox) {
            this.fox = fox;
            func_75248_a(MOVE | LOOK | JUMP);
        }

        @Override
        public boolean func_75250_a() {
            return fox.isFaceplanted();
        }

        @Override
        public boolean func_75253_b() {
            // Ends when the flag is cleared elsewhere or the countdown hits zero; func_75251_c
            // then clears the flag, which is what ends a faceplant.
            return func_75250_a() && countdown > 0;
        }

        @Override
        public void func_75249_e() {
            countdown = 40;
        }

        @Override
        public void func_75251_c() {
            fox.setFaceplanted(false);
        }

        @Override
        public void func_75246_d() {
            countdown--;
        }
    }

    static final class Avoid<T extends Entity> extends EntityAIAvoidEntity<T> {

        Avoid(EntityFox fox, Class<T> filter, float distance, double farSpeed, double nearSpeed) {
            super(fox, filter, new Predicate<T>() {
                @Override
                public boolean apply(@Nullable T entity) {
                    // A defending fox flees nothing; a player is fled unless func_70093_af,
                    // func_184812_l_ or func_175149_v is true or the fox trusts them; a wolf only
                    // when func_70909_n is false; any other match always.
                    if (entity == null || fox.isDefending()) return false;
                    if (entity instanceof EntityPlayer) {
                        EntityPlayer player = (EntityPlayer) entity;
                        return !player.func_70093_af() && !player.func_184812_l_()
                                && !player.func_175149_v()
                                && !fox.trusts(player.func_110124_au());
                    }
                    if (entity instanceof EntityWolf) return !((EntityWolf) entity).func_70909_n();
                    return true;
                }
            }, distance, farSpeed, nearSpeed);
        }
    }

    static final class SeekShelter extends EntityAIBase {

        private final EntityFox fox;
        private final double speed;
        /**
         * Counts checks between periodic searches; x, y and z hold the spot findShelter chose for
         * func_75249_e.
         */
        private int interval = 100;
        private double x;
        private double y;
        private double z;

        SeekShelter(EntityFox fox, double speed) {
            this.fox = fox;
            this.speed = speed;
            func_75248_a(MOVE);
        }

        @Override
        public boolean func_75250_a() {
            if (fox.isSleeping() || fox.func_70638_az() != null) return false;
            World world = fox.field_70170_p;
            BlockPos pos = new BlockPos(fox.field_70165_t, fox.func_174813_aQ().field_72338_b, fox.field_70161_v);
            // When func_72911_I holds and the fox's block passes func_175678_i, a search runs on
            // every check, skipping the interval.
            if (world.func_72911_I() && world.func_175678_i(pos)) {
                return findShelter(pos);
            }
            // Otherwise the first 100 checks return false and the 101st resets the counter and
            // searches, so a search happens once per 101 checks, needing func_72935_r, an exposed
            // block and no surrounding village.
            if (interval > 0) {
                interval--;
                return false;
            }
            interval = 100;
            return world.func_72935_r() && world.func_175678_i(pos) && !inVillage(world, pos)
                    && findShelter(pos);
        }

        @Override
        public boolean func_75253_b() {
            // Runs until the navigator reports func_75500_f.
            return !fox.func_70661_as().func_75500_f();
        }

        @Override
        public void func_75249_e() {
            fox.clearStates();
            fox.func_70661_as().func_75492_a(x, y, z, speed);
        }

        private boolean findShelter(BlockPos from) {
            // Up to 10 random tries: X and Z offsets span -10 to 9 and Y -3 to 2; a candidate must
            // fail func_175678_i, pass func_175623_d, and sit on a block whose top side is solid.
            for (int attempt = 0; attempt < 10; attempt++) {
                BlockPos candidate = from.func_177982_a(fox.func_70681_au().nextInt(20) - 10,
                        fox.func_70681_au().nextInt(6) - 3, fox.func_70681_au().nextInt(20) - 10);
                if (!fox.field_70170_p.func_175678_i(candidate)
                        && fox.field_70170_p.func_175623_d(candidate)
                        && fox.field_70170_p.func_180495_p(candidate.func_177977_b())
                                .isSideSolid(fox.field_70170_p, candidate.func_177977_b(), EnumFacing.UP)) {
                    // X and Z are centred in the block with +0.5; Y stays at the block's base.
                    x = candidate.func_177958_n() + 0.5;
                    y = candidate.func_177956_o();
                    z = candidate.func_177952_p() + 0.5;
                    return true;
                }
            }
            return false;
        }

        private static boolean inVillage(World world, BlockPos pos) {
            // Looks up the nearest village within 32 of pos, then requires func_179866_a(pos) as
            // well.
            Village village = world.func_175714_ae().func_176056_a(pos, 32);
            return village != null && village.func_179866_a(pos);
        }
    }

    static final class Float extends EntityAISwimming {

        private final EntityFox fox;

        Float(EntityFox fox) {
            super(fox);
            this.fox = fox;
        }

        @Override
        public void func_75249_e() {
            // The inherited start runs before the fox's flags are cleared.
            super.func_75249_e();
            fox.clearStates();
        }
    }

    static final class Breed extends EntityAIBase {

        private final EntityFox fox;
        private final double speed;
        /**
         * mate is chosen during the start check and cleared on stop; delay counts ticks toward the
         * 60-tick limit.
         */
        private EntityFox mate;
        private int delay;

        Breed(EntityFox fox, double speed) {
            this.fox = fox;
            this.speed = speed;
            func_75248_a(MOVE | LOOK);
        }

        @Override
        public boolean func_75250_a() {
            if (!fox.func_70880_s()) return false;
            mate = nearestMate();
            return mate != null;
        }

        @Override
        public boolean func_75253_b() {
            // The goal ends on its 60th tick at most, because delay then equals 60.
            return mate != null && mate.func_70089_S() && mate.func_70880_s() && delay < 60;
        }

        @Override
        public void func_75249_e() {
            fox.clearStates();
            mate.clearStates();
        }

        @Override
        public void func_75251_c() {
            mate = null;
            delay = 0;
        }

        @Override
        public void func_75246_d() {
            fox.func_70671_ap().func_75651_a(mate, 10.0F,
                    fox.func_70646_bf());
            fox.func_70661_as().func_75497_a(mate, speed);
            delay++;
            // A cub spawns only on that 60th tick and only within 3 blocks (squared distance below
            // 9); otherwise the goal ends without one.
            if (delay >= 60 && fox.func_70068_e(mate) < 9.0) spawnCub();
        }

        @Nullable
        private EntityFox nearestMate() {
            // Scans foxes within 8 blocks and keeps the closest passing func_70878_b; with ties
            // the earlier one stays, and null means none passed.
            EntityFox best = null;
            double bestDistance = Double.MAX_VALUE;
            for (EntityFox candidate : fox.field_70170_p.func_72872_a(EntityFox.class,
                    fox.func_174813_aQ().func_186662_g(8.0))) {
                double distance = fox.func_70068_e(candidate);
                if (fox.func_70878_b(candidate) && distance < bestDistance) {
                    best = candidate;
                    bestDistance = distance;
                }
            }
            return best;
        }

        private void spawnCub() {
            World world = fox.field_70170_p;
            // The child exists before the event is posted, so listeners can cancel or replace it;
            // from here on event.getChild() is the one used.
            EntityFox cub = fox.createChild(mate);
            BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(fox, mate, cub);
            boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
            // A cancelled event or null child gives both parents the same func_70873_a(6000) and
            // func_70875_t calls as success, but no child spawns.
            if (cancelled || event.getChild() == null) {
                fox.func_70873_a(6000);
                mate.func_70873_a(6000);
                fox.func_70875_t();
                mate.func_70875_t();
                return;
            }
            EntityPlayerMP firstParent = fox.func_191993_do();
            EntityPlayerMP secondParent = mate.func_191993_do();
            // Trust is copied only when the final child is an EntityFox; a substituted child of
            // another type still spawns without it.
            if (event.getChild() instanceof EntityFox) {
                cub = (EntityFox) event.getChild();
                if (firstParent != null) cub.addTrustedUUID(firstParent.func_110124_au());
                // The reference comparison stops the same player being added twice when both
                // parents report them.
                if (secondParent != null && secondParent != firstParent) {
                    cub.addTrustedUUID(secondParent.func_110124_au());
                }
            }
            // Only one player is credited: the first parent's, else the second's.
            EntityPlayerMP credited = firstParent != null ? firstParent : secondParent;
            if (credited != null) {
                credited.func_71029_a(StatList.field_151186_x);
                CriteriaTriggers.field_192134_n.func_192168_a(credited, fox, mate, event.getChild());
            }
            fox.func_70873_a(6000);
            mate.func_70873_a(6000);
            fox.func_70875_t();
            mate.func_70875_t();
            // The child gets func_70873_a(-24000), the fox's position with zero rotation, and is
            // then added to the world.
            event.getChild().func_70873_a(-24000);
            event.getChild().func_70012_b(fox.field_70165_t, fox.field_70163_u, fox.field_70161_v, 0.0F, 0.0F);
            world.func_72838_d(event.getChild());
            world.func_72960_a(fox, (byte) 18);
            // An experience orb worth 1 to 7 spawns only when the doMobLoot game rule is on.
            if (world.func_82736_K().func_82766_b("doMobLoot")) {
                world.func_72838_d(new EntityXPOrb(world, fox.field_70165_t, fox.field_70163_u, fox.field_70161_v,
                        fox.func_70681_au().nextInt(7) + 1));
            }
        }
    }

    static final class Bite extends EntityAIAttackMelee {

        private final EntityFox fox;

        Bite(EntityFox fox, double speed) {
            super(fox, speed, true);
            this.fox = fox;
        }

        @Override
        public boolean func_75250_a() {
            // Sitting, sleeping, crouching and faceplanted foxes never start biting.
            return !fox.isSitting() && !fox.isSleeping() && !fox.isCrouching()
                    && !fox.isFaceplanted() && super.func_75250_a();
        }

        @Override
        public void func_75249_e() {
            fox.setInterested(false);
            super.func_75249_e();
        }

        @Override
        protected void func_190102_a(EntityLivingBase target, double distanceSq) {
            // Strikes only within func_179512_a range and once field_75439_d reaches zero, then
            // resets it to 20, so hits and bite sounds come together at most once per 20 ticks.
            if (distanceSq <= func_179512_a(target) && field_75439_d <= 0) {
                field_75439_d = 20;
                fox.func_70652_k(target);
                fox.func_184185_a(FoxContent.sound("bite"), 1.0F, 1.0F);
            }
        }
    }

    static final class Pounce extends EntityAIBase {

        private final EntityFox fox;

        Pounce(EntityFox fox) {
            this.fox = fox;
            // LOOK is left free for other goals.
            func_75248_a(MOVE | JUMP);
        }

        @Override
        public boolean func_75250_a() {
            // A fox not fully crouched never pounces.
            if (!fox.isFullyCrouched()) return false;
            EntityLivingBase target = fox.func_70638_az();
            if (target == null || !target.func_70089_S()) return false;
            boolean clear = EntityFox.isPathClear(fox, target);
            // A blocked path clears crouching and interested inside this check, so the fox stops
            // waiting and StalkPrey may start again.
            if (!clear) {
                fox.setCrouching(false);
                fox.setInterested(false);
            }
            return clear;
        }

        @Override
        public boolean func_75253_b() {
            EntityLivingBase target = fox.func_70638_az();
            if (target == null || !target.func_70089_S()) return false;
            double vy = fox.field_70181_x;
            // Continues while vy² is at least 0.05, the absolute field_70125_A is at least 15, or
            // field_70122_E is false, and only while not faceplanted.
            return (vy * vy >= 0.05 || Math.abs(fox.field_70125_A) >= 15.0F || !fox.field_70122_E)
                    && !fox.isFaceplanted();
        }

        @Override
        public boolean func_75252_g() {
            return false;
        }

        @Override
        public void func_75249_e() {
            fox.setPouncing(true);
            fox.setInterested(false);
            EntityLivingBase target = fox.func_70638_az();
            fox.func_70671_ap().func_75651_a(target, 60.0F, 30.0F);
            // The direction is normalised with its vertical part included: target 3 east and 4
            // south at equal height gives (0.6, 0, 0.8), adding 0.48 and 0.64 to horizontal motion
            // besides the fixed 0.9 upward.
            Vec3d toward = new Vec3d(target.field_70165_t - fox.field_70165_t, target.field_70163_u - fox.field_70163_u,
                    target.field_70161_v - fox.field_70161_v).func_72432_b();
            fox.field_70159_w += toward.field_72450_a * 0.8;
            fox.field_70181_x += 0.9;
            fox.field_70179_y += toward.field_72449_c * 0.8;
            fox.func_70661_as().func_75499_g();
        }

        @Override
        public void func_75251_c() {
            // Every pounce flag is reset however the pounce ended.
            fox.setCrouching(false);
            fox.resetCrouch();
            fox.setInterested(false);
            fox.setPouncing(false);
        }

        @Override
        public void func_75246_d() {
            EntityLivingBase target = fox.func_70638_az();
            if (target != null) {
                fox.func_70671_ap().func_75651_a(target, 60.0F, 30.0F);
            }
            if (!fox.isFaceplanted()) {
                double vy = fox.field_70181_x;
                // Near the top of the arc (vy² below 0.03) the angle eases 20% toward zero per
                // tick, 30 then 24 then 19.2; otherwise it follows the motion vector, signed
                // opposite vy.
                if (vy * vy < 0.03 && fox.field_70125_A != 0.0F) {
                    fox.field_70125_A += (0.0F - fox.field_70125_A) * 0.2F;
                } else {
                    double horizontal = Math.sqrt(fox.field_70159_w * fox.field_70159_w
                            + fox.field_70179_y * fox.field_70179_y);
                    double length = Math.sqrt(horizontal * horizontal + vy * vy);
                    // Skips the division when all motion is zero.
                    if (length > 0.0) {
                        fox.field_70125_A = (float) (Math.signum(-vy)
                                * Math.acos(horizontal / length) * 57.2957763671875);
                    }
                }
            }
            // Within 2 blocks the target is hit; otherwise, on field_70122_E with positive
            // field_70125_A, nonzero vertical motion and the fox's block equal to
            // Blocks.field_150431_aC, the fox faceplants, which ends this goal and starts
            // Faceplant.
            if (target != null && fox.func_70032_d(target) <= 2.0F) {
                fox.func_70652_k(target);
            } else if (fox.field_70125_A > 0.0F && fox.field_70122_E
                    && (float) fox.field_70181_x != 0.0F
                    && fox.field_70170_p.func_180495_p(new BlockPos(fox)).func_177230_c() == Blocks.field_150431_aC) {
                fox.field_70125_A = 60.0F;
                fox.func_70624_b(null);
                fox.setFaceplanted(true);
            }
        }
    }

    static final class DefendTrusted extends EntityAINearestAttackableTarget<EntityLivingBase> {

        private final EntityFox fox;
        private EntityLivingBase trustedLastHurtBy;
        private EntityLivingBase trustedLastHurt;
        /**
         * Holds the trusted entity's func_142015_aE value when defence began, so one hurt is
         * answered only once.
         */
        private int timestamp;

        DefendTrusted(EntityFox fox) {
            super(fox, EntityLivingBase.class, 10, false, false, null);
            this.fox = fox;
        }

        private boolean worthFighting(EntityLivingBase entity) {
            // The fox never targets itself or an entity it trusts.
            return entity != fox && !fox.trusts(entity.func_110124_au());
        }

        @Override
        public boolean func_75250_a() {
            // A 1-in-10 roll, and server worlds only, since the UUID lookup needs WorldServer.
            if (fox.func_70681_au().nextInt(10) != 0 || !(fox.field_70170_p instanceof WorldServer)) return false;
            // Returns on the first UUID that resolves to an EntityLivingBase; others are not
            // examined in that call, and missing or non-living ones are skipped.
            for (UUID uuid : fox.getTrustedUUIDs()) {
                Entity candidate = ((WorldServer) fox.field_70170_p).func_175733_a(uuid);
                if (!(candidate instanceof EntityLivingBase)) continue;
                EntityLivingBase trusted = (EntityLivingBase) candidate;
                trustedLastHurt = trusted;
                trustedLastHurtBy = trusted.func_70643_av();
                int hurtTime = trusted.func_142015_aE();
                // Requires a func_142015_aE value differing from timestamp, a non-null attacker
                // that is worth fighting, and a pass from func_75296_a.
                return hurtTime != timestamp && trustedLastHurtBy != null
                        && worthFighting(trustedLastHurtBy)
                        && func_75296_a(trustedLastHurtBy, false);
            }
            return false;
        }

        @Override
        public void func_75249_e() {
            // field_75309_a is set before the inherited start runs; the hurt time is recorded,
            // then the aggro sound plays, the defending flag is set and the fox wakes.
            field_75309_a = trustedLastHurtBy;
            fox.func_70624_b(trustedLastHurtBy);
            if (trustedLastHurt != null) {
                timestamp = trustedLastHurt.func_142015_aE();
            }
            fox.func_184185_a(FoxContent.sound("aggro"), 1.0F, 1.0F);
            fox.setDefending(true);
            fox.wakeUp();
            super.func_75249_e();
        }
    }
}
