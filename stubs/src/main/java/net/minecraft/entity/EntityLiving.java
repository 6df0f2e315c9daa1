// Stand-in for Minecraft 1.12.2's EntityLiving: a mob with AI tasks, a navigator, look and jump helpers, an attack
// target and equipment drop chances. Each server tick, unless its movement is blocked, it may despawn, its tasks run
// and it walks; one that picks up loot takes the items beside it while mobs may grief.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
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
    private EntityLivingBase attackTarget;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    protected int field_70728_aV;
    protected int field_70708_bq;

    public EntityLiving(World world) {
        super(world);
        this.field_70699_by = func_175447_b(world);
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

    public EntityLookHelper func_70671_ap() {
        return lookHelper;
    }

    public EntityJumpHelper func_70683_ar() {
        return jumpHelper;
    }

    public EntitySenses func_70635_at() {
        return senses;
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
    }

    public void func_184642_a(EntityEquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** Drops each piece of equipment with its drop chance; a chance above 1 always drops. */
    protected void func_82160_b(boolean wasRecentlyHit, int looting) {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            float chance = dropChances.getOrDefault(slot, 0.085F);
            if (func_184582_a(slot).func_190926_b() || chance <= 1 && field_70146_Z.nextFloat() >= chance) continue;
            func_70099_a(func_184582_a(slot), 0.0F);
        }
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        if (field_70128_L) func_82160_b(true, 0);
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

    public void func_70642_aH() {
        SoundEvent sound = func_184639_G();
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

    /** Its AI runs on the server, not while its movement is blocked. */
    @Override
    public void func_70636_d() {
        if (field_70170_p.field_72995_K || func_70610_aX()) return;
        field_70708_bq++;
        func_70623_bb();
        if (field_70128_L) return;
        field_70715_bh.onUpdateTasks();
        field_70714_bg.onUpdateTasks();
        field_70699_by.onUpdateNavigation();
        if (jumpHelper.takeJump() && field_70122_E) func_70664_aZ();
        if (func_98052_bS() && ForgeEventFactory.getMobGriefingEvent(field_70170_p, this)) {
            for (EntityItem item : field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(1.0, 0.0, 1.0))) {
                if (!item.field_70128_L && !item.func_92059_d().func_190926_b() && !item.func_174874_s()) func_175445_a(item);
            }
        }
    }
}
