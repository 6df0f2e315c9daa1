package com.midezo.villagerbackport.mechanics;

import com.midezo.backportcore.gameevent.GameEvent;
import com.midezo.backportcore.gameevent.GameEventContext;
import com.midezo.backportcore.gameevent.GameEvents;
import com.midezo.villagerbackport.block.BlockBell;
import com.midezo.villagerbackport.fox.EntityFox;
import com.midezo.villagerbackport.raid.RaidManager;
import com.midezo.villagerbackport.raid.Raids;
import com.midezo.villagerbackport.raid.VillageRaid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDispenser;
import net.minecraft.block.state.IBlockState;
import net.minecraft.dispenser.IBehaviorDispenseItem;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITargetNonTamed;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntitySkeletonHorse;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.passive.EntityZombieHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipesBanners;
import net.minecraft.tileentity.TileEntityBanner;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryModifiable;

/**
 * Small behaviour-level parity pieces with no natural home elsewhere:
 *
 * <ul>
 *   <li>Wolves hunt foxes.</li>
 *   <li>Blazes use {@link BlazeAttack} in place of their vanilla fireball attack goal.</li>
 *   <li>Villagers inside an active raid occasionally sweat water.</li>
 *   <li>Using a skeleton / zombie horse's own spawn egg on it spawns a foal, consuming the
 *       egg unless the player is in creative.</li>
 *   <li>Shears dispensed from a dispenser shear a sheep in front of it.</li>
 *   <li>Arrows ring bells they hit, and a burning arrow blocked by a shield does not change
 *       the target's fire.</li>
 *   <li>The banner duplicate recipe refuses banners with more than six patterns, and
 *       {@code villagerbackport:sweet_berry_bush} is made flammable.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class Parity114 {

    private Parity114() {}

    // ---------------- entity goals ----------------

    @SubscribeEvent
    public static void onJoin(EntityJoinWorldEvent event) {
        // The early return means only one side of the world edits goals. Both helpers below also
        // check before adding, so an entity that joins more than once never gets a second goal.
        if (event.getWorld().field_72995_K) return;
        Entity entity = event.getEntity();
        if (entity instanceof EntityWolf) {
            huntFoxes((EntityWolf) entity);
        } else if (entity instanceof EntityBlaze) {
            replaceFireballAttack((EntityBlaze) entity);
        }
    }

    /** Adds {@link HuntFox} at the priority of the wolf's own non-tamed target task (4 if none), once. */
    static void huntFoxes(EntityWolf wolf) {
        // 4 is used only when the wolf has no EntityAITargetNonTamed entry. If it has several, the
        // last one in iteration order sets the priority.
        int priority = 4;
        for (EntityAITasks.EntityAITaskEntry entry : wolf.field_70715_bh.field_75782_a) {
            // Finding an existing HuntFox ends the method without adding another, so repeated
            // joins of the same wolf change nothing.
            if (entry.field_75733_a instanceof HuntFox) return;
            if (entry.field_75733_a instanceof EntityAITargetNonTamed) priority = entry.field_75731_b;
        }
        wolf.field_70715_bh.func_75776_a(priority, new HuntFox(wolf));
    }

    /** Wolves can hunt foxes. */
    public static final class HuntFox extends EntityAITargetNonTamed<EntityFox> {
        HuntFox(EntityWolf wolf) {
            super(wolf, EntityFox.class, false, null);
        }
    }

    /**
     * Swaps vanilla EntityBlaze's fireball attack goal (an inner class of {@link EntityBlaze}
     * whose name contains "Fireball") for {@link BlazeAttack} at the same priority, once.
     */
    static void replaceFireballAttack(EntityBlaze blaze) {
        // This iterates a copy because the loop removes from and adds to the same task collection.
        // Doing that while iterating the live one would throw ConcurrentModificationException.
        for (EntityAITasks.EntityAITaskEntry task : new ArrayList<>(blaze.field_70714_bg.field_75782_a)) {
            if (task.field_75733_a instanceof BlazeAttack) {
                // A BlazeAttack already present means this blaze was converted before, so nothing
                // is removed or added twice.
                break;
            }
            // Only inner classes of EntityBlaze are candidates, so goals from elsewhere whose
            // names contain "Fireball" are left in place.
            if (task.field_75733_a.getClass().getEnclosingClass() != EntityBlaze.class) continue;
            if (task.field_75733_a.getClass().getSimpleName().contains("Fireball")) {
                blaze.field_70714_bg.func_85156_a(task.field_75733_a);
                // The new goal takes the removed goal's priority.
                blaze.field_70714_bg.func_75776_a(task.field_75731_b, new BlazeAttack(blaze));
                break;
            }
        }
    }

    /**
     * Blaze fireball attack: melee when close, bursts of small fireballs while the target is
     * in follow range and visible, and keeps moving towards the target for a few ticks after
     * losing sight of it.
     */
    public static final class BlazeAttack extends EntityAIBase {

        private final EntityBlaze blaze;
        private int attackStep;
        private int attackTime;
        private int lastSeen;

        BlazeAttack(EntityBlaze blaze) {
            this.blaze = blaze;
            // These are mutex bits 1 and 2. Another goal sharing either bit cannot run alongside
            // this one.
            this.func_75248_a(3);
        }

        @Override
        public boolean func_75250_a() {
            EntityLivingBase target = this.blaze.func_70638_az();
            return target != null && target.func_70089_S();
        }

        @Override
        public void func_75249_e() {
            // Each start begins a fresh burst. attackTime is not reset, so a cooldown left from an
            // earlier run keeps counting down.
            this.attackStep = 0;
        }

        @Override
        public void func_75251_c() {
            this.blaze.func_70844_e(false);
            // lastSeen is reset so the next run does not start with the out-of-sight chase already
            // used up.
            this.lastSeen = 0;
        }

        @Override
        public void func_75246_d() {
            // The countdown runs every tick, even when there is no target, and can go below zero.
            // Every check therefore uses <= 0.
            this.attackTime--;
            EntityLivingBase target = this.blaze.func_70638_az();
            if (target == null) return;

            // Close-range attacks, ranged fire and lastSeen all depend on this sight check.
            boolean canSee = this.blaze.func_70635_at().func_75522_a(target);
            this.lastSeen = canSee ? 0 : this.lastSeen + 1;

            // This is a squared distance. 4.0 means within 2 blocks, and follow distance is
            // squared before comparing for the same reason.
            double distance = this.blaze.func_70068_e(target);
            // Within 2 blocks but out of sight, the blaze neither attacks nor moves. The chase
            // branch further down is not reached from here.
            if (distance < 4.0) {
                if (canSee) {
                    if (this.attackTime <= 0) {
                        // Melee hits happen at most once every 20 ticks.
                        this.attackTime = 20;
                        this.blaze.func_70652_k(target);
                    }
                    this.blaze.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u,
                            target.field_70161_v, 1.0);
                }
            } else if (distance < this.followDistance() * this.followDistance() && canSee) {
                double dx = target.field_70165_t - this.blaze.field_70165_t;
                double dy = target.func_174813_aQ().field_72338_b + target.field_70131_O / 2.0F
                        - (this.blaze.field_70163_u + this.blaze.field_70131_O / 2.0F);
                double dz = target.field_70161_v - this.blaze.field_70161_v;
                if (this.attackTime <= 0) {
                    this.attackStep++;
                    if (this.attackStep == 1) {
                        // Step 1 only winds up. It waits 60 ticks and fires nothing.
                        this.attackTime = 60;
                        this.blaze.func_70844_e(true);
                    } else if (this.attackStep <= 4) {
                        // Steps 2, 3 and 4 each fire one fireball, with 6 ticks between them.
                        this.attackTime = 6;
                    } else {
                        // attackStep returns to 0 before the fire check below, so step 5 fires
                        // nothing. A full cycle is therefore 60 ticks of wind-up, three fireballs
                        // 6 ticks apart, then a 100-tick pause.
                        this.attackTime = 100;
                        this.attackStep = 0;
                        this.blaze.func_70844_e(false);
                    }

                    if (this.attackStep > 1) {
                        // Random spread is added only to x and z. dy is aimed without spread.
                        float spread =
                                MathHelper.func_76129_c(MathHelper.func_76133_a(distance)) * 0.5F;
                        this.blaze.field_70170_p.func_180498_a(null, 1018, new BlockPos(this.blaze), 0);
                        EntitySmallFireball fireball = new EntitySmallFireball(this.blaze.field_70170_p,
                                this.blaze, dx + this.blaze.func_70681_au().nextGaussian() * spread, dy,
                                dz + this.blaze.func_70681_au().nextGaussian() * spread);
                        // The fireball's spawn height is set to half a block above the blaze's
                        // mid-height, replacing the height the constructor gave it.
                        fireball.field_70163_u = this.blaze.field_70163_u + this.blaze.field_70131_O / 2.0F + 0.5;
                        this.blaze.field_70170_p.func_72838_d(fireball);
                    }
                }
                this.blaze.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);
            } else if (this.lastSeen < 5) {
                this.blaze.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u,
                        target.field_70161_v, 1.0);
            }
        }

        private double followDistance() {
            return this.blaze.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
        }
    }

    // ---------------- villagers in raids sweat water ----------------

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (!(entity instanceof EntityVillager) || !(entity.field_70170_p instanceof WorldServer)) return;
        EntityVillager villager = (EntityVillager) entity;
        // The 1-in-100 roll comes before the raid lookup, so the lookup runs on about 1% of ticks.
        if (villager.func_175446_cd() || entity.func_70681_au().nextInt(100) != 0) return;
        if (inRaid(villager)) sweat((WorldServer) entity.field_70170_p, entity);
    }

    /** True while {@code villager} stands inside an active, unfinished raid of this mod. */
    public static boolean inRaid(EntityVillager villager) {
        // This is always false while the mod's own raids are not in use.
        if (!Raids.usingOwnRaids() || !(villager.field_70170_p instanceof WorldServer)) return false;
        VillageRaid raid = RaidManager.get((WorldServer) villager.field_70170_p)
                .findRaid(new BlockPos(villager));
        // A raid counts only if it is both active and not over.
        return raid != null && raid.isActive() && !raid.isOver();
    }

    /** Water splash particles at random points around {@code entity}. */
    static void sweat(WorldServer world, EntityLivingBase entity) {
        for (int i = 0; i < 5; i++) {
            double x = entity.field_70165_t + (entity.func_70681_au().nextDouble() * 2.0 - 1.0) * entity.field_70130_N;
            double y = entity.field_70163_u + entity.func_70681_au().nextDouble() * entity.field_70131_O + 1.0;
            double z = entity.field_70161_v + (entity.func_70681_au().nextDouble() * 2.0 - 1.0) * entity.field_70130_N;
            // Each call sends one particle with zero offset, so the five random positions above
            // are the only spread.
            world.func_175739_a(EnumParticleTypes.WATER_SPLASH, x, y, z, 1, 0.0, 0.0, 0.0, 0.02);
        }
    }

    // ---------------- skeleton / zombie horse foaling ----------------

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        if (!(target instanceof EntitySkeletonHorse) && !(target instanceof EntityZombieHorse)) return;
        ItemStack held = event.getItemStack();
        if (held.func_77973_b() != Items.field_151063_bx) return;
        ResourceLocation egg = ItemMonsterPlacer.func_190908_h(held);
        // The egg's entity id must equal the target's own id. A zombie horse egg on a skeleton
        // horse is ignored here.
        if (egg == null || !egg.equals(EntityList.func_191301_a(target))) return;

        if (!event.getWorld().field_72995_K) {
            foal((AbstractHorse) target, held, event.getEntityPlayer());
        }
        // The event is cancelled on both sides so the horse's normal interaction does not also
        // run, while the foal is spawned on one side only.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }

    /**
     * Spawns a baby of {@code parent}'s class at its position, named after the egg if the egg
     * has a custom name, and consumes the egg unless the player is in creative.
     */
    @Nullable
    public static EntityAgeable foal(AbstractHorse parent, ItemStack egg,
                                     @Nullable EntityPlayer player) {
        // The foal is built from the parent's runtime class, so the foal is the same kind as the
        // parent. The method returns null, spawning nothing and keeping the egg, when that class
        // does not give an EntityAgeable.
        Entity made = EntityList.func_191304_a(parent.getClass(), parent.field_70170_p);
        if (!(made instanceof EntityAgeable)) return null;
        EntityAgeable child = (EntityAgeable) made;
        // This negative age is what makes the spawned entity a baby rather than an adult.
        child.func_70873_a(-24000);
        // Rotation is zero and is not copied from the parent.
        child.func_70012_b(parent.field_70165_t, parent.field_70163_u, parent.field_70161_v, 0.0F, 0.0F);
        parent.field_70170_p.func_72838_d(child);
        if (egg.func_82837_s()) child.func_96094_a(egg.func_82833_r());
        // A null player counts as not creative, so the egg is consumed, one item per foal.
        if (player == null || !player.field_71075_bZ.field_75098_d) egg.func_190918_g(1);
        return child;
    }

    // ---------------- dispenser shears shearing ----------------

    /**
     * Makes dispensing shears shear a sheep in front of the dispenser, falling back to the
     * shears behaviour registered before this call.
     */
    public static void registerShearing() {
        // The current behaviour is captured at call time. A second call would wrap this wrapper,
        // not the original.
        IBehaviorDispenseItem before = BlockDispenser.field_149943_a.func_82594_a(Items.field_151097_aZ);
        BlockDispenser.field_149943_a.func_82595_a(Items.field_151097_aZ,
                new IBehaviorDispenseItem() {
                    @Override
                    public ItemStack func_82482_a(IBlockSource source, ItemStack stack) {
                        World world = source.func_82618_k();
                        BlockPos front = source.func_180699_d()
                                .func_177972_a(source.func_189992_e()
                                        .func_177229_b(BlockDispenser.field_176441_a));
                        // On the other side, or when no sheep is sheared, the earlier behaviour
                        // handles the shears unchanged.
                        if (!world.field_72995_K && shearSheep(world, front, stack)) {
                            world.func_175718_b(1000, source.func_180699_d(), 0);
                            // The same stack is returned. shearSheep may already have shrunk it to
                            // 0.
                            return stack;
                        }
                        return before.func_82482_a(source, stack);
                    }
                });
    }

    /**
     * Shears the first living, shearable sheep in the block {@code front}: drops its wool with
     * a small random push, emits {@link GameEvent#SHEAR} and damages the shears.
     */
    public static boolean shearSheep(World world, BlockPos front, ItemStack shears) {
        // Only the single block in front is searched, and only the first matching sheep is
        // sheared.
        for (EntitySheep sheep : world.func_72872_a(EntitySheep.class,
                new AxisAlignedBB(front))) {
            if (sheep.func_70089_S() && sheep.isShearable(shears, world, front)) {
                for (ItemStack wool : sheep.onSheared(shears, world, front, 0)) {
                    EntityItem item = sheep.func_70099_a(wool, 1.0F);
                    if (item != null) {
                        // Each wool item gets an upward push of 0 to 0.05. Each horizontal push is
                        // the difference of two randoms times 0.1, so between -0.1 and 0.1.
                        item.field_70181_x += sheep.func_70681_au().nextFloat() * 0.05F;
                        item.field_70159_w += (sheep.func_70681_au().nextFloat()
                                - sheep.func_70681_au().nextFloat()) * 0.1F;
                        item.field_70179_y += (sheep.func_70681_au().nextFloat()
                                - sheep.func_70681_au().nextFloat()) * 0.1F;
                    }
                }
                // This is emitted once per sheared sheep, not once per wool stack.
                GameEvents.emit(world, GameEvent.SHEAR, front, GameEventContext.NONE);
                // When the damage call reports breakage, the stack count is set to 0.
                if (shears.func_96631_a(1, world.field_73012_v, null)) shears.func_190920_e(0);
                return true;
            }
        }
        return false;
    }

    // ---------------- arrow impacts: bells and fire ----------------

    /**
     * Rings a bell hit by an arrow; for a burning arrow hitting a living entity, remembers the
     * entity's fire ticks before the hit.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArrowImpact(ProjectileImpactEvent.Arrow event) {
        // LOWEST priority lets other handlers cancel first. A cancelled impact neither rings a
        // bell nor records fire.
        if (event.isCanceled()) return;
        EntityArrow arrow = event.getArrow();
        RayTraceResult hit = event.getRayTraceResult();
        if (arrow.field_70170_p.field_72995_K || hit == null) return;
        if (hit.field_72313_a == RayTraceResult.Type.BLOCK) {
            IBlockState state = arrow.field_70170_p.func_180495_p(hit.func_178782_a());
            if (state.func_177230_c() instanceof BlockBell) {
                ((BlockBell) state.func_177230_c()).ringFromHit(arrow.field_70170_p, hit.func_178782_a(), state,
                        hit.field_178784_b, hit.field_72307_f,
                        arrow.field_70250_c instanceof EntityPlayer
                                ? (EntityPlayer) arrow.field_70250_c : null);
            }
        } else if (hit.field_72308_g instanceof EntityLivingBase && arrow.func_70027_ad()) {
            // The fire value is recorded here, before the hit is applied, and onAttack reads it
            // afterwards.
            FIRE_BEFORE.put(hit.field_72308_g, fireOf(hit.field_72308_g));
        }
    }

    /**
     * Weak keys mean a recorded entity that never reaches onAttack is not kept alive by this map.
     */
    private static final Map<Entity, Integer> FIRE_BEFORE = new WeakHashMap<>();

    /**
     * Uses {@code FIRE_BEFORE} above: if the arrow attack is blocked by the target's shield,
     * restores the fire ticks the target had before the arrow hit.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onAttack(LivingAttackEvent event) {
        EntityLivingBase target = event.getEntityLiving();
        // The entry is removed before any check, so each recorded value is used at most once, even
        // when the attack is cancelled or not from an arrow.
        Integer before = FIRE_BEFORE.remove(target);
        if (before == null || event.isCanceled()
                || !(event.getSource().func_76364_f() instanceof EntityArrow)) {
            return;
        }
        // An unblocked hit keeps whatever fire the arrow gave.
        if (shieldBlocks(target, event.getSource())) setFire(target, before);
    }

    /**
     * True when {@code source} is blockable, {@code target} is blocking with an active item and
     * the damage comes from in front of it.
     */
    public static boolean shieldBlocks(EntityLivingBase target, DamageSource source) {
        if (source.func_76363_c() || !target.func_184585_cz()) return false;
        Vec3d from = source.func_188404_v();
        // A source with no position is never treated as blocked.
        if (from == null) return false;
        Vec3d look = target.func_70676_i(1.0F);
        Vec3d towards = from.func_72444_a(new Vec3d(target.field_70165_t, target.field_70163_u, target.field_70161_v))
                .func_72432_b();
        // y is dropped after normalising, so the vector is no longer unit length. Only the sign of
        // the dot product below is used, so that does not matter.
        towards = new Vec3d(towards.field_72450_a, 0.0, towards.field_72449_c);
        // Exactly 0, a side-on hit, does not count as blocked.
        return towards.func_72430_b(look) < 0.0;
    }

    /**
     * This must match the field's name in Entity at runtime. If it does not, both fireOf and
     * setFire fail.
     */
    private static final String FIRE = "field_190534_ay"; // Entity's fire ticks

    /** Reads the entity's private fire ticks through {@link ObfuscationReflectionHelper}. */
    public static int fireOf(Entity entity) {
        Integer fire = ObfuscationReflectionHelper.getPrivateValue(
                Entity.class, entity, FIRE);
        // A null read is treated as 0 fire ticks.
        return fire == null ? 0 : fire;
    }

    public static void setFire(Entity entity, int ticks) {
        ObfuscationReflectionHelper.setPrivateValue(
                Entity.class, entity, ticks, FIRE);
    }

    // ---------------- recipes ----------------

    private static final ResourceLocation BANNER_DUPLICATE =
            new ResourceLocation("minecraft", "bannerduplicate");

    /**
     * Replaces vanilla's {@code minecraft:bannerduplicate} recipe with {@link BannerCopy}, then
     * registers the modern recipes.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRecipes(RegistryEvent.Register<IRecipe> event) {
        IForgeRegistry<IRecipe> registry = event.getRegistry();
        // Replacement happens only when the registry allows removal and the entry is still
        // vanilla's duplicate recipe. A repeat event, or an entry of another class, is left alone.
        if (registry instanceof IForgeRegistryModifiable
                && registry.getValue(BANNER_DUPLICATE) instanceof RecipesBanners.RecipeDuplicatePattern
                && !(registry.getValue(BANNER_DUPLICATE) instanceof BannerCopy)) {
            ((IForgeRegistryModifiable) registry)
                    .remove(BANNER_DUPLICATE);
            // The entry is re-registered under the same name, so lookups of
            // minecraft:bannerduplicate now find BannerCopy.
            registry.register(new BannerCopy().setRegistryName(BANNER_DUPLICATE));
        }
        // This runs on every event, whether or not the replacement happened.
        ModernRecipes.register(registry);
    }

    /** Vanilla's banner duplicate recipe, refusing any banner with more than six patterns. */
    public static final class BannerCopy extends RecipesBanners.RecipeDuplicatePattern {

        @Override
        public boolean func_77569_a(InventoryCrafting inv, World world) {
            for (int i = 0; i < inv.func_70302_i_(); i++) {
                ItemStack stack = inv.func_70301_a(i);
                // Every slot is checked, so any banner in the grid with 7 or more patterns blocks
                // the match. Six patterns are still allowed.
                if (stack.func_77973_b() == Items.field_179564_cE && TileEntityBanner.func_175113_c(stack) > 6) {
                    return false;
                }
            }
            return super.func_77569_a(inv, world);
        }
    }

    /** Registers dispenser shearing and makes the sweet berry bush flammable. */
    public static void init() {
        registerShearing();

        Block bush = Block.func_149684_b("villagerbackport:sweet_berry_bush");
        // A failed lookup or air is skipped, so the fire block is not changed.
        if (bush != null && bush != Blocks.field_150350_a) Blocks.field_150480_ab.func_180686_a(bush, 60, 100);
    }

    /** The shears dispense behaviour currently in the dispenser registry. */
    public static IBehaviorDispenseItem shearsBehavior() {
        // After registerShearing, this is the wrapping behaviour, not the original one.
        return BlockDispenser.field_149943_a.func_82594_a(Items.field_151097_aZ);
    }

    /** A copy of {@code mob}'s target task (or task) entries, for other handlers to inspect. */
    public static List<EntityAITasks.EntityAITaskEntry> tasks(EntityLiving mob, boolean target) {
        // Changes to the returned list do not touch the mob's tasks, but the entries themselves
        // are shared.
        return new ArrayList<>((target ? mob.field_70715_bh : mob.field_70714_bg).field_75782_a);
    }
}
