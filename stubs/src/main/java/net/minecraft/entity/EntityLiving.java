// Stand-in for Minecraft 1.12.2's EntityLiving: a mob with AI tasks, a navigator, look and jump helpers, an attack
// target and equipment drop chances. Each server tick, unless its movement is blocked, it may despawn, its tasks run
// and it walks; one that picks up loot takes the items beside it while mobs may grief.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.common.eventhandler.Event;

public abstract class EntityLiving extends EntityLivingBase {
    public enum SpawnPlacementType {
        ON_GROUND, IN_AIR, IN_WATER
    }

    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    protected PathNavigate field_70699_by;
    private final EntityLookHelper lookHelper = new EntityLookHelper(this);
    private final EntityJumpHelper jumpHelper = new EntityJumpHelper();
    private final EntitySenses senses = new EntitySenses(this);
    private final Map<EntityEquipmentSlot, Float> dropChances = new EnumMap<>(EntityEquipmentSlot.class);
    protected EntityMoveHelper field_70765_h = new EntityMoveHelper(this);
    protected float[] field_82174_bp = {0.085F, 0.085F};
    private EntityLivingBase attackTarget;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    private Entity leashHolder;
    protected int field_70728_aV;
    protected int field_70708_bq;

    public EntityLiving(World world) {
        super(world);
        this.field_70699_by = func_175447_b(world);
        // The game builds the AI tasks only in a server world; this stub builds them in every
        // world.
        func_184651_r();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        register(SharedMonsterAttributes.field_111265_b);
    }

    protected PathNavigate func_175447_b(World world) {
        return new PathNavigate(this);
    }

