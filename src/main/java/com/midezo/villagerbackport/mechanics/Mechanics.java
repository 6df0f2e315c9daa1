/*
 * Adds a set of optional game-rule changes at runtime, each switched by a ModConfig.mechanics flag
 * and carried out by Forge event handlers on one instance of this class. preInit registers that
 * instance, registers effects and advancement entries, and starts the helper classes, while init
 * adds parrot imitations once sounds exist. The TNT map links handlers: onDetonate fills it with
 * the blocks each TNT explosion hits, onHarvestTnt reads it when those blocks drop, and
 * onWorldTick empties it, so entries last one tick at most. Other handlers act alone on mob
 * targeting, vindicator doors, leaf sticks, discs, wolf kills, fuel, chorus flowers and spawns.
 */
package com.midezo.villagerbackport.mechanics;

import com.midezo.backportcore.advancement.AllEffects;
import com.midezo.backportcore.advancement.MonsterHunter;
import com.midezo.backportcore.mechanics.BlockRules;
import com.midezo.backportcore.pose.PoseRules;
import com.midezo.backportcore.pose.Poses;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.raid.ModEffects;
import com.midezo.villagerbackport.raid.RaidView;
import com.midezo.villagerbackport.raid.Raids;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityMinecartTNT;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.AbstractIllager;
import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityGuardian;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Vanilla-mechanic changes backported from later versions, applied at runtime. */
public final class Mechanics {
    /** Stick chance of leaves by fortune level; the last entry covers every higher level. */
    static final float[] STICK_CHANCES = {
        1 / 50.f, 1 / 45.f, 1 / 40.f, 1 / 30.f, 1 / 10.f};

    /** Blocks hit by TNT explosions during the current tick, so they drop everything. */
    private static final Map<Explosion, Set<BlockPos>> TNT = new IdentityHashMap<>();

    /**
     * Private, so the one instance is the one preInit registers on the event bus.
     */
    private Mechanics() {}

    public static void preInit() {
        // Registering an instance subscribes its non-static @SubscribeEvent methods; without this
        // no handler below runs.
        MinecraftForge.EVENT_BUS.register(new Mechanics());
        ModStats.register();
        AllEffects.register("bad_omen", () -> ModEffects.badOmen);
        AllEffects.register("hero_of_the_village", () -> ModEffects.heroOfTheVillage);
        AllEffects.register("raid_omen", () -> ModEffects.raidOmen);
        MonsterHunter.add(new ResourceLocation("villagerbackport", "pillager"));
        MonsterHunter.add(new ResourceLocation("villagerbackport", "ravager"));
        MechanicsSounds.init();
        CrouchSync.init();
        CrouchSync.register();
        ModernSiege.init();
        SugarCane.register();
        // Both rules call crouch() each time they are asked, so they follow CrouchSync's current
        // state rather than the state at registration.
        Poses.register(new PoseRules() {
            @Override public boolean enabled() {
                return crouch();
            }
            @Override public boolean shortCrouch() {
                return crouch();
            }
        });
        PoseRules.enableCrawling("villagerbackport", Mechanics::crawling);
        // Passed as a supplier, so the config value is read on each use and later config changes
        // take effect.
        BlockRules.torchesOnPanes(() -> ModConfig.mechanics.torchesOnPanes);
        Cartography.preInit();
    }

    public static void init() {
        // The mimic sounds are the fields MechanicsSounds fills in its sound registry handler;
        // before that event they are still null.
        if (ModConfig.mechanics.parrotsImitateRaiders) MechanicsSounds.registerImitations();
    }

    public static boolean crawling() { return CrouchSync.crawling(); }

