/*
 * Drives a large raider's combat and movement from three tick counters: attackTick, stunTick and
 * roarTick. An attack starts attackTick; a shield block either starts stunTick or throws the
 * target back. When stunTick runs out, roarTick starts, and partway through it the roar damages
 * and scatters nearby entities. While any counter is running, func_70610_aX reports the ravager as
 * blocked and func_70636_d sets its speed to zero. The server sends EVENT_ATTACK and EVENT_STUNNED
 * so the client sets the same counters, and the counters are saved and loaded with the entity.
 * Navigator and Processor let paths run through leaves, which func_70636_d breaks on contact.
 */
package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.mechanics.Targeting;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.AbstractIllager;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The Ravager: a large raider that can carry a rider, breaks leaves it runs
 * into, and is stunned when its attack is blocked by a shield, roaring once the
 * stun wears off.
 */
public class EntityRavager extends EntityMob implements Celebrates {

    /**
     * These status bytes are sent by func_70652_k through func_72960_a and read back in
     * func_70103_a, so the client's counters match the server's.
     */
    private static final byte EVENT_ATTACK = 4;
    private static final byte EVENT_STUNNED = 39;

    /** Ticks left in the lunge animation. */
    private int attackTick;
    /** Ticks left staggered after a shield block. */
    private int stunTick;
    /** Countdown to the roar after a stun; movement is blocked while it runs. */
    private int roarTick;

    public EntityRavager(World world) {
        super(world);
        func_70105_a(1.95f, 2.2f);
        field_70138_W = 1.0f;
        field_70728_aV = 20;
    }

