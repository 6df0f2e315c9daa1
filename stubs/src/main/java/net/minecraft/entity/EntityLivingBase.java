// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity with health, two held items, an item in use that
// ticks down (a raised shield blocks hits from in front), damage and death (Forge's death event first), and active
// potion effects that run down each tick.
package net.minecraft.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class EntityLivingBase extends Entity {
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.field_190927_a, ItemStack.field_190927_a};
    private float health = 20.0F;
    protected ItemStack activeItemStack = ItemStack.field_190927_a;
    private EnumHand activeHand = EnumHand.MAIN_HAND;
    private int field_184628_bn;

    public EntityLivingBase(World world) {
        super(world);
    }

    protected void onLivingUpdate() {
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return hands[hand.ordinal()];
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(EnumHand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(EnumHand.OFF_HAND);
    }

    public EnumHandSide func_184591_cq() {
        return EnumHandSide.RIGHT;
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        health = value;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0.0F) return false;
        if (amount > 0.0F && blocks(source)) return false;
        health -= amount;
        if (health <= 0.0F && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) func_70106_y();
        return true;
    }

    /** A raised shield stops a hit coming from in front. */
    private boolean blocks(DamageSource source) {
        Entity from = source.func_76364_f();
        if (!func_184585_cz() || from == null) return false;
        Vec3d look = func_70676_i(1.0F);
        return (from.field_70165_t - field_70165_t) * look.field_72450_a + (from.field_70161_v - field_70161_v) * look.field_72449_c > 0;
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
        return func_184587_cr() && activeItemStack.func_77973_b().func_77661_b(activeItemStack) == EnumAction.BLOCK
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

    private void updateActiveHand() {
        if (!func_184587_cr()) return;
        if (func_184586_b(activeHand) != activeItemStack) {
            resetActiveHand();
            return;
        }
        activeItemStack.func_77973_b().onUsingTick(activeItemStack, this, field_184628_bn);
        if (--field_184628_bn <= 0 && !field_70170_p.field_72995_K) resetActiveHand();
    }

    public void func_70690_d(PotionEffect effect) {
        PotionEffect old = activePotionsMap.get(effect.func_188419_a());
        if (old == null) activePotionsMap.put(effect.func_188419_a(), effect);
        else old.combine(effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    public void func_184589_d(Potion potion) {
        activePotionsMap.remove(potion);
    }

    /** A living entity's tick: Forge's update event first; cancelled, the tick is skipped. */
    @Override
    public void func_70071_h_() {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        updateActiveHand();
        onLivingUpdate();
        for (Iterator<PotionEffect> it = activePotionsMap.values().iterator(); it.hasNext();) {
            if (!it.next().onUpdate(this)) it.remove();
        }
    }
}