    public static boolean crouch() { return CrouchSync.active(); }

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        Entity entity = event.getEntity();
        // Returns when the world's field_72995_K flag is set or the entity is not an EntityLiving,
        // since Targeting and the task list need an EntityLiving.
        if (event.getWorld().field_72995_K || !(entity instanceof EntityLiving)) return;
        EntityLiving mob = (EntityLiving) entity;
        // Illagers may target a villager only if it passes both sparesBaby and noticed; zombies
        // need only noticed; guardians get the noticed filter for every living target.
        if (entity instanceof AbstractIllager) {
            Targeting.restrict(mob, EntityVillager.class,
                (looker, target) -> Targeting.sparesBaby(target) && Targeting.noticed(looker, target));
        } else if (entity instanceof EntityZombie) {
            Targeting.restrict(mob, EntityVillager.class, Targeting::noticed);
        } else if (entity instanceof EntityGuardian) {
            Targeting.restrict(mob, EntityLivingBase.class, Targeting::noticed);
        }
        // A mob can join a world more than once, for example on chunk reload, so the check keeps
        // it at a single door task.
        if (entity instanceof EntityVindicator && !hasTask(mob, EntityAIRaidBreakDoor.class)) {
            mob.field_70714_bg.func_75776_a(2, new EntityAIRaidBreakDoor(mob));
        }
    }

    private static boolean hasTask(EntityLiving mob, Class<?> type) {
        // Uses isInstance, so a task of a subclass of the given type also counts as present.
        for (EntityAITasks.EntityAITaskEntry e : mob.field_70714_bg.field_75782_a) {
            if (type.isInstance(e.field_75733_a)) return true;
        }
        return false;
    }

    /** True if the mob belongs to a raid that is active or cannot be found. */
    static boolean inActiveRaid(EntityLiving mob) {
        RaidView view = Raids.view();
        if (!view.inRaid(mob)) return false;
        RaidView.Raid raid = view.raidAt(mob.field_70170_p, new BlockPos(mob));
        // A null raid counts as active, so a raider whose raid cannot be located keeps breaking
        // doors.
        return raid == null || raid.isActive();
    }

    /** Every ten ticks, lets vindicators open and break doors only while their raid is active. */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (!(entity instanceof EntityVindicator)
            || entity.field_70170_p.field_72995_K || entity.field_70173_aa % 10 != 0) return;
        EntityVindicator vindicator = (EntityVindicator) entity;
        PathNavigate nav = vindicator.func_70661_as();
        // Only ground navigators carry the door flags set below; other navigators are left alone.
        if (!(nav instanceof PathNavigateGround)) return;
        boolean doors = ModConfig.mechanics.vindicatorsBreakDoors
            && EntityAIRaidBreakDoor.validDifficulty(vindicator) && inActiveRaid(vindicator);
        PathNavigateGround ground = (PathNavigateGround) nav;
        // Writes only when the flag differs from the wanted value, and sets both door setters to
        // the same value.
        if (ground.func_179686_g() != doors) {
            ground.func_179691_c(doors);
            ground.func_179688_b(doors);
        }
    }

    /**
     * LOWEST priority, so the affected-block list is read after every other handler has edited it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDetonate(ExplosionEvent.Detonate event) {
        if (!event.getWorld().field_72995_K && ModConfig.mechanics.tntDropsAll) {
            Entity exploder = exploder(event.getExplosion());
            if (exploder instanceof EntityTNTPrimed || exploder instanceof EntityMinecartTNT) {
                // The positions are copied into a new hash set, so later edits to the event's list
                // do not change it and contains checks stay fast.
                Set<BlockPos> positions = Collections.newSetFromMap(new HashMap<>());
                positions.addAll(event.getAffectedBlocks());
                TNT.put(event.getExplosion(), positions);
            }
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // The map is shared by every world, so the end phase of any world's tick empties it.
        if (event.phase == TickEvent.Phase.END && !TNT.isEmpty()) TNT.clear();
    }

    static Entity exploder(Explosion explosion) {
        // Reads the explosion's private field by its SRG name through reflection.
        return (Entity)ObfuscationReflectionHelper.getPrivateValue(Explosion.class, explosion, "field_77283_e");
    }

    static float size(Explosion explosion) {
        return (Float)ObfuscationReflectionHelper.getPrivateValue(Explosion.class, explosion, "field_77280_f");
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onHarvestTnt(BlockEvent.HarvestDropsEvent event) {
        // Only drops with no harvester are considered, and nothing happens when no TNT explosion
        // happened this tick.
        if (TNT.isEmpty() || event.getHarvester() != null) return;
        for (Explosion e : TNT.keySet()) {
            if (TNT.get(e).contains(event.getPos())) {
                // Exact float match against 1 / size, e.g. 0.25 for size 4; a chance that another
                // handler changed to something else stays as it is.
                if (event.getDropChance() == 1f / size(e)) {
                    event.setDropChance(1f);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onHarvestLeaves(BlockEvent.HarvestDropsEvent event) {
        // Skips when the option is off, the block is broken with silk touch, or the world's
        // field_72995_K flag is set.
        if (!ModConfig.mechanics.leavesDropSticks || event.isSilkTouching() || event.getWorld().field_72995_K) return;
        Block block = event.getState().func_177230_c();
        if (block != Blocks.field_150362_t && block != Blocks.field_150361_u) return;
        // A harvester holding ItemShears in the hand returned by func_184614_ca gets no sticks.
        if (event.getHarvester() != null
                && event.getHarvester().func_184614_ca().func_77973_b() instanceof ItemShears) return;
        Random rand = event.getWorld().field_73012_v;
        // The fortune level is clamped to the table: level 0 gives 1/50 = 0.02, level 3 gives
        // 1/30, level 7 uses the last entry 1/10, and a negative level uses index 0.
        float chance = STICK_CHANCES[Math.max(0, Math.min(event.getFortuneLevel(), STICK_CHANCES.length - 1))];
        if (rand.nextFloat() < chance) {
            // nextInt(2) yields 0 or 1, so one or two sticks are added.
            event.getDrops().add(new ItemStack(Items.field_151055_y, 1 + rand.nextInt(2)));
        }
    }

    @SubscribeEvent
    public void onDrops(LivingDropsEvent event) {
        EntityLivingBase dead = event.getEntityLiving();
        if (ModConfig.mechanics.anySkeletonDisc && dead instanceof EntityCreeper
                && !dead.field_70170_p.field_72995_K
                && dead.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
            Entity killer = event.getSource().func_76346_g();
            // Any AbstractSkeleton kills except plain EntitySkeleton count here.
            if (killer instanceof AbstractSkeleton && !(killer instanceof EntitySkeleton)) {
                int first = Item.func_150891_b(Items.field_151096_cd);
                int last = Item.func_150891_b(Items.field_151084_co);
                // Picks an item id uniformly from first to last inclusive: with ids 10 and 21 it
                // draws nextInt(12), giving 10 to 21.
                Item disc = Item.func_150899_d(first + dead.field_70170_p.field_73012_v.nextInt(last - first + 1));
                // The disc spawns at the creeper's position in its world.
                event.getDrops().add(new EntityItem(dead.field_70170_p, dead.field_70165_t,
                    dead.field_70163_u, dead.field_70161_v, new ItemStack(disc)));
            }
        }
    }

    /**
     * HIGH priority puts the owner in place before handlers at default or lower priority read the
     * attacking player.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onDeath(LivingDeathEvent event) {
        EntityLivingBase dead = event.getEntityLiving();
        // a kill by a tamed wolf counts as a kill by its owning player
        if (!ModConfig.mechanics.wolfKillsCount
                || dead.field_70170_p.field_72995_K || dead instanceof EntityPlayer) return;
        Entity killer = event.getSource().func_76346_g();
        if (killer instanceof EntityWolf && ((EntityWolf) killer).func_70909_n()) {
            EntityLivingBase owner = ((EntityWolf) killer).func_70902_q();
            // Only fills an empty slot, so a player already recorded as attacker keeps the credit.
            if (owner instanceof EntityPlayer && attackingPlayer(dead) == null) {
                setAttackingPlayer(dead, (EntityPlayer)owner);
            }
        }
    }

    static EntityPlayer attackingPlayer(EntityLivingBase entity) {
        return (EntityPlayer)ObfuscationReflectionHelper.getPrivateValue(EntityLivingBase.class, entity, "field_70717_bb");
    }

    static void setAttackingPlayer(EntityLivingBase entity, EntityPlayer player) {
        // Writes the player and the value 100 into two private fields by SRG name; both are set
        // together.
        ObfuscationReflectionHelper.setPrivateValue(EntityLivingBase.class, entity, player, "field_70717_bb");
        ObfuscationReflectionHelper.setPrivateValue(EntityLivingBase.class, entity, 100, "field_70718_bc");
    }

    /** Dead bushes burn as furnace fuel unless another handler already set a burn time. */
    @SubscribeEvent
    public void onFuel(FurnaceFuelBurnTimeEvent event) {
        if (ModConfig.mechanics.deadBushFuel && event.getBurnTime() < 0
            && event.getItemStack().func_77973_b() == Item.func_150898_a(Blocks.field_150330_I)) {
            // 100 is the burn time given to the stack.
            event.setBurnTime(100);
        }
    }

    @SubscribeEvent
    public void onArrow(ProjectileImpactEvent.Arrow event) {
        RayTraceResult hit = event.getRayTraceResult();
        World world = event.getArrow().field_70170_p;
        if (!ModConfig.mechanics.arrowsBreakChorusFlowers || world.field_72995_K
            || hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK) return;
        // The arrow itself is passed on, so the mob-griefing check is made for the arrow entity.
        dropFlower(world, hit.func_178782_a(), event.getArrow());
    }

    /** Breaks a chorus flower at the position and drops it, if mob griefing allows. */
    static void dropFlower(World world, BlockPos pos, Entity shooter) {
        if (world.func_180495_p(pos).func_177230_c() != Blocks.field_185766_cS) return;
        if (!ForgeEventFactory.getMobGriefingEvent(world, shooter)) return;
        // The block is removed without its own drops, and one flower stack is spawned instead, so
        // exactly one flower drops.
        world.func_175655_b(pos, false);
        Block.func_180635_a(world, pos, new ItemStack(Blocks.field_185766_cS));
    }

    @SubscribeEvent
    public void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        // Skips when disabled, for spawner spawns, on the side with field_72995_K set, for
        // non-EntityLiving mobs, or when another handler already chose a result.
        if (!ModConfig.mechanics.refuseInstantDespawns || event.isSpawner() || event.getWorld().field_72995_K
            || !(event.getEntityLiving() instanceof EntityLiving)
            || event.getResult() != Event.Result.DEFAULT) return;
        EntityLiving mob = (EntityLiving)event.getEntityLiving();
        // Mobs with func_104002_bU set, or that report they cannot despawn, are allowed to spawn.
        if (mob.func_104002_bU() || !canDespawn(mob)) return;
        // A distance of -1 searches for the nearest player with no range limit.
        EntityPlayer nearest = event.getWorld().func_184137_a(event.getX(), event.getY(), event.getZ(), -1, false);
        // Compares squared distances, so 128 * 128 = 16384 means more than 128 blocks away; with
        // no player at all the spawn goes ahead.
        if (nearest != null && nearest.func_70092_e(event.getX(), event.getY(), event.getZ()) > 128 * 128) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Looked up on the first call and reused; stays null while the lookup fails, so it is retried
     * each call.
     */
    private static Method canDespawn;

    static boolean canDespawn(EntityLiving mob) {
        try {
            if (canDespawn == null) {
                canDespawn = ObfuscationReflectionHelper.findMethod(EntityLiving.class,
                    "func_70692_ba", boolean.class);
            }
            return (Boolean)canDespawn.invoke(mob);
        } catch (ReflectiveOperationException | RuntimeException e) {
            VillagerBackport.LOGGER.warn("Cannot ask {} whether it despawns", mob, e);
            return false;
        }
    }
}
