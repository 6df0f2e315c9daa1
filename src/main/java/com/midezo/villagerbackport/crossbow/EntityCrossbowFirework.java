/*
 * Flies a firework rocket fired from a crossbow in a straight line and explodes it on an entity
 * hit, on a block hit when the rocket has stars, or once its age passes a random lifetime. The
 * constructor stores a one-item copy of the rocket in synced data and derives the lifetime from
 * its flight value. On the server, each tick ray-traces the coming motion for blocks and entities
 * before moving; on the client, it trails sparks. An explosion sends status 17 to clients for the
 * visual burst, damages nearby visible living entities, then removes the rocket. The shooter is
 * kept both as a reference and as a UUID, so it can be found again after a reload.
 */
package com.midezo.villagerbackport.crossbow;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Firework rocket fired from a crossbow. Explodes on contact with any entity other
 * than its shooter, on blocks only when it carries stars, and otherwise when its
 * lifetime runs out.
 */
public class EntityCrossbowFirework extends Entity implements IProjectile {

    /**
     * Synced to clients so the status-17 handler can read the rocket's firework tag when drawing
     * the burst.
     */
    private static final DataParameter<ItemStack> ROCKET =
            EntityDataManager.func_187226_a(EntityCrossbowFirework.class, DataSerializers.field_187196_f);

    /**
     * Ticks since spawn; the server explodes the rocket on the first tick where this exceeds
     * lifetime.
     */
    private int age;
    private int lifetime;
    @Nullable
    private EntityLivingBase shooter;
    /**
     * Saved to NBT in place of the reference, which shooter() rebuilds on demand.
     */
    @Nullable
    private UUID shooterId;

