/*
 * Defines a tameable cat whose variant, lying and relaxed flags and collar color live in four
 * synced data parameters, and whose variant and collar are also written to NBT. Each tick it plays
 * its beg and relax sounds, then eases three animation amounts between 0 and 1, keeping the
 * previous tick's value so the getters can interpolate. Player interaction uses fish to tame a
 * stray, with a 1 in 3 chance per fish. For the owner of a tamed cat it dyes the collar, heals
 * with fish or toggles sitting. Breeding and spawning pick a variant, and a witch hut forces the
 * all_black variant.
 */
package com.midezo.villagerbackport.cat;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAILeapAtTarget;
import net.minecraft.entity.ai.EntityAIMate;
import net.minecraft.entity.ai.EntityAIOcelotAttack;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAITargetNonTamed;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Cat entity backport.
 */
public class EntityCat extends EntityTameable {

    /**
     * The index into this array is the stored cat type; getTypeName clamps the index, so a bad
     * synced value still names a variant.
     */
    public static final String[] TYPES = {
            "tabby", "black", "red", "siamese", "british_shorthair",
            "calico", "persian", "ragdoll", "white", "jellie", "all_black"
    };
    /**
     * Index of "all_black" in TYPES. Spawning and setCatType use it as an exclusive bound
     * (nextInt(10) gives 0 to 9), so random picks skip all_black unless the moon check or a witch
     * hut allows it.
     */
    public static final int ALL_BLACK = 10;

    /**
     * Public loot table location registered under the villagerbackport namespace; this class
     * itself only uses LOOT.
     */
    public static final ResourceLocation MORNING_GIFT = LootTableList.func_186375_a(
            new ResourceLocation("villagerbackport", "gameplay/cat_morning_gift"));
    private static final ResourceLocation LOOT = LootTableList.func_186375_a(
            new ResourceLocation("villagerbackport", "entities/cat"));

