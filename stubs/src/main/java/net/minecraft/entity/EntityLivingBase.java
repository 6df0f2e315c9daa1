// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity with health, attributes, equipment, an item in use
// that ticks down and then finishes (a raised shield blocks hits from in front), motion that carries it (falling by
// gravity, a long fall hurting) and active potion effects that run down each tick. Damage posts Forge's attack event first and plays the
// hurt sound; at no health it dies, posting the death event.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class EntityLivingBase extends Entity {
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new HashMap<>();
    private float health;
    private EntityLivingBase revengeTarget;
    private int revengeTimer;
    public boolean field_70703_bt;
    protected boolean field_70703_bu;
    public float field_70702_br;
    public float field_70701_bs;
    private DamageSource lastDamageSource;
    private long lastDamageTime;
    private EnumHand activeHand = EnumHand.MAIN_HAND;
    protected ItemStack activeItemStack = ItemStack.field_190927_a;
    private int field_184628_bn;
    public float field_191988_bg;
    public float field_70761_aq;
    public float field_70759_as;

    /** The player who last hurt it, and the ticks that hurt still counts (100 from the hit). */
    protected net.minecraft.entity.player.EntityPlayer field_70717_bb;
    protected int field_70718_bc;
    public boolean field_82175_bq;

    public void func_184609_a(EnumHand hand) {
        field_82175_bq = true;
    }

    /** The experience it gives the player who kills it. */
    protected int func_70693_a(net.minecraft.entity.player.EntityPlayer player) {
        return 0;
    }

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        health = func_110138_aP();
    }

    protected void func_110147_ax() {
        register(SharedMonsterAttributes.field_111267_a);
        register(SharedMonsterAttributes.field_111266_c);
        register(SharedMonsterAttributes.field_111263_d);
        register(SharedMonsterAttributes.field_188791_g);
    }

    public int func_70658_aO() {
        return (int) func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e();
    }

    /** Gives the entity the attribute at its default value. */
    protected final IAttributeInstance register(IAttribute attribute) {
        IAttributeInstance instance = new IAttributeInstance() {
            private double base = attribute.func_111110_b();

            @Override
            public double func_111125_b() {
                return base;
            }

            @Override
            public void func_111128_a(double value) {
                base = value;
            }

            @Override
            public double func_111126_e() {
                return base;
            }
        };
        attributes.put(attribute, instance);
        return instance;
    }

    public net.minecraft.entity.ai.attributes.AbstractAttributeMap func_110140_aT() {
        return new net.minecraft.entity.ai.attributes.AbstractAttributeMap(this::register);
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        health = Math.max(0, Math.min(value, func_110138_aP()));
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    public void func_70691_i(float amount) {
        if (health > 0) func_70606_j(health + amount);
    }

    /** Takes the damage unless an attack event is cancelled; the dealer becomes the revenge target. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0 || func_180431_b(source)) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (amount > 0.0F && blocks(source)) return false;
        lastDamageSource = source;
        lastDamageTime = field_70170_p.func_82737_E();
        if (source.func_76346_g() instanceof EntityLivingBase) func_70604_c((EntityLivingBase) source.func_76346_g());
        if (source.func_76346_g() instanceof net.minecraft.entity.player.EntityPlayer) {
            field_70718_bc = 100;
            field_70717_bb = (net.minecraft.entity.player.EntityPlayer) source.func_76346_g();
        }
        func_70606_j(health - amount);
        net.minecraft.util.SoundEvent hurt = func_184601_bQ(source);
        if (hurt != null) func_184185_a(hurt, func_70599_aP(), func_70647_i());
        if (health <= 0) func_70645_a(source);
        return true;
    }

    /** Dies unless the death event is cancelled: drops its loot and is removed. */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        boolean recentlyHit = field_70718_bc > 0;
        captureDrops = true;
        capturedDrops.clear();
        if (field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
            func_70628_a(recentlyHit, 0);
            func_82160_b(recentlyHit, 0);
        }
        captureDrops = false;
        if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, cause,
                capturedDrops, 0, recentlyHit))) {
            for (net.minecraft.entity.item.EntityItem item : capturedDrops) field_70170_p.func_72838_d(item);
        }
        if (recentlyHit && field_70717_bb != null && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
            int xp = func_70693_a(field_70717_bb);
            if (xp > 0) field_70170_p.func_72838_d(new net.minecraft.entity.item.EntityXPOrb(field_70170_p, field_70165_t, field_70163_u, field_70161_v, xp));
        }
        func_70106_y();
        if (cause.func_76346_g() instanceof EntityLivingBase) ((EntityLivingBase) cause.func_76346_g()).onKillEntity(this);
    }

    /** Called on the entity that killed another. */
    public void onKillEntity(EntityLivingBase killed) {
    }

    /** Drops its equipment; a mob drops what it wears. */
    protected void func_82160_b(boolean wasRecentlyHit, int looting) {
    }

    protected void func_70628_a(boolean wasRecentlyHit, int looting) {
    }

    public DamageSource func_189748_bU() {
        return lastDamageSource != null && field_70170_p.func_82737_E() - lastDamageTime <= 40 ? lastDamageSource : null;
    }

    /** Who is credited with attacking it: its revenge target. */
    public EntityLivingBase func_94060_bK() {
        return revengeTarget;
    }

    public boolean func_70687_e(PotionEffect effect) {
        return true;
    }

    /** Enchantments of the attacker that act on a hit; the stand-in has none that do. */
    protected void func_174815_a(EntityLivingBase attacker, Entity target) {
    }

    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }

    public void func_70604_c(EntityLivingBase target) {
        revengeTarget = target;
        revengeTimer = field_70173_aa;
    }

    public int func_142015_aE() {
        return revengeTimer;
    }

    protected net.minecraft.util.SoundEvent func_184601_bQ(DamageSource source) {
        return null;
    }

    public void func_70637_d(boolean jumping) {
        field_70703_bt = jumping;
    }

    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.field_190927_a);
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(EnumHand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(EnumHand.OFF_HAND);
    }

    public Iterable<ItemStack> func_184193_aE() {
        return java.util.Arrays.asList(func_184582_a(EntityEquipmentSlot.FEET), func_184582_a(EntityEquipmentSlot.LEGS),
                func_184582_a(EntityEquipmentSlot.CHEST), func_184582_a(EntityEquipmentSlot.HEAD));
    }

    /** A raised shield stops a hit coming from in front. */
    private boolean blocks(DamageSource source) {
        Entity from = source.func_76364_f();
        if (!func_184585_cz() || from == null) return false;
        net.minecraft.util.math.Vec3d look = func_70676_i(1.0F);
        return (from.field_70165_t - field_70165_t) * look.field_72450_a + (from.field_70161_v - field_70161_v) * look.field_72449_c > 0;
    }

    public net.minecraft.util.EnumHandSide func_184591_cq() {
        return net.minecraft.util.EnumHandSide.RIGHT;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    public boolean func_184587_cr() {
        return !activeItemStack.func_190926_b();
    }

    public ItemStack func_184607_cu() {
        return activeItemStack;
    }

    public EnumHand func_184600_cs() {
        return activeHand;
    }

    public int func_184605_cv() {
        return field_184628_bn;
    }

    public void func_184598_c(EnumHand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        activeItemStack = stack;
        activeHand = hand;
        field_184628_bn = stack.func_77988_m();
    }

    /** Blocking once a shield has been up for 5 ticks. */
    public boolean func_184585_cz() {
        return func_184587_cr() && activeItemStack.func_77973_b().func_77661_b(activeItemStack) == net.minecraft.item.EnumAction.BLOCK
                && activeItemStack.func_77988_m() - field_184628_bn >= 5;
    }

    /** The player let go of use: the item is told how much use time was left. */
    public void stopActiveHand() {
        if (func_184587_cr()) activeItemStack.func_77973_b().func_77615_a(activeItemStack, field_70170_p, this, field_184628_bn);
        resetActiveHand();
    }

    public void resetActiveHand() {
        activeItemStack = ItemStack.field_190927_a;
        field_184628_bn = 0;
    }

    /** Motion carries the entity in a plain straight step; a fall onto a block lands on its top. Gravity pulls it while
     *  it is off the ground, and drag slows it. */
    private void travel() {
        AxisAlignedBB box = func_174813_aQ();
        double dy = field_70181_x;
        field_70122_E = dy <= 0 && field_70170_p.func_184143_b(box.func_72317_d(0, Math.min(dy, -0.01), 0));
        if (field_70122_E) {
            double down = Math.floor(field_70163_u) - field_70163_u;
            dy = field_70170_p.func_184143_b(box.func_72317_d(0, down, 0)) ? 0 : down;
        }
        func_70091_d(MoverType.SELF, field_70159_w, dy, field_70179_y);
        if (!field_70122_E && dy < 0) {
            field_70143_R -= dy;
        } else if (field_70122_E && field_70143_R > 0) {
            func_180430_e(field_70143_R, 1.0F);
            field_70143_R = 0;
        }
        float drag = field_70122_E ? 0.546F : 0.91F;
        field_70181_x = field_70122_E ? 0 : (field_70181_x - 0.08) * 0.98;
        field_70159_w = Math.abs(field_70159_w * drag) < 0.003 ? 0 : field_70159_w * drag;
        field_70179_y = Math.abs(field_70179_y * drag) < 0.003 ? 0 : field_70179_y * drag;
    }

    private void updateActiveHand() {
        if (!func_184587_cr()) return;
        if (func_184586_b(activeHand) != activeItemStack) {
            resetActiveHand();
            return;
        }
        activeItemStack.func_77973_b().onUsingTick(activeItemStack, this, field_184628_bn);
        if (--field_184628_bn <= 0 && !field_70170_p.field_72995_K) {
            func_184584_a(activeItemStack, 16);
            ItemStack left = activeItemStack.func_77973_b().func_77654_b(activeItemStack, field_70170_p, this);
            resetActiveHand();
            func_184611_a(activeHand, left);
        }
    }


    public boolean func_70652_k(Entity target) {
        return false;
    }

    public boolean func_70631_g_() {
        return false;
    }

    /** Pushed away from the direction the blow came from, less by its knockback resistance. */
    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
        strength *= 1.0F - (float) func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e();
        if (strength <= 0) return;
        double length = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
        field_70159_w = field_70159_w / 2.0 - xRatio / length * strength;
        field_70179_y = field_70179_y / 2.0 - zRatio / length * strength;
        if (field_70122_E) field_70181_x = Math.min(0.4, field_70181_x / 2.0 + strength);
        field_70133_I = true;
    }

    protected float func_70599_aP() {
        return 1.0F;
    }

    /** Around 1, higher for a child. */
    protected float func_70647_i() {
        return (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + (func_70631_g_() ? 1.5F : 1.0F);
    }

    /** Landing after a fall hurts a point for each block beyond the third. */
    public void func_180430_e(float distance, float damageMultiplier) {
        int damage = (int) Math.ceil((distance - 3.0F) * damageMultiplier);
        if (damage > 0) func_70097_a(DamageSource.field_76379_h, damage);
    }

    /** Moves to the spot, lowered onto the first solid block beneath it, when it fits there; true if it moved. */
    public boolean func_184595_k(double x, double y, double z) {
        double oldX = field_70165_t, oldY = field_70163_u, oldZ = field_70161_v;
        net.minecraft.util.math.BlockPos pos = new net.minecraft.util.math.BlockPos(x, y, z);
        while (pos.func_177956_o() > 0 && !field_70170_p.func_180495_p(pos.func_177977_b()).func_185904_a().func_76230_c()) {
            pos = pos.func_177977_b();
        }
        func_70107_b(x, pos.func_177956_o(), z);
        if (pos.func_177956_o() > 0 && !field_70170_p.func_184143_b(func_174813_aQ())) return true;
        func_70107_b(oldX, oldY, oldZ);
        return false;
    }

    /** Jumps up from the ground. */
    protected void func_70664_aZ() {
        field_70181_x = 0.42;
        field_70122_E = false;
    }

    /** Dead or dying mobs can't move. */
    protected boolean func_70610_aX() {
        return func_110143_aJ() <= 0.0F;
    }

    public EnumCreatureAttribute func_70668_bt() {
        return EnumCreatureAttribute.UNDEFINED;
    }

    /** In sight when no block that stops movement stands on the line between the eyes. */
    public boolean func_70685_l(Entity other) {
        double x = field_70165_t, y = field_70163_u + func_70047_e(), z = field_70161_v;
        double dx = other.field_70165_t - x, dy = other.field_70163_u + other.func_70047_e() - y, dz = other.field_70161_v - z;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 1; i < steps; i++) {
            net.minecraft.util.math.BlockPos pos = new net.minecraft.util.math.BlockPos(x + dx * i / steps,
                    y + dy * i / steps, z + dz * i / steps);
            if (field_70170_p.func_180495_p(pos).func_185904_a().func_76230_c()) return false;
        }
        return true;
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    /** Adds the effect, or combines it with the one running; Forge's event is told first. */
    public void func_70690_d(PotionEffect effect) {
        PotionEffect old = activePotionsMap.get(effect.func_188419_a());
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.PotionEvent.PotionAddedEvent(this, old, effect));
        if (old == null) activePotionsMap.put(effect.func_188419_a(), effect);
        else old.combine(effect);
        updatePotionMetadata();
    }

    /** An invisibility effect makes the entity invisible while it lasts. */
    protected void updatePotionMetadata() {
        func_82142_c(func_70644_a(net.minecraft.init.MobEffects.field_76441_p));
    }

    /** Forge's cure by a curative item such as milk: the effects end. */
    public boolean curePotionEffects(ItemStack curativeItem) {
        boolean cured = !activePotionsMap.isEmpty();
        activePotionsMap.clear();
        updatePotionMetadata();
        return cured;
    }

    /** Sounds and particles of an item in use; none here. */
    protected void func_184584_a(ItemStack stack, int eatingParticleCount) {
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion);
    }

    public void func_184589_d(Potion potion) {
        activePotionsMap.remove(potion);
        updatePotionMetadata();
    }

    public void func_70636_d() {
    }

    /** A living entity's tick: Forge's update event first; cancelled, the tick is skipped. */
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        if (field_70718_bc > 0 && --field_70718_bc == 0) field_70717_bb = null;
        updateActiveHand();
        func_70636_d();
        if (field_70159_w != 0 || field_70181_x != 0 || field_70179_y != 0) travel();
        for (Iterator<PotionEffect> it = activePotionsMap.values().iterator(); it.hasNext();) {
            PotionEffect effect = it.next();
            if (!effect.onUpdate(this)) {
                it.remove();
                updatePotionMetadata();
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.PotionEvent.PotionExpiryEvent(this, effect));
            }
        }
    }
}