    public EntityCrossbowFirework(World worldIn) {
        super(worldIn);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityCrossbowFirework(World worldIn, ItemStack firework, EntityLivingBase shooter) {
        this(worldIn);
        this.shooter = shooter;
        this.shooterId = shooter.func_110124_au();
        // Spawns at the shooter's eye height minus 0.15.
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + (double) shooter.func_70047_e() - 0.15, shooter.field_70161_v);
        // Copying and forcing the count to 1 leaves the caller's stack untouched.
        ItemStack stack = firework.func_77946_l();
        stack.func_190920_e(1);
        this.field_70180_af.func_187227_b(ROCKET, stack);
        int flight = 1;
        // A stack without a Fireworks tag keeps flight at 1.
        NBTTagCompound tag = stack.func_179543_a("Fireworks");
        if (tag != null) {
            flight += tag.func_74771_c("Flight");
        }
        // Flight byte 2 gives flight 3, so the lifetime is 30 plus 0–5 plus 0–6, which is 30 to 41
        // ticks.
        this.lifetime = 10 * flight + this.field_70146_Z.nextInt(6) + this.field_70146_Z.nextInt(7);
    }

    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(ROCKET, ItemStack.field_190927_a);
    }

    public ItemStack getRocket() {
        ItemStack stack = this.field_70180_af.func_187225_a(ROCKET);
        // An empty synced stack, as on a fresh entity before any data arrives, is replaced with a
        // new default stack, so callers never get an empty one.
        return stack.func_190926_b() ? new ItemStack(Items.field_151152_bP) : stack;
    }

    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        // The direction is normalised first, so only velocity sets the speed and the Gaussian
        // jitter per axis is 0.0075 times inaccuracy.
        double len = (double) MathHelper.func_76133_a(x * x + y * y + z * z);
        x = x / len + this.field_70146_Z.nextGaussian() * 0.0075 * inaccuracy;
        y = y / len + this.field_70146_Z.nextGaussian() * 0.0075 * inaccuracy;
        z = z / len + this.field_70146_Z.nextGaussian() * 0.0075 * inaccuracy;
        this.field_70159_w = x * velocity;
        this.field_70181_x = y * velocity;
        this.field_70179_y = z * velocity;
        face();
        // Matching the previous rotation to the new one stops the first rendered frame from
        // interpolating from zero.
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
    }

    @SideOnly(Side.CLIENT)
    public void func_70016_h(double x, double y, double z) {
        this.field_70159_w = x;
        this.field_70181_x = y;
        this.field_70179_y = z;
        // Orients only when rotation has never been set, so later velocity updates don't snap the
        // facing.
        if (this.field_70127_C == 0.0F && this.field_70126_B == 0.0F) {
            face();
            this.field_70126_B = this.field_70177_z;
            this.field_70127_C = this.field_70125_A;
        }
    }

    private void face() {
        // One angle comes from the horizontal components, the other from the vertical one against
        // horizontal length, both turned from radians to degrees.
        float horizontal = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y);
        // Motion straight up, with zero horizontal length, gives a pitch of 90 degrees.
        this.field_70177_z = (float) (MathHelper.func_181159_b(this.field_70159_w, this.field_70179_y) * (180D / Math.PI));
        this.field_70125_A = (float) (MathHelper.func_181159_b(this.field_70181_x, (double) horizontal) * (180D / Math.PI));
    }

    @Override
    public void func_70071_h_() {
        // The tick-start position is recorded before the base update for interpolation.
        this.field_70142_S = this.field_70165_t;
        this.field_70137_T = this.field_70163_u;
        this.field_70136_U = this.field_70161_v;
        super.func_70071_h_();
        // The launch sound plays once, on the first tick, unless the entity is silent.
        if (this.age == 0 && !this.func_174814_R()) {
            this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                    SoundEvents.field_187631_bo, SoundCategory.AMBIENT, 3.0F, 1.0F);
        }
        ++this.age;

        if (!this.field_70170_p.field_72995_K) {
            RayTraceResult hit = findHit();
            // A block hit without stars is ignored here, so the rocket keeps flying and the normal
            // move stops it against the block.
            if (hit != null && (hit.field_72308_g != null || hasStars())) {
                explode();
                return;
            }
        }

        // No gravity or drag is applied here, so the speed stays as set when fired.
        func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
        face();

        if (this.field_70170_p.field_72995_K) {
            // Sparks trail 0.3 below the rocket with half its vertical speed reversed.
            this.field_70170_p.func_175688_a(EnumParticleTypes.FIREWORKS_SPARK, this.field_70165_t,
                    this.field_70163_u - 0.3, this.field_70161_v,
                    this.field_70146_Z.nextGaussian() * 0.05,
                    -this.field_70181_x * 0.5,
                    this.field_70146_Z.nextGaussian() * 0.05, new int[0]);
        } else if (this.age > this.lifetime) {
            explode();
        }
    }

    @Nullable
    private RayTraceResult findHit() {
        Vec3d from = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        // The segment covers exactly this tick's motion.
        Vec3d to = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x,
                this.field_70161_v + this.field_70179_y);
        RayTraceResult block = this.field_70170_p.func_147447_a(from, to, false, true, false);
        if (block != null) {
            // Cutting the segment at the block keeps entities behind a wall from being hit.
            to = block.field_72307_f;
        }

        EntityLivingBase owner = shooter();
        Entity closest = null;
        double best = 0.0D;
        // Candidates come from the box swept by this tick's motion, grown by 1 on every side.
        for (Entity e : this.field_70170_p.func_72839_b(this, func_174813_aQ()
                .func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_186662_g(1.0D))) {
            // Skips the shooter, non-collidable and dead entities, and spectating players.
            if (e == owner || !e.func_70067_L() || !e.func_70089_S()) continue;
            if (e instanceof EntityPlayer && ((EntityPlayer) e).func_175149_v()) continue;
            RayTraceResult h = e.func_174813_aQ().func_186662_g(0.3D).func_72327_a(from, to);
            if (h == null) continue;
            double dist = from.func_72436_e(h.field_72307_f);
            // The nearest intercept by squared distance wins.
            if (closest == null || dist < best) {
                closest = e;
                best = dist;
            }
        }
        // An entity hit takes precedence over the block hit.
        return closest != null ? new RayTraceResult(closest) : block;
    }

    private boolean hasStars() {
        NBTTagCompound tag = getRocket().func_179543_a("Fireworks");
        // Tag type 10 selects the compound entries of the Explosions list; a missing tag or an
        // empty list means no stars.
        return tag != null && !tag.func_150295_c("Explosions", 10).func_82582_d();
    }

    private void explode() {
        // The status is sent before the entity is removed, so clients still have it when drawing
        // the burst.
        this.field_70170_p.func_72960_a(this, (byte) 17);
        dealExplosionDamage();
        func_70106_y();
    }

    private void dealExplosionDamage() {
        NBTTagCompound tag = getRocket().func_179543_a("Fireworks");
        NBTTagList stars = tag == null ? null : tag.func_150295_c("Explosions", 10);
        if (stars == null || stars.func_82582_d()) {
            return;
        }
        // Base damage is 5 plus 2 per star; for example, 3 stars give 11.
        float base = 5 + stars.func_74745_c() * 2;
        // Marked as explosion damage and credited to the shooter through the rocket; the shooter
        // may be null.
        DamageSource src = new EntityDamageSourceIndirect("fireworks", this, shooter()).func_94540_d();
        Vec3d pos = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        for (EntityLivingBase target : this.field_70170_p.func_72872_a(EntityLivingBase.class,
                func_174813_aQ().func_186662_g(5.0D))) {
            // The inflated box is square, so this keeps only targets within a 5-block radius.
            if (func_70068_e(target) > 25.0D) continue;
            boolean visible = false;
            // Two rays are cast, to the target's feet and to its mid-height; either one reaching
            // it unblocked counts as seen.
            for (int i = 0; i < 2; i++) {
                RayTraceResult ray = this.field_70170_p.func_147447_a(pos,
                        new Vec3d(target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5 * i, target.field_70161_v),
                        false, true, false);
                if (ray == null || ray.field_72313_a == RayTraceResult.Type.MISS) {
                    visible = true;
                    break;
                }
            }
            if (visible) {
                // Damage falls with distance: 11 at 1.25 blocks becomes 11 × √0.75 ≈ 9.5, and
                // reaches 0 at 5.
                float scaled = base * (float) Math.sqrt((5.0 - func_70032_d(target)) / 5.0);
                target.func_70097_a(src, scaled);
            }
        }
    }

    @Nullable
    private EntityLivingBase shooter() {
        // The lookup runs only on server worlds, so on a client the shooter stays null unless the
        // constructor set it.
        if (this.shooter == null && this.shooterId != null && this.field_70170_p instanceof WorldServer) {
            Entity e = ((WorldServer) this.field_70170_p).func_175733_a(this.shooterId);
            if (e instanceof EntityLivingBase) {
                this.shooter = (EntityLivingBase) e;
            }
        }
        return this.shooter;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_70103_a(byte status) {
        if (status == 17) {
            // Draws the firework effect at the current position and motion from the rocket's
            // Fireworks tag.
            this.field_70170_p.func_92088_a(this.field_70165_t, this.field_70163_u, this.field_70161_v,
                    this.field_70159_w, this.field_70181_x, this.field_70179_y,
                    getRocket().func_179543_a("Fireworks"));
        }
        super.func_70103_a(status);
    }

    @SideOnly(Side.CLIENT)
    public boolean func_70112_a(double distance) {
        // The argument is a squared distance, so this renders within 64 blocks.
        return distance < 4096.0D;
    }

    public boolean func_70075_an() {
        // Hits with items don't affect the rocket.
        return false;
    }

    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("Life", this.age);
        compound.func_74768_a("LifeTime", this.lifetime);
        // The rocket is written through getRocket(), so an empty synced stack is saved as the
        // default stack.
        compound.func_74782_a("FireworksItem", getRocket().func_77955_b(new NBTTagCompound()));
        if (this.shooterId != null) {
            compound.func_186854_a("Shooter", this.shooterId);
        }
    }

    protected void func_70037_a(NBTTagCompound compound) {
        this.age = compound.func_74762_e("Life");
        this.lifetime = compound.func_74762_e("LifeTime");
        this.field_70180_af.func_187227_b(ROCKET, new ItemStack(compound.func_74775_l("FireworksItem")));
        if (compound.func_186855_b("Shooter")) {
            // Only the UUID is restored; the shooter reference is resolved lazily by shooter().
            this.shooterId = compound.func_186857_a("Shooter");
        }
    }
}