    /**
     * TYPE and COLLAR are synced as integers, LYING and RELAXED as booleans; all four are
     * registered against EntityCat.
     */
    private static final DataParameter<Integer> TYPE =
            EntityDataManager.func_187226_a(EntityCat.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> LYING =
            EntityDataManager.func_187226_a(EntityCat.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> RELAXED =
            EntityDataManager.func_187226_a(EntityCat.class, DataSerializers.field_187198_h);
    private static final DataParameter<Integer> COLLAR =
            EntityDataManager.func_187226_a(EntityCat.class, DataSerializers.field_187192_b);

    /**
     * Each amount has a current value and an O value holding the previous tick's value, both
     * clamped to 0 to 1.
     */
    private float lieDown, lieDownO, lieDownTail, lieDownTailO, relax, relaxO;

    /**
     * Kept so the tick method can ask whether tempting is running and play the beg sound.
     */
    private EntityAICatTempt temptGoal;
    /**
     * Separate sit flag mirrored into the sit goal by orderSit; restored from the "Sitting" key
     * when loading.
     */
    private boolean orderedToSit;

    public EntityCat(World world) {
        super(world);
        func_70105_a(0.6F, 0.7F);
    }

    @Override
    protected void func_184651_r() {
        // Assigned before any orderSit call can reach it; orderSit checks for null in case it runs
        // before goals exist.
        field_70911_d = new EntityAISit(this);
        temptGoal = new EntityAICatTempt(this, 0.6, true);
        // Goals are added with priorities 1 to 12; swimming and relax-on-owner share priority 1.
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAICatRelaxOnOwner(this));
        field_70714_bg.func_75776_a(2, field_70911_d);
        field_70714_bg.func_75776_a(3, temptGoal);
        field_70714_bg.func_75776_a(4, new AvoidPlayers(this));
        field_70714_bg.func_75776_a(5, new EntityAICatLieOnBed(this, 1.1, 8));
        field_70714_bg.func_75776_a(6, new EntityAIFollowOwner(this, 1.0, 10.0F, 5.0F));
        field_70714_bg.func_75776_a(7, new EntityAICatSitOnBlock(this, 0.8));
        field_70714_bg.func_75776_a(8, new EntityAILeapAtTarget(this, 0.3F));
        field_70714_bg.func_75776_a(9, new EntityAIOcelotAttack(this));
        field_70714_bg.func_75776_a(10, new EntityAIMate(this, 0.8));
        field_70714_bg.func_75776_a(11, new EntityAIWanderAvoidWater(this, 0.8, 1.0000001e-05F));
        field_70714_bg.func_75776_a(12, new EntityAIWatchClosest(this, EntityPlayer.class, 10.0F));
        field_70715_bh.func_75776_a(1, new EntityAITargetNonTamed(this, EntityRabbit.class, false, null));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // The attack value of 3.0 registered here is not read by func_70652_k, which always deals
        // a fixed 3.0F.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3F);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Default type 1 is "black" and the default collar is the index of RED, used until NBT or
        // spawning overrides them.
        func_184212_Q().func_187214_a(TYPE, 1);
        func_184212_Q().func_187214_a(LYING, false);
        func_184212_Q().func_187214_a(RELAXED, false);
        func_184212_Q().func_187214_a(COLLAR, EnumDyeColor.RED.func_176765_a());
    }

    public int getCatType() {
        return func_184212_Q().func_187225_a(TYPE);
    }

    public void setCatType(int type) {
        // Any out-of-range type, such as 11 or -1, becomes a random 0 to 9, so all_black can only
        // be set directly.
        if (type < 0 || type >= TYPES.length) {
            type = field_70146_Z.nextInt(10);
        }
        func_184212_Q().func_187227_b(TYPE, type);
    }

    public String getTypeName() {
        return TYPES[MathHelper.func_76125_a(getCatType(), 0, TYPES.length - 1)];
    }

    public boolean isLying() {
        return func_184212_Q().func_187225_a(LYING);
    }

    public void setLying(boolean value) {
        func_184212_Q().func_187227_b(LYING, value);
    }

    public boolean isRelaxed() {
        return func_184212_Q().func_187225_a(RELAXED);
    }

    public void setRelaxed(boolean value) {
        func_184212_Q().func_187227_b(RELAXED, value);
    }

    public EnumDyeColor getCollarColor() {
        // The collar is stored as an integer index and converted back into the enum on each read.
        return EnumDyeColor.func_176764_b(func_184212_Q().func_187225_a(COLLAR));
    }

    public void setCollarColor(EnumDyeColor color) {
        func_184212_Q().func_187227_b(COLLAR, color.func_176765_a());
    }

    /**
     * Keeps the flag and the sit goal in step; the sit goal may be null before goals are created.
     */
    void orderSit(boolean sit) {
        orderedToSit = sit;
        if (field_70911_d != null) {
            field_70911_d.func_75270_a(sit);
        }
    }

    boolean isOrderedToSit() {
        return orderedToSit;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("CatType", getCatType());
        // The collar index is saved as a byte and read back with the matching byte getter.
        compound.func_74774_a("CollarColor", (byte) getCollarColor().func_176765_a());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Only the flag is restored here; the sit goal is not told about it on load.
        orderedToSit = compound.func_74767_n("Sitting");
        // Passing through setCatType means an out-of-range saved value loads as a random variant
        // from 0 to 9.
        setCatType(compound.func_74762_e("CatType"));
        // Without a CollarColor tag of the checked type the collar stays at its default of red.
        if (compound.func_150297_b("CollarColor", 99)) {
            setCollarColor(EnumDyeColor.func_176764_b(compound.func_74771_c("CollarColor")));
        }
    }

    @Override
    public void func_70619_bc() {
        // The target speed is compared exactly. At 0.6, the tempt speed, func_70095_a gets true;
        // at 1.33, the speed AvoidPlayers uses when players are near, func_70031_b gets true; any
        // other speed, or no active move, clears both.
        if (func_70605_aq().func_75640_a()) {
            double speed = func_70605_aq().func_75638_b();
            func_70095_a(speed == 0.6D);
            func_70031_b(speed == 1.33D);
        } else {
            func_70095_a(false);
            func_70031_b(false);
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Runs on the server only, while tempting is running and the cat is untamed, once every
        // 100 ticks, and only when the beg sound is registered.
        if (!field_70170_p.field_72995_K && temptGoal != null && temptGoal.func_75277_f() && !func_70909_n()
                && field_70173_aa % 100 == 0 && CatContent.begForFood != null) {
            func_184185_a(CatContent.begForFood, 1.0F, 1.0F);
        }
        // Every 5 ticks while lying or relaxed; the two nextFloat values differ by less than 1, so
        // the volume 0.6 + 0.4 * difference stays between 0.2 and 1.0.
        if ((isLying() || isRelaxed()) && field_70173_aa % 5 == 0) {
            func_184185_a(SoundEvents.field_187645_R, 0.6F + 0.4F * (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()), 1.0F);
        }

        // The previous values are saved before changing. Lying rises 0.15 per tick, reaching 1
        // after 7 ticks (7 × 0.15 = 1.05, clamped), and falls 0.22 per tick, reaching 0 in 5
        // ticks; the tail moves more slowly, 13 ticks up and 8 down.
        lieDownO = lieDown;
        lieDownTailO = lieDownTail;
        if (isLying()) {
            lieDown = Math.min(1.0F, lieDown + 0.15F);
            lieDownTail = Math.min(1.0F, lieDownTail + 0.08F);
        } else {
            lieDown = Math.max(0.0F, lieDown - 0.22F);
            lieDownTail = Math.max(0.0F, lieDownTail - 0.13F);
        }

        relaxO = relax;
        // Relaxing takes 10 ticks to reach 1 and 8 ticks to return to 0.
        if (isRelaxed()) {
            relax = Math.min(1.0F, relax + 0.1F);
        } else {
            relax = Math.max(0.0F, relax - 0.13F);
        }
    }

    /**
     * Interpolates by partial tick; for example O = 0.3, current = 0.45 and partial = 0.5 give
     * 0.375.
     */
    public float getLieDownAmount(float partial) {
        return lieDownO + (lieDown - lieDownO) * partial;
    }

    public float getLieDownAmountTail(float partial) {
        return lieDownTailO + (lieDownTail - lieDownTailO) * partial;
    }

    public float getRelaxAmount(float partial) {
        return relaxO + (relax - relaxO) * partial;
    }

    @Nullable
    @Override
    protected SoundEvent func_184639_G() {
        // A tamed cat plays one sound when func_70880_s is true, otherwise a 1 in 4 chance of a
        // second sound and else a third. A stray plays CatContent.strayAmbient, which may be null.
        if (func_70909_n()) {
            if (func_70880_s()) {
                return SoundEvents.field_187645_R;
            }
            return field_70146_Z.nextInt(4) == 0 ? SoundEvents.field_187648_S : SoundEvents.field_187636_O;
        }
        return CatContent.strayAmbient;
    }

    @Override
    public int func_70627_aG() {
        return 120;
    }

    public void hiss() {
        // Volume comes from func_70599_aP, so a hiss is played at 0.4.
        func_184185_a(SoundEvents.field_189106_R, func_70599_aP(), func_70647_i());
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return SoundEvents.field_187642_Q;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187639_P;
    }

    @Override
    protected float func_70599_aP() {
        return 0.4F;
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // cats do not take fall damage
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Damage is a fixed 3.0 from a mob damage source credited to this cat, whatever the
        // target.
        return target.func_70097_a(DamageSource.func_76358_a(this), 3.0F);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Checked first, so a hit the cat ignores does not cancel a sit order; any other hit
        // always makes it stand.
        if (func_180431_b(source)) {
            return false;
        }
        orderSit(false);
        return super.func_70097_a(source, amount);
    }

    @Override
    public float func_70047_e() {
        // Half of field_70131_O.
        return this.field_70131_O * 0.5F;
    }

    @Nullable
    @Override
    protected ResourceLocation func_184647_J() {
        return LOOT;
    }

    @Override
    protected boolean func_70692_ba() {
        // Only untamed cats qualify, and only once older than 2400 ticks.
        return !func_70909_n() && field_70173_aa > 2400;
    }

    @Override
    public boolean func_70877_b(ItemStack stack) {
        return CatContent.isFish(stack);
    }

    @Override
    protected void func_175505_a(EntityPlayer player, ItemStack stack) {
        // The eat sound plays only for fish and only when it is registered; the superclass
        // handling still runs after it.
        if (func_70877_b(stack) && CatContent.eat != null) {
            func_184185_a(CatContent.eat, 1.0F, 1.0F);
        }
        super.func_175505_a(player, stack);
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (func_70909_n()) {
            // Only the owner gets dyeing, healing and sit toggling; anyone else falls through to
            // the superclass call at the end.
            if (player.func_110124_au().equals(func_184753_b())) {
                EnumDyeColor dye = dyeColorOf(stack);
                if (dye != null) {
                    // A dye matching the current collar is not used up; it falls through to the
                    // superclass call and the sit toggle.
                    if (dye != getCollarColor()) {
                        setCollarColor(dye);
                        if (!player.field_71075_bZ.field_75098_d) {
                            stack.func_190918_g(1);
                        }
                        return true;
                    }
                } else if (func_70877_b(stack) && func_110143_aJ() < func_110138_aP() && stack.func_77973_b() instanceof ItemFood) {
                    int heal = ((ItemFood) stack.func_77973_b()).func_150905_g(stack);
                    func_175505_a(player, stack);
                    func_70691_i(heal);
                    return true;
                }
                // If the superclass handles the click, the sit toggle is skipped.
                if (super.func_184645_a(player, hand)) {
                    return true;
                }
                // On the server, toggles the sit order and clears the current path and target so
                // the cat stops in place.
                if (!field_70170_p.field_72995_K) {
                    orderSit(!isOrderedToSit());
                    this.field_70703_bu = false;
                    field_70699_by.func_75499_g();
                    func_70624_b(null);
                }
                return true;
            }
        } else if (func_70877_b(stack)) {
            func_175505_a(player, stack);
            if (!field_70170_p.field_72995_K) {
                // 1 in 3 chance, and only when the Forge tame event does not cancel it. On success
                // the server sends status byte 7, otherwise 6.
                if (field_70146_Z.nextInt(3) == 0 && !ForgeEventFactory.onAnimalTame(this, player)) {
                    tameBy(player);
                    orderSit(true);
                    func_70904_g(true);
                    field_70170_p.func_72960_a(this, (byte) 7);
                } else {
                    field_70170_p.func_72960_a(this, (byte) 6);
                }
            }
            // The fish is passed to func_175505_a whether or not taming succeeds, and the click is
            // reported as handled.
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    /**
     * Claims the cat for the player and clears its path and target; the advancement is only
     * granted to server-side players.
     */
    void tameBy(EntityPlayer player) {
        func_193101_c(player);
        field_70699_by.func_75499_g();
        func_70624_b(null);
        if (player instanceof EntityPlayerMP) {
            CatAdvancements.tamed((EntityPlayerMP) player, this);
        }
    }

    /**
     * Marks the cat tamed with the given owner without clearing navigation or granting an
     * advancement, as used for kittens.
     */
    void setOwnerQuietly(UUID uuid) {
        func_70903_f(true);
        func_184754_b(uuid);
    }

    /** Resolves a dye color from a stack's vanilla dye or OreDictionary dye name. */
    @Nullable
    static EnumDyeColor dyeColorOf(ItemStack stack) {
        // An empty stack gives null. The vanilla dye item maps through its damage value; any other
        // item is matched against ore names "dye" plus a suffix, and the first color in enum order
        // wins.
        if (stack.func_190926_b()) {
            return null;
        }
        if (stack.func_77973_b() == Items.field_151100_aR) {
            return EnumDyeColor.func_176766_a(stack.func_77960_j());
        }
        int[] ids = OreDictionary.getOreIDs(stack);
        for (EnumDyeColor color : EnumDyeColor.values()) {
            String key = "dye" + oreSuffix(color);
            int id = OreDictionary.getOreID(key);
            for (int have : ids) {
                if (have == id) {
                    return color;
                }
            }
        }
        return null;
    }

    private static String oreSuffix(EnumDyeColor color) {
        // A name such as light_blue becomes LightBlue by capitalising each underscore-separated
        // part; Silver is then renamed LightGray.
        String[] parts = color.func_176610_l().split("_");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        String name = out.toString();
        return "Silver".equals(name) ? "LightGray" : name;
    }

    @Override
    public boolean func_70878_b(EntityAnimal mate) {
        // Breeding needs two distinct cats, both tamed and both with func_70880_s true.
        if (!func_70909_n() || mate == this || !(mate instanceof EntityCat)) {
            return false;
        }
        EntityCat other = (EntityCat) mate;
        return other.func_70909_n() && func_70880_s() && other.func_70880_s();
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        return createChild(mate);
    }

    public EntityCat createChild(EntityAgeable mate) {
        EntityCat kitten = new EntityCat(field_70170_p);
        if (mate instanceof EntityCat) {
            EntityCat other = (EntityCat) mate;
            // The kitten takes either parent's type with equal chance. Owner and collar are copied
            // only when this parent is tamed with a known owner; a mate that is not a cat leaves
            // the default type 1 and an untamed kitten.
            int type = field_70146_Z.nextBoolean() ? getCatType() : other.getCatType();
            kitten.setCatType(type);
            if (func_70909_n() && func_184753_b() != null) {
                kitten.setOwnerQuietly(func_184753_b());
                EnumDyeColor collar = field_70146_Z.nextBoolean() ? getCollarColor() : other.getCollarColor();
                kitten.setCollarColor(collar);
            }
        }
        return kitten;
    }

    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData data) {
        data = super.func_180482_a(difficulty, data);
        // Above 0.9 on func_130001_d any of the 11 variants can spawn, all_black included;
        // otherwise only 0 to 9.
        if (this.field_70170_p.func_130001_d() > 0.9F) {
            setCatType(field_70146_Z.nextInt(TYPES.length));
        } else {
            setCatType(field_70146_Z.nextInt(ALL_BLACK));
        }
        // A witch hut position overrides the roll with all_black and calls func_110163_bv, as
        // fromTemplate does.
        if (CatSpawner.isWitchHut(field_70170_p, new BlockPos(this))) {
            setCatType(ALL_BLACK);
            func_110163_bv();
        }
        return data;
    }

    @Nullable
    public static EntityCat fromTemplate(World world, int type) {
        // Returns null while cat content is disabled, so callers must check the result.
        if (!CatContent.enabled()) {
            return null;
        }
        EntityCat cat = new EntityCat(world);
        cat.setCatType(type);
        cat.func_110163_bv();
        return cat;
    }

    /**
     * Flees players within 16 blocks, but only while untamed; both the start and continue checks
     * require this, so taming mid-flight ends the flee. The speed 1.33 is the one matched in
     * func_70619_bc.
     */
    private static final class AvoidPlayers extends EntityAIAvoidEntity<EntityPlayer> {
        private final EntityCat cat;

        AvoidPlayers(EntityCat cat) {
            super(cat, EntityPlayer.class, 16.0F, 0.8, 1.33);
            this.cat = cat;
        }

        @Override
        public boolean func_75250_a() {
            return !cat.func_70909_n() && super.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            return !cat.func_70909_n() && super.func_75253_b();
        }
    }
}
