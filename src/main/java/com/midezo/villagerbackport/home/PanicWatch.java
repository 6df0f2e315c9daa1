package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.raid.Raids;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityIllusionIllager;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Watches villagers for nearby hostiles and golems, tracks whether each villager is
 * panicking, and asks for golem spawns while they are.
 */
public final class PanicWatch {

    /** How often a panicking adult villager tries to summon a golem. */
    private static final int ASK_INTERVAL = 100;
    /** How often a villager checks for an iron golem nearby. */
    private static final int GOLEM_LOOK_INTERVAL = 200;
    /**
     * Ticks between hostile scans. A remembered hostile can stay stale for up to 20 ticks until
     * the next scan.
     */
    private static final int SENSE_INTERVAL = 20;
    /** How far we look for a hostile or a golem. */
    private static final double SENSE_RANGE = 16.0;
    /** How close a recent attacker has to be to still count as a threat. */
    private static final double ATTACKER_RANGE = 6.0;

    /** The hostile we last saw near each villager. Weak, so entries clear themselves. */
    private static final Map<EntityVillager, WeakReference<EntityLivingBase>> SEEN_HOSTILE = new WeakHashMap<>();

    @Nullable
    private static EntityLivingBase rememberedHostile(EntityVillager villager) {
        WeakReference<EntityLivingBase> ref = SEEN_HOSTILE.get(villager);
        return ref == null ? null : ref.get();
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntity() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntity();

        if (villager.field_70170_p.field_72995_K) return;
        if (!ModConfig.homes.enabled) return;

        // Villagers are spread across ticks by entity id, so a village does not all
        // scan on the same tick.
        if ((villager.field_70173_aa + villager.func_145782_y()) % SENSE_INTERVAL == 0) {
            // An empty scan removes the entry, so the remembered-hostile check in isPanicking
            // stops counting on the next scan.
            EntityLivingBase hostile = nearestHostile(villager);
            if (hostile != null) {
                SEEN_HOSTILE.put(villager, new WeakReference<>(hostile));
            } else {
                SEEN_HOSTILE.remove(villager);
            }
        }

        // Turning golem spawning off skips only what follows. Hostile memory above keeps updating
        // because isPanicking and threatOf read it.
        if (!ModConfig.homes.golemSpawning) return;

        // A nearby golem is remembered as a timestamp rather than asked for on every spawn attempt.
        if (villager.field_70173_aa % GOLEM_LOOK_INTERVAL == 0) {
            if (golemNearby(villager)) {
                GolemSpawner.markGolemSeen(villager, villager.field_70170_p.func_82737_E());
            }
        }

        // Only adults summon golems, and only while panicking.
        if (!villager.func_70631_g_() && villager.field_70173_aa % ASK_INTERVAL == 0
                && isPanicking(villager)) {
            GolemSpawner.tryToSpawn(villager, 3);
        }
    }

    /** Whether anything is currently threatening this villager. */
    public static boolean isPanicking(EntityVillager villager) {
        // Any non-null result counts, with no range or liveness check, unlike the two checks
        // below.
        if (villager.func_189748_bU() != null) {
            return true;
        }

        EntityLivingBase recent = villager.func_70643_av();
        // This compares squared distance, so a 6-block range means 36. Only a living attacker
        // within that range counts.
        if (recent != null && recent.func_70089_S()
                && recent.func_70068_e(villager) <= ATTACKER_RANGE * ATTACKER_RANGE) {
            return true;
        }

        EntityLivingBase remembered = rememberedHostile(villager);
        // A remembered hostile counts while alive, however far it has moved since the last scan.
        return remembered != null && remembered.func_70089_S();
    }

    /** What the villager should measure pursuit from, if anything. */
    @Nullable
    public static Entity threatOf(EntityVillager villager) {
        // Unlike isPanicking, the attacker has no distance limit here. This can return null while
        // isPanicking is true through its first check.
        EntityLivingBase attacker = villager.func_70643_av();
        if (attacker != null && attacker.func_70089_S()) {
            return attacker;
        }
        EntityLivingBase remembered = rememberedHostile(villager);
        return (remembered != null && remembered.func_70089_S()) ? remembered : null;
    }

    /** Whether an iron golem is within sensing range. */
    private static boolean golemNearby(EntityVillager villager) {
        // The box grows by 16 on every side, so its corners reach further than 16 blocks.
        AxisAlignedBB range = villager.func_174813_aQ().func_186662_g(SENSE_RANGE);
        return !villager.field_70170_p.func_72872_a(EntityIronGolem.class, range).isEmpty();
    }

    @Nullable
    private static EntityLivingBase nearestHostile(EntityVillager villager) {
        AxisAlignedBB range = villager.func_174813_aQ().func_186662_g(SENSE_RANGE);
        EntityLivingBase best = null;
        double bestDist = Double.MAX_VALUE;

        // A fright range above 16 is still capped by this box.
        for (EntityLivingBase candidate : villager.field_70170_p.func_72872_a(EntityLivingBase.class, range)) {
            double frightens = frightRange(candidate);
            if (frightens <= 0.0 || candidate.field_70128_L) {
                continue;
            }

            double dist = candidate.func_70068_e(villager);
            // Squared distances again, so a zombie's 8 becomes 64. A candidate at a distance equal
            // to the best keeps the earlier one. The cheap tests run before the sight check.
            if (dist > frightens * frightens || dist >= bestDist) {
                continue;
            }

            // It has to be able to see them, so nothing frightens through a wall.
            if (villager.func_70685_l(candidate)) {
                best = candidate;
                bestDist = dist;
            }
        }

        // Null when nothing frightening is in sight.
        return best;
    }

    /**
     * How far something can be before this villager panics, in blocks. Zero for harmless.
     */
    private static double frightRange(EntityLivingBase mob) {
        // Raiders first, with the range Raids gives them.
        double raider = Raids.frightRange(mob);
        // The Raids range wins over the fixed ranges below. Zero or less falls through to them.
        if (raider > 0) return raider;

        // This must stay ahead of the zombie check, because a pig zombie is an EntityZombie and
        // would otherwise get 8.
        if (mob instanceof EntityPigZombie) {
            // Neutral until something aggros them.
            return 0;
        }
        if (mob instanceof EntityZombie || mob instanceof EntityVex) {
            return 8.0;
        }
        if (mob instanceof EntityVindicator) {
            return 10.0;
        }
        if (mob instanceof EntityEvoker || mob instanceof EntityIllusionIllager) {
            return 12.0;
        }
        // Looked up from the registry; null when no mod registers it.
        Class<? extends Entity> zoglin = zoglin();
        if (zoglin != null && zoglin.isInstance(mob)) {
            return 10.0;
        }

        return 0;
    }

    public static final ResourceLocation ZOGLIN = new ResourceLocation("netherupdatebackport", "zoglin");

    private static boolean zoglinLooked;
    @Nullable
    private static Class<? extends Entity> zoglinClass;

    /** The zoglin entity class, looked up once and cached. */
    @Nullable
    public static Class<? extends Entity> zoglin() {
        // A null result is cached too. If this runs before the registry holds the zoglin, zoglins
        // never frighten anyone.
        if (!zoglinLooked) {
            EntityEntry e = ForgeRegistries.ENTITIES.getValue(ZOGLIN);
            zoglinClass = e == null ? null : e.getEntityClass();
            zoglinLooked = true;
        }
        return zoglinClass;
    }
}
