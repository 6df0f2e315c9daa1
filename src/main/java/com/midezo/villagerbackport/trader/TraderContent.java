/*
 * Registers the wandering trader and its llama as entities, plus ten trader sounds, and makes
 * zombies (but not pig zombies), pillagers, ravagers, vindicators, evokers and illusioners target
 * the trader as they join a server world. Every handler first checks enabled(), so with the trader
 * off nothing is registered, the sound fields stay null and no goals are added. The sound fields
 * are filled during sound registration and read elsewhere, for example by the goals' finishing
 * sounds.
 */
package com.midezo.villagerbackport.trader;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.illager.EntityRavager;
import com.midezo.villagerbackport.mechanics.Targeting;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityIllusionIllager;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

/**
 * Registers the wandering trader and the llama it brings, and the trader's
 * sounds.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class TraderContent {

    /** Registry ids of the backport's entities. */
    private static final int TRADER_ID = 105;
    /**
     * Numeric ids passed with each registry name in registerEntities; the two must differ from
     * each other.
     */
    private static final int LLAMA_ID = 106;

    /** Spawn-egg colours. */
    private static final int TRADER_EGG_BASE = 4547222;
    /**
     * The llama's egg uses these same two colours swapped, base and spots reversed.
     */
    private static final int TRADER_EGG_SPOTS = 15377456;

    /**
     * Stays null until registerSounds runs with the trader enabled, so readers must not assume a
     * value when the trader is off.
     */
    public static SoundEvent ambient;
    public static SoundEvent death;
    public static SoundEvent hurt;
    public static SoundEvent no;
    public static SoundEvent yes;
    public static SoundEvent trade;
    public static SoundEvent drinkMilk;
    public static SoundEvent drinkPotion;
    public static SoundEvent disappeared;
    public static SoundEvent reappeared;

    private TraderContent() {
    }

    /** Whether the trader is turned on in the config. */
    public static boolean enabled() {
        return ModConfig.trader.enabled;
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        // Logs once per registry event and skips both entries, so no trader or llama can be
        // spawned this session.
        if (!enabled()) {
            VillagerBackport.LOGGER.info(
                    "The wandering trader is off (trader.enabled); not registering it.");
            return;
        }

        // tracker(80, 3, true) gives each entity an 80-block tracking range, updates every 3 ticks
        // and velocity updates.
        event.getRegistry().registerAll(
            EntityEntryBuilder.create()
                .entity(EntityWanderingTrader.class)
                .id(new ResourceLocation("villagerbackport", "wandering_trader"), TRADER_ID)
                .name("villagerbackport.wandering_trader")
                .egg(TRADER_EGG_BASE, TRADER_EGG_SPOTS)
                .tracker(80, 3, true)
                .build(),

            EntityEntryBuilder.create()
                .entity(EntityTraderLlama.class)
                .id(new ResourceLocation("villagerbackport", "trader_llama"), LLAMA_ID)
                .name("villagerbackport.trader_llama")
                .egg(TRADER_EGG_SPOTS, TRADER_EGG_BASE)
                .tracker(80, 3, true)
                .build());
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // No log here; the entity handler already reports the disabled state.
        if (!enabled()) {
            return;
        }
        ambient = sound(event, "ambient");
        death = sound(event, "death");
        hurt = sound(event, "hurt");
        no = sound(event, "no");
        yes = sound(event, "yes");
        trade = sound(event, "trade");
        drinkMilk = sound(event, "drink_milk");
        drinkPotion = sound(event, "drink_potion");
        disappeared = sound(event, "disappeared");
        reappeared = sound(event, "reappeared");
    }

    /** Registers one of the trader's own sounds. */
    private static SoundEvent sound(RegistryEvent.Register<SoundEvent> event, String name) {
        // For example, "drink_milk" becomes villagerbackport:entity.wandering_trader.drink_milk,
        // used both as the sound location and the registry name.
        ResourceLocation id = new ResourceLocation("villagerbackport", "entity.wandering_trader." + name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        event.getRegistry().register(sound);
        return sound;
    }

    /** Makes zombies and illagers hunt the trader. */
    @SubscribeEvent
    public static void onJoin(EntityJoinWorldEvent event) {
        if (!enabled()) {
            return;
        }
        // Target goals are only added on the server side and only to creature entities, which are
        // the only ones that carry target tasks here.
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityCreature)) {
            return;
        }
        EntityCreature mob = (EntityCreature) event.getEntity();

        int priority;
        boolean checkSight;
        // Pig zombies extend EntityZombie, so they must be excluded by name; only ravagers and
        // vindicators need line of sight, and only ravagers use priority 4.
        if (mob instanceof EntityZombie && !(mob instanceof EntityPigZombie)) {
            priority = 3;
            checkSight = false;
        } else if (mob instanceof EntityPillager) {
            priority = 3;
            checkSight = false;
        } else if (mob instanceof EntityRavager) {
            priority = 4;
            checkSight = true;
        } else if (mob instanceof EntityVindicator) {
            priority = 3;
            checkSight = true;
        } else if (mob instanceof EntityEvoker || mob instanceof EntityIllusionIllager) {
            priority = 3;
            checkSight = false;
        } else {
            return;
        }

        // Don't add the goal a second time.
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70715_bh.field_75782_a) {
            // Matches by class, so another mod's nearest-target task aimed at traders does not
            // block adding this one.
            if (entry.field_75733_a instanceof HuntTrader) {
                return;
            }
        }

        HuntTrader hunt = new HuntTrader(mob, checkSight);
        // Adds to the mob's target task list; a lower priority number wins over higher ones when
        // tasks conflict.
        mob.field_70715_bh.func_75776_a(priority, hunt);
        Targeting.restrict(mob, EntityWanderingTrader.class, Targeting::noticed);
    }

    /** A named subclass so the check above can tell its own task from anyone else's. */
    public static final class HuntTrader extends EntityAINearestAttackableTarget<EntityWanderingTrader> {

        /**
         * With checkSight true the mob picks a trader only when it can see it.
         */
        HuntTrader(EntityCreature mob, boolean checkSight) {
            super(mob, EntityWanderingTrader.class, checkSight);
        }
    }
}