    /**
     * The first list gets swimming, the melee AttackGoal, wandering and looking around; the second
     * gets retaliation and target picking. Villagers are chosen as targets only if both
     * Targeting.sparesBaby and Targeting.noticed accept them.
     */
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(4, new AttackGoal(this));
        field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.4));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0f));
        field_70714_bg.func_75776_a(10, new EntityAIWatchClosest(this, EntityLiving.class, 8.0f));
        field_70715_bh.func_75776_a(2, new EntityAIRaiderHurtByTarget(this));
        field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
        field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(
                this, EntityVillager.class, 10, true, false,
                villager -> Targeting.sparesBaby(villager)
                        && Targeting.noticed(this, villager)));
        field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(this, EntityIronGolem.class, true));
    }

    /**
     * The field_111263_d base of 0.3 is the same resting value that func_70636_d eases toward when
     * there is no target, so the ravager starts at that speed.
     */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100.0);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3);
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.5);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(12.0);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0);
    }

    /**
     * Uses Navigator so planned paths may cross leaves, which func_70636_d then breaks when the
     * ravager runs into them.
     */
    protected PathNavigate func_175447_b(World world) {
        return new Navigator(this, world);
    }

    public int func_184649_cE() {
        return 45;
    }

    public double func_70042_X() {
        return 2.1;
    }

    /**
     * Rider height is the ravager's y plus 2.1 plus the passenger's own offset. For illagers other
     * than pillagers, 0.45 is taken off, so a passenger with offset 0 sits at y + 1.65 instead of
     * y + 2.1.
     */
    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger)) {
            // illagers other than pillagers sit lower
            double offset = passenger instanceof AbstractIllager && !(passenger instanceof EntityPillager)
                    ? 0.45 : 0.0;
            passenger.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + passenger.func_70033_W() - offset,
                    field_70161_v);
        }
    }

    @Nullable
    public Entity func_184179_bs() {
        // The first passenger in the list counts as the controller, and none when there are no
        // riders.
        return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!func_70089_S()) {
            return;
        }
        // stand still while blocked, otherwise ease toward the wanted speed
        IAttributeInstance speed = func_110148_a(SharedMonsterAttributes.field_111263_d);
        // Because func_70610_aX is overridden below to include all three counters, the base speed
        // is held at zero for the whole of an attack, stun or roar.
        if (func_70610_aX()) {
            speed.func_111128_a(0.0);
        } else {
            // Each tick closes 10% of the gap to the wanted speed. Starting from 0 after a stun
            // with no target, the speed goes 0.03, then 0.057, and so on toward 0.3.
            double wanted = func_70638_az() != null ? 0.35 : 0.3;
            speed.func_111128_a(speed.func_111125_b() + (wanted - speed.func_111125_b()) * 0.1);
        }
        // Runs only on the server, when field_70123_F is set and the Forge mob-griefing event
        // allows it.
        if (field_70123_F && !field_70170_p.field_72995_K
                && ForgeEventFactory.getMobGriefingEvent(field_70170_p, this)) {
            boolean broke = false;
            // Growing the box by 0.2 reaches blocks that touch its faces, and the corners are
            // floored to whole block coordinates for the scan.
            AxisAlignedBB box = func_174813_aQ().func_186662_g(0.2);
            for (BlockPos pos : BlockPos.func_191531_b(
                    MathHelper.func_76128_c(box.field_72340_a), MathHelper.func_76128_c(box.field_72338_b),
                    MathHelper.func_76128_c(box.field_72339_c),
                    MathHelper.func_76128_c(box.field_72336_d), MathHelper.func_76128_c(box.field_72337_e),
                    MathHelper.func_76128_c(box.field_72334_f))) {
                IBlockState state = field_70170_p.func_180495_p(pos);
                if (state.func_177230_c() instanceof BlockLeaves) {
                    // The destroy call comes before "|| broke" so that short-circuiting never
                    // skips it; every leaf block in the box is broken, not just the first.
                    broke = field_70170_p.func_175655_b(pos, true) || broke;
                }
            }
            // no leaves in the way: hop over the obstacle
            if (!broke && field_70122_E) {
                func_70664_aZ();
            }
        }
        // The countdown starts at 20, so the roar fires on the tenth decrement. Movement stays
        // blocked for the remaining ten ticks until the counter reaches 0.
        if (roarTick > 0 && --roarTick == 10) {
            roar();
        }
        if (attackTick > 0) {
            attackTick--;
        }
        // The stun lasts 40 ticks on both sides, and the client shows particles during it. When it
        // reaches 0, the roar sound plays and the 20-tick roar countdown begins.
        if (stunTick > 0) {
            stunTick--;
            stunParticles();
            if (stunTick == 0) {
                func_184185_a(ModSounds.ravagerRoar, 1.0f, 1.0f);
                roarTick = 20;
            }
        }
    }

    private void stunParticles() {
        // Runs only on the client, with about one chance in six per tick. The particle sits one
        // body width in front of the ravager along field_70761_aq, converted to radians, with a
        // random spread of ±0.3 on x and z.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(6) == 0) {
            double x = field_70165_t - field_70130_N * Math.sin(field_70761_aq * 0.017453292f)
                    + (field_70146_Z.nextDouble() * 0.6 - 0.3);
            double y = field_70163_u + field_70131_O - 0.3;
            double z = field_70161_v + field_70130_N * Math.cos(field_70761_aq * 0.017453292f)
                    + (field_70146_Z.nextDouble() * 0.6 - 0.3);
            field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB, x, y, z, 0.498, 0.514, 0.573);
        }
    }

    @Override
    protected boolean func_70610_aX() {
        // The three counters are added to the inherited condition, and func_70636_d uses the
        // result to zero the speed.
        return super.func_70610_aX() || attackTick > 0 || stunTick > 0 || roarTick > 0;
    }

    @Override
    public boolean func_70685_l(Entity entity) {
        // While stunned or roaring, the ravager reports that it cannot see any entity.
        return stunTick <= 0 && roarTick <= 0 && super.func_70685_l(entity);
    }

    private void roar() {
        if (!func_70089_S()) {
            return;
        }
        // The server damages and pushes living entities within 4 blocks of the box, skipping dead
        // ones and other ravagers. The client, which also counts roarTick down because of
        // EVENT_STUNNED, draws 40 particles at the centre of the box instead.
        if (!field_70170_p.field_72995_K) {
            for (EntityLivingBase victim : field_70170_p.func_175647_a(EntityLivingBase.class,
                    func_174813_aQ().func_186662_g(4.0),
                    e -> e != null && e.func_70089_S() && !(e instanceof EntityRavager))) {
                // illagers take no damage but are still pushed away
                if (!(victim instanceof AbstractIllager)) {
                    victim.func_70097_a(DamageSource.func_76358_a(this), 6.0f);
                }
                launch(victim);
            }
        } else {
            Vec3d centre = new Vec3d(
                    (func_174813_aQ().field_72340_a + func_174813_aQ().field_72336_d) / 2.0,
                    (func_174813_aQ().field_72338_b + func_174813_aQ().field_72337_e) / 2.0,
                    (func_174813_aQ().field_72339_c + func_174813_aQ().field_72334_f) / 2.0);
            for (int i = 0; i < 40; ++i) {
                field_70170_p.func_175688_a(EnumParticleTypes.EXPLOSION_NORMAL,
                        centre.field_72450_a, centre.field_72448_b, centre.field_72449_c,
                        field_70146_Z.nextGaussian() * 0.2, field_70146_Z.nextGaussian() * 0.2,
                        field_70146_Z.nextGaussian() * 0.2);
            }
        }
    }

    private void launch(Entity entity) {
        // The ravager's own riders are never thrown.
        if (entity.func_184187_bx() == this) {
            return;
        }
        // push away from the ravager, harder the closer it is
        double dx = entity.field_70165_t - field_70165_t;
        double dz = entity.field_70161_v - field_70161_v;
        double distance = Math.sqrt(dx * dx + dz * dz);
        // The check avoids dividing by a near-zero distance when the entity stands on the
        // ravager's centre.
        if (distance < 0.0001) {
            return;
        }
        // The push strength falls off with distance and is capped at 2. At distance 1 it is min(4,
        // 2) = 2, at 4 it is 1, and at 8 it is 0.5. The horizontal push follows the unit vector
        // away from the ravager, with a fixed 0.2 upward.
        double speed = Math.min(4.0 / distance, 2.0);
        entity.func_70024_g(dx / distance * speed, 0.2, dz / distance * speed);
        entity.field_70133_I = true;
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // The lunge animation starts and is broadcast whether or not the hit lands.
        attackTick = 10;
        field_70170_p.func_72960_a(this, EVENT_ATTACK);
        func_184185_a(ModSounds.ravagerAttack, 1.0f, 1.0f);
        // A shield can stop the ravager only when no roar is pending. On a block, there is an even
        // chance of a 40-tick stun for the ravager or a launch for the target. The normal attack
        // below still goes ahead either way.
        if (target instanceof EntityLivingBase && blocksWithShield((EntityLivingBase) target)
                && roarTick == 0) {
            if (field_70146_Z.nextDouble() < 0.5) {
                stunTick = 40;
                func_184185_a(ModSounds.ravagerStunned, 1.0f, 1.0f);
                field_70170_p.func_72960_a(this, EVENT_STUNNED);
                target.func_70108_f(this); // a little knockback off the shield
            } else {
                launch(target);
            }
        }
        boolean hit = super.func_70652_k(target);
        // On a hit, the target gets an extra knockback of 0.75 along the ravager's field_70177_z
        // heading, converted to radians.
        if (hit && target instanceof EntityLivingBase) {
            ((EntityLivingBase) target).func_70653_a(
                    this, 0.75f,
                    MathHelper.func_76126_a(field_70177_z * 0.017453292f),
                    -MathHelper.func_76134_b(field_70177_z * 0.017453292f));
        }
        return hit;
    }

    /** Whether the target is blocking with a shield while facing the ravager. */
    private boolean blocksWithShield(EntityLivingBase target) {
        // The dot product is positive when the target's horizontal look points less than 90° away
        // from the ravager. Looking straight at it gives 1, and facing directly away gives −1.
        // Only the sign matters, so the look vector is not normalised after its y is dropped.
        if (!target.func_184585_cz()) {
            return false;
        }
        Vec3d look = target.func_70676_i(1.0f);
        Vec3d towards = new Vec3d(field_70165_t - target.field_70165_t, 0.0, field_70161_v - target.field_70161_v)
                .func_72432_b();
        return towards.func_72430_b(new Vec3d(look.field_72450_a, 0.0, look.field_72449_c)) > 0.0;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_70103_a(byte id) {
        // Sets the same counter values as the server, so func_70610_aX and the particles agree on
        // the client. Any other id goes to the parent class.
        if (id == EVENT_ATTACK) {
            attackTick = 10;
        } else if (id == EVENT_STUNNED) {
            stunTick = 40;
        } else {
            super.func_70103_a(id);
        }
    }

    public int attackTick() {
        return attackTick;
    }

    public int stunTick() {
        return stunTick;
    }

    public int roarTick() {
        return roarTick;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // All three counters are saved, so an attack, stun or roar that is under way carries on
        // after the entity is reloaded.
        super.func_70014_b(compound);
        compound.func_74768_a("AttackTick", attackTick);
        compound.func_74768_a("StunTick", stunTick);
        compound.func_74768_a("RoarTick", roarTick);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        attackTick = compound.func_74762_e("AttackTick");
        stunTick = compound.func_74762_e("StunTick");
        roarTick = compound.func_74762_e("RoarTick");
    }

    protected SoundEvent func_184639_G() {
        return ModSounds.ravagerAmbient;
    }

    protected SoundEvent func_184601_bQ(DamageSource source) {
        return ModSounds.ravagerHurt;
    }

    protected SoundEvent func_184615_bR() {
        return ModSounds.ravagerDeath;
    }

    protected void func_180429_a(BlockPos pos, Block block) {
        func_184185_a(ModSounds.ravagerStep, 0.15f, 1.0f);
    }

    @Override
    public SoundEvent celebrateSound() {
        return ModSounds.ravagerCelebrate;
    }

    protected void func_70628_a(boolean wasRecentlyHit, int looting) {
        func_145779_a(Items.field_151141_av, 1);
    }

    @Override
    public boolean func_70058_J() {
        // The func_72953_d test over the bounding box must also fail before the inherited check is
        // consulted.
        return !field_70170_p.func_72953_d(func_174813_aQ()) && super.func_70058_J();
    }

    /** Ground navigator whose paths go through leaves. */
    static final class Navigator extends PathNavigateGround {

        Navigator(EntityLiving entity, World world) {
            super(entity, world);
        }

        /**
         * The Processor is stored in field_179695_a before the PathFinder is built around it, and
         * func_186317_a(true) is applied to it.
         */
        protected PathFinder func_179679_a() {
            field_179695_a = new Processor();
            field_179695_a.func_186317_a(true);
            return new PathFinder(field_179695_a);
        }
    }

    /** Treats leaves as open space. */
    static final class Processor extends WalkNodeProcessor {

        @Override
        public PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z) {
            // Leaves are reported as OPEN so paths go through them. Every other block uses the
            // normal walking rules.
            return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c() instanceof BlockLeaves
                    ? PathNodeType.OPEN : super.func_186330_a(world, x, y, z);
        }
    }

    static final class AttackGoal extends EntityAIAttackMelee {

        private final EntityRavager ravager;

        AttackGoal(EntityRavager ravager) {
            super(ravager, 1.0, true);
            this.ravager = ravager;
        }

        @Override
        protected double func_179512_a(EntityLivingBase target) {
            // reach grows with the ravager's and the target's width
            float f = ravager.field_70130_N - 0.1f;
            return f * 2.0f * f * 2.0f + target.field_70130_N;
        }
    }
}
