package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.job.Employment;
import com.midezo.villagerbackport.restock.RestockRules;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

/**
 * Two grown villagers court each other and breed; the child gets a free bed as
 * its home, and without one no child is born.
 *
 * <p>Whether they have eaten enough to be willing is decided by
 * {@link VillagerFood}; here it is only a check.</p>
 */
public final class EntityAIBreedOnBeds extends EntityAIBase {

    private static final int COURTSHIP = 275;
    private static final int COURTSHIP_SPREAD = 50;
    /**
     * Squared distance, so about 2.24 blocks.
     */
    private static final double CLOSE_ENOUGH_SQ = 5.0;
    /** Only to choose a partner, not to keep them. */
    private static final double SEARCH_RANGE = 8.0;
    private static final byte HEARTS = 12;
    private static final byte ANGRY = 13;

    private final EntityVillager villager;
    private final World world;
    private EntityVillager mate;
    private long endsAt;
    private boolean done;

    public EntityAIBreedOnBeds(EntityVillager villager) {
        this.villager = villager;
        this.world = villager.field_70170_p;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        if (!ModConfig.homes.enabled || !ModConfig.homes.bedsForBreeding) return false;
        // A 1 in 500 roll runs before the costlier entity search.
        if (villager.func_70681_au().nextInt(500) != 0 || !ready(villager) || villager.func_70941_o()) return false;
        for (EntityVillager other : world.func_72872_a(EntityVillager.class,
                villager.func_174813_aQ().func_72314_b(SEARCH_RANGE, 3, SEARCH_RANGE))) {
            // The first ready villager in sight becomes the mate.
            if (other == villager || !ready(other) || other.func_70941_o()) continue;
            if (villager.func_70685_l(other)) {
                mate = other;
                return true;
            }
        }
        return false;
    }

    /**
     * Alive, grown, not trading, awake, not at bedtime, not panicking, off work,
     * housed and willing.
     */
    private static boolean ready(EntityVillager v) {
        return v.func_70089_S() && v.func_70874_b() == 0 && v.func_70931_l_() == null
            && !HomeSite.isSleeping(v) && !EntityAISleep.isBedtime(v)
            && !PanicWatch.isPanicking(v) && !atWork(v) && HomeSite.validated(v) != null
            && VillagerFood.isWilling(v);
    }

    /**
     * Employed villagers other than nitwits are at work during working hours.
     */
    private static boolean atWork(EntityVillager v) {
        return !Employment.isUnemployed(v) && !Employment.isNitwit(v)
            && RestockRules.isWorkingHours(v.field_70170_p);
    }

    @Override
    public void func_75249_e() {
        done = false;
        // Courtship lasts 275 to 324 ticks.
        endsAt = world.func_82737_E() + COURTSHIP + villager.func_70681_au().nextInt(COURTSHIP_SPREAD);
        villager.func_70947_e(true);
        mate.func_70947_e(true);
    }

    @Override
    public boolean func_75253_b() {
        return !done && mate != null && mate.func_70089_S() && world.func_82737_E() <= endsAt
            && ready(villager) && ready(mate);
    }

    @Override
    public void func_75246_d() {
        villager.func_70671_ap().func_75651_a(mate, 10F, 30F);
        // Walking up to the mate does not pause the timer. If they are not close by endsAt,
        // func_75253_b fails on the next tick and nothing is born.
        if (villager.func_70068_e(mate) > CLOSE_ENOUGH_SQ) {
            villager.func_70661_as().func_75497_a(mate, 0.5);
            return;
        }
        if (world.func_82737_E() >= endsAt) {
            // Set before breed, so the task stops even when breed returns early.
            done = true;
            breed();
        } else if (villager.func_70681_au().nextInt(35) == 0) {
            world.func_72960_a(villager, HEARTS);
            world.func_72960_a(mate, HEARTS);
        }
    }

    @Override
    public void func_75251_c() {
        villager.func_70947_e(false);
        if (mate != null) mate.func_70947_e(false);
        mate = null;
    }

    private void breed() {
        // Eaten by both, whether or not a child follows.
        VillagerFood.eatForBreeding(villager);
        VillagerFood.eatForBreeding(mate);
        // The bed is found before anything is spawned: no bed, no baby.
        BlockPos spot = HomeClaims.freeBedFor(villager, true);
        if (spot == null) {
            world.func_72960_a(villager, ANGRY);
            world.func_72960_a(mate, ANGRY);
            VillageDebug.say(villager, "breeding: no free bed it could reach, so no baby");
            return;
        }

        EntityAgeable baby = villager.func_90011_a(mate);
        if (baby == null) return;
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(villager, mate, baby);
        // Forge's post returns true when the event is cancelled. A cancelled or removed child
        // means no baby, but the food was already eaten and the ages are left unchanged.
        if (MinecraftForge.EVENT_BUS.post(event) || event.getChild() == null) return;

        // Charged only when a child is actually born.
        villager.func_70873_a(6000);
        mate.func_70873_a(6000);
        baby = event.getChild();
        baby.func_70873_a(-24000);

        if (baby instanceof EntityVillager) VillagerTypes.set((EntityVillager) baby,
            VillagerTypes.forBaby(villager, mate, villager.func_70681_au()));
        // The child appears at this villager's position.
        baby.func_70012_b(villager.field_70165_t, villager.field_70163_u, villager.field_70161_v, 0, 0);
        // If the world refuses the entity, the bed is never given as a home.
        if (!world.func_72838_d(baby)) return;
        world.func_72960_a(baby, HEARTS);
        // The child takes the bed as its home once it is in the world.
        if (baby instanceof EntityVillager) HomeSite.set((EntityVillager) baby, spot);
        VillageDebug.say(villager, "breeding: a child was born");
    }
}
