/*
 * Grants the crossbow advancements by grouping kills by the shot that made them. newShot hands out
 * increasing numbers and tag writes one into a projectile's entity data. onDeath runs at LOWEST
 * priority and ignores cancelled deaths. It reads that number from the killing projectile when the
 * killer is a server player. It keeps one Kills record per player UUID and replaces it when a new
 * shot number arrives, so the counts cover only the latest shot. grant awards
 * villagerbackport:adventure/<name> with the criterion of the same name.
 */
package com.midezo.villagerbackport.crossbow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The crossbow's advancements. Each shot's projectiles are tagged with a shot
 * number so kills made by the same shot can be counted together.
 */
public final class CrossbowAdvancements {
    /**
     * Entity-data key on each projectile; deaths from projectiles without it are ignored.
     */
    private static final String SHOT = "villagerbackport:CrossbowShot";
    /**
     * Starts at 0, so the first shot is 1. Atomic increments keep numbers distinct across threads.
     */
    private static final AtomicInteger SHOTS = new AtomicInteger();
    /**
     * One record per player, keyed by UUID; a newer shot overwrites the older one.
     */
    private static final Map<UUID, Kills> KILLS = new HashMap<>();

    /** Kills made by a player's most recent crossbow shot. */
    private static final class Kills {
        final int shot;
        final Set<ResourceLocation> kinds = new HashSet<>();
        /**
         * Counts phantom kills, not distinct kinds, so two phantoms from one shot reach 2.
         */
        int phantoms;
        Kills(int shot) {
            this.shot = shot;
        }
    }

    static int newShot() {
        return SHOTS.incrementAndGet();
    }

    static void tag(Entity projectile, int shot) {
        projectile.getEntityData().func_74768_a(SHOT, shot);
    }

    static void shot(EntityPlayerMP player) {
        grant(player, "ol_betsy");
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;

        Entity projectile = event.getSource().func_76364_f();
        Entity killer = event.getSource().func_76346_g();
        if (projectile == null || !(killer instanceof EntityPlayerMP)) return;
        if (!projectile.getEntityData().func_74764_b(SHOT)) return;

        EntityPlayerMP player = (EntityPlayerMP) killer;
        int shot = projectile.getEntityData().func_74762_e(SHOT);
        Kills kills = KILLS.get(player.func_110124_au());
        // Kills from shot 7 and then shot 8 start a fresh record, so kinds and phantoms restart at
        // empty and 0.
        if (kills == null || kills.shot != shot) {
            kills = new Kills(shot);
            KILLS.put(player.func_110124_au(), kills);
        }

        ResourceLocation kind = EntityList.func_191301_a(event.getEntityLiving());
        // Entities without a registry key are not counted toward any advancement.
        if (kind == null) return;
        kills.kinds.add(kind);

        if ("pillager".equals(kind.func_110623_a()))
            grant(player, "whos_the_pillager_now");
        // Because of &&, the counter only increments on phantom kills.
        if ("phantom".equals(kind.func_110623_a()) && ++kills.phantoms >= 2)
            grant(player, "two_birds_one_arrow");
        // Counts distinct entity kinds from this shot. Five different kinds grant the advancement,
        // but repeats of one kind do not add up.
        if (kills.kinds.size() >= 5)
            grant(player, "arbalistic");
    }

    private static void grant(EntityPlayerMP player, String name) {
        Advancement advancement = player.func_184102_h().func_191949_aK().func_192778_a(
                new ResourceLocation("villagerbackport", "adventure/" + name));
        // An advancement missing from the server is skipped quietly.
        if (advancement != null)
            player.func_192039_O().func_192750_a(advancement, name);
    }
}