    protected void func_184651_r() {
    }

    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData data) {
        return data;
    }

    protected void func_180481_a(DifficultyInstance difficulty) {
    }

    protected void func_180483_b(DifficultyInstance difficulty) {
    }

    public PathNavigate func_70661_as() {
        return field_70699_by;
    }

    /** Turns to look at the entity, by at most the given steps of yaw and pitch. */
    public void func_70625_a(Entity target, float maxYaw, float maxPitch) {
        double dx = target.field_70165_t - field_70165_t;
        double dz = target.field_70161_v - field_70161_v;
        double dy = target.field_70163_u + target.func_70047_e() - (field_70163_u + func_70047_e());
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
        // Unlike the game, this stub doesn't wrap the turn to ±180, so across the seam it can go
        // the long way; the game also aims at a non-living target's box centre, not its eyes.
        field_70125_A = field_70125_A + Math.max(-maxPitch, Math.min(maxPitch, pitch - field_70125_A));
        field_70177_z = field_70177_z + Math.max(-maxYaw, Math.min(maxYaw, yaw - field_70177_z));
    }

    protected void func_180429_a(net.minecraft.util.math.BlockPos pos, net.minecraft.block.Block block) {
    }

    public EntityLookHelper func_70671_ap() {
        return lookHelper;
    }

    public EntityJumpHelper func_70683_ar() {
        return jumpHelper;
    }

    public EntitySenses func_70635_at() {
        return senses;
    }

    public net.minecraft.entity.ai.EntityMoveHelper func_70605_aq() {
        return field_70765_h;
    }

    public int func_184649_cE() {
        return 10;
    }

    public int func_70646_bf() {
        return 40;
    }

    /** A player's right-click on the mob. */
    @Override
    public boolean func_184230_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        // The game first handles leads here, tying or untying the mob; this stub goes straight to
        // func_184645_a.
        return func_184645_a(player, hand);
    }

    protected boolean func_184645_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return false;
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
    }

    public void func_184642_a(EntityEquipmentSlot slot, float chance) {
        if (slot.ordinal() < 2) field_82174_bp[slot.func_188454_b()] = chance;
        else dropChances.put(slot, chance);
    }

    /** Drops each piece of equipment with its drop chance; a chance above 1 always drops. */
    @Override
    protected void func_82160_b(boolean wasRecentlyHit, int looting) {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            float chance = slot.ordinal() < 2 ? field_82174_bp[slot.func_188454_b()] : dropChances.getOrDefault(slot, 0.085F);
            // The game also needs a recent player hit or a chance above 1, lets looting raise the
            // chance, skips Curse of Vanishing and damages the dropped item; this stub does none
            // of that.
            if (func_184582_a(slot).func_190926_b() || chance <= 1 && field_70146_Z.nextFloat() >= chance) continue;
            func_70099_a(func_184582_a(slot), 0.0F);
        }
    }

    @Override
    protected int func_70693_a(net.minecraft.entity.player.EntityPlayer player) {
        return field_70728_aV;
    }

    private boolean noAI;

    public boolean func_175446_cd() {
        return noAI;
    }

    public void func_94061_f(boolean disable) {
        noAI = disable;
    }

    public boolean func_98052_bS() {
        return canPickUpLoot;
    }

    public void func_98053_h(boolean value) {
        canPickUpLoot = value;
    }

    protected void func_175445_a(EntityItem item) {
    }

    /** Takes the item entity up: it leaves the world. */
    public void func_71001_a(Entity item, int count) {
        item.func_70106_y();
    }

    public void func_110163_bv() {
        persistenceRequired = true;
    }

    public boolean func_104002_bU() {
        return persistenceRequired;
    }

    public int func_70654_ax() {
        return field_70708_bq;
    }

    protected boolean func_70692_ba() {
        return true;
    }

    /** Without a player within 128 blocks a mob that may despawn leaves, unless Forge's event denies it. */
    protected void func_70623_bb() {
        if (persistenceRequired) {
            field_70708_bq = 0;
            return;
        }
        Event.Result result = ForgeEventFactory.canEntityDespawn(this);
        if (result == Event.Result.DENY) {
            field_70708_bq = 0;
        } else if ((result == Event.Result.ALLOW || func_70692_ba()) && field_70170_p.func_72890_a(this, 128.0) == null) {
            func_70106_y();
        }
    }

    public boolean func_70601_bi() {
        return true;
    }

    public boolean func_70058_J() {
        return !field_70170_p.func_184143_b(func_174813_aQ());
    }

    public int func_70641_bl() {
        return 4;
    }

    /** The AI's own step, after the tasks and the walk. */
    protected void func_70619_bc() {
    }

    public int func_70627_aG() {
        return 80;
    }

    protected SoundEvent func_184639_G() {
        return null;
    }

    protected SoundEvent func_184601_bQ(DamageSource source) {
        return null;
    }

    protected SoundEvent func_184615_bR() {
        return null;
    }

    protected ResourceLocation func_184647_J() {
        return null;
    }

    /** Ticks since the mob last spoke; counts up each tick, and the higher it is the likelier the mob speaks. */
    public int field_70757_a;

    protected float func_70599_aP() {
        return 1.0F;
    }

    protected float func_70647_i() {
        return (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F;
    }

    public void func_70642_aH() {
        SoundEvent sound = func_184639_G();
        // Volume and pitch are fixed at 1 here; the game uses func_70599_aP and func_70647_i.
        if (sound != null) func_184185_a(sound, 1.0F, 1.0F);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        persistenceRequired = tag.func_74767_n("PersistenceRequired");
    }

    public boolean func_110167_bD() {
        return leashHolder != null;
    }

    public Entity func_110166_bE() {
        return leashHolder;
    }

    public void func_110162_b(Entity holder, boolean sendAttachNotification) {
        leashHolder = holder;
    }

    /** Lets go of the leash, dropping a lead when asked. */
    public void func_110160_i(boolean sendPacket, boolean dropLead) {
        if (leashHolder == null) return;
        leashHolder = null;
        if (dropLead && !field_70170_p.field_72995_K) func_145779_a(net.minecraft.init.Items.field_151058_ca, 1);
    }

    /** A leash whose holder is gone comes loose. */
    protected void updateLeashedState() {
        if (leashHolder != null && !leashHolder.func_70089_S()) func_110160_i(true, true);
    }

    /** Its AI runs on the server, not while its movement is blocked. */
    @Override
    public void func_70636_d() {
        if (field_70170_p.field_72995_K || func_70610_aX()) return;
        field_70708_bq++;
        func_70623_bb();
        if (field_70128_L || noAI) return;
        updateLeashedState();
        field_70715_bh.onUpdateTasks();
        field_70714_bg.onUpdateTasks();
        field_70699_by.onUpdateNavigation();
        func_70619_bc();
        field_70765_h.func_75641_c();
        field_70703_bu = jumpHelper.takeJump();
        if (field_70703_bu && field_70122_E) func_70664_aZ();
        if (field_70146_Z.nextInt(1000) < field_70757_a++) {
            field_70757_a = -func_70627_aG();
            func_70642_aH();
        }
        if (func_98052_bS() && ForgeEventFactory.getMobGriefingEvent(field_70170_p, this)) {
            for (EntityItem item : field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(1.0, 0.0, 1.0))) {
                if (!item.field_70128_L && !item.func_92059_d().func_190926_b() && !item.func_174874_s()) func_175445_a(item);
            }
        }
    }
}
