// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity with health, attributes, equipment, a hand in use
// and active potion effects that run down each tick. Damage posts Forge's attack event first; at no health it dies,
// posting the death event.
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
    private DamageSource lastDamageSource;
    private long lastDamageTime;
    private EnumHand activeHand;
    protected ItemStack activeItemStack = ItemStack.field_190927_a;
    public float field_70761_aq;
    public float field_70759_as;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        health = func_110138_aP();
    }

    protected void func_110147_ax() {
        register(SharedMonsterAttributes.field_111267_a);
        register(SharedMonsterAttributes.field_111266_c);
        register(SharedMonsterAttributes.field_111263_d);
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
        if (field_70170_p.field_72995_K || health <= 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        lastDamageSource = source;
        lastDamageTime = field_70170_p.func_82737_E();
        if (source.func_76346_g() instanceof EntityLivingBase) func_70604_c((EntityLivingBase) source.func_76346_g());
        func_70606_j(health - amount);
        if (health <= 0) func_70645_a(source);
        return true;
    }

    /** Dies unless the death event is cancelled: drops its loot and is removed. */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        func_70628_a(true, 0);
        func_70106_y();
    }

    protected void func_70628_a(boolean wasRecentlyHit, int looting) {
    }

    public DamageSource func_189748_bU() {
        return lastDamageSource != null && field_70170_p.func_82737_E() - lastDamageTime <= 40 ? lastDamageSource : null;
    }

    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }

    public void func_70604_c(EntityLivingBase target) {
        revengeTarget = target;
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

    /** Starts using the item in the hand. */
    public void func_184598_c(EnumHand hand) {
        activeHand = hand;
        activeItemStack = func_184586_b(hand);
    }

    public ItemStack func_184607_cu() {
        return activeItemStack;
    }

    public boolean func_184587_cr() {
        return !activeItemStack.func_190926_b();
    }

    public void func_184602_cy() {
        activeHand = null;
        activeItemStack = ItemStack.field_190927_a;
    }

    /** Blocking: holding up a shield in use. */
    public boolean func_184585_cz() {
        return activeItemStack.func_77973_b() == net.minecraft.init.Items.field_185159_cQ;
    }

    public boolean func_70652_k(Entity target) {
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

    public void func_70690_d(PotionEffect effect) {
        PotionEffect old = activePotionsMap.get(effect.func_188419_a());
        if (old == null) activePotionsMap.put(effect.func_188419_a(), effect);
        else old.combine(effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion);
    }

    public void func_184589_d(Potion potion) {
        activePotionsMap.remove(potion);
    }

    public void func_70636_d() {
    }

    /** A living entity's tick: Forge's update event first; cancelled, the tick is skipped. */
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        func_70636_d();
        for (Iterator<PotionEffect> it = activePotionsMap.values().iterator(); it.hasNext();) {
            if (!it.next().onUpdate(this)) it.remove();
        }
    }
}
