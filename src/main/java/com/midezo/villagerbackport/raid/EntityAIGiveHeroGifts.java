/*
 * Drives a villager task that, once a cooldown has passed, picks the nearest visible Hero within
 * 16 blocks, walks up to them and throws gifts. The start check tests config, trading, sleep and
 * career rules, then the cooldown, and stores the chosen hero; starting stamps the start tick;
 * each update walks or throws and sets done; the reset schedules the next gift with a random extra
 * wait and clears the hero. The nextGift timestamp and the hero field carry state between those
 * calls.
 */
package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.job.Employment;
import com.midezo.villagerbackport.restock.WorkSounds;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Lets a villager walk up to a nearby Hero of the Village and throw gifts to them, then wait a
 * randomized cooldown before giving again.
 */
public final class EntityAIGiveHeroGifts extends EntityAIBase {

    /** A Hero is sought within 16 blocks; gifts are thrown within 5 blocks of them. */
    private static final double SIGHT = 16.0D;
    private static final double GIVE_WITHIN = 5.0D;

    /** Ticks spent near the Hero before the gifts are thrown. */
    private static final long GIVE_AFTER = 20L;

    /** Ticks before the first gift, and the base wait between gifts. */
    private static final long FIRST_COOLDOWN = 20L * 30L;

    private final EntityVillager villager;

    /**
     * -1 means no cooldown has been set yet.
     */
    private long nextGift = -1L;
    private long startedAt;
    private boolean done;

    @Nullable
    private EntityPlayer hero;

    public EntityAIGiveHeroGifts(EntityVillager villager) {
        this.villager = villager;
        // Claims mutex bits 1 and 2, so other tasks using either bit cannot run alongside this
        // one.
        this.func_75248_a(1 | 2);
    }

    @Override
    public boolean func_75250_a() {
        if (!ModConfig.raids.heroGifts || villager.func_70931_l_() != null) return false;
        if (HomeSite.isSleeping(villager) || !givesHere()) return false;

        long now = villager.field_70170_p.func_82737_E();
        // The first check only arms the timer: at tick 1000, nextGift becomes 1600, so no gift
        // comes before 30 seconds pass.
        if (nextGift < 0L) nextGift = now + FIRST_COOLDOWN;
        if (now < nextGift) return false;

        hero = nearestHero();
        return hero != null;
    }

    @Override
    public void func_75249_e() {
        startedAt = villager.field_70170_p.func_82737_E();
        done = false;
    }

    @Override
    public boolean func_75253_b() {
        // Ends once gifts are thrown, or when the hero dies, loses hero status or moves past 16
        // blocks (squared distance 256).
        return !done && hero != null && hero.func_70089_S()
                && Raids.heroLevel(hero) >= 0
                && villager.func_70068_e(hero) <= SIGHT * SIGHT;
    }

    @Override
    public void func_75246_d() {
        if (hero == null) return;

        villager.func_70671_ap().func_75651_a(hero, 30.0F, 30.0F);

        if (villager.func_70068_e(hero) <= GIVE_WITHIN * GIVE_WITHIN) {
            villager.func_70661_as().func_75499_g();
            // Measured from the task start, so time spent walking up to the hero also counts
            // toward the 20 ticks.
            if (villager.field_70170_p.func_82737_E() - startedAt > GIVE_AFTER) {
                for (ItemStack gift : gifts()) throwAt(gift, hero);
                done = true;
            }
        } else if (villager.func_70661_as().func_75500_f()) {
            // A new path is requested only when the navigator has none, so an existing path is not
            // restarted every tick.
            villager.func_70661_as().func_75497_a(hero, 0.5D);
        }
    }

    @Override
    public void func_75251_c() {
        // Waits 600 plus 0 to 6000 ticks, so the next gift comes 30 seconds to five and a half
        // minutes later.
        nextGift = villager.field_70170_p.func_82737_E() + FIRST_COOLDOWN
                + villager.func_70681_au().nextInt(6001);
        hero = null;
        villager.func_70661_as().func_75499_g();
    }

    /**
     * Under the Raids backport, only employed adults give, and not when others give gifts for their
     * career. Without it, anyone.
     */
    private boolean givesHere() {
        if (!Raids.usingRaidsBackport()) return true;
        if (villager.func_70631_g_() || Employment.isUnemployed(villager)) return false;

        VillagerRegistry.VillagerCareer career = WorkSounds.careerOf(villager);
        return !Raids.othersGiveGiftsFor(career);
    }

    @Nullable
    private EntityPlayer nearestHero() {
        EntityPlayer best = null;
        double nearest = SIGHT * SIGHT;
        for (EntityPlayer player : villager.field_70170_p.field_73010_i) {
            if (player.func_175149_v() || !player.func_70089_S()) continue;
            if (Raids.heroLevel(player) < 0) continue;
            double distance = villager.func_70068_e(player);
            // Uses <=, so among players at equal distance the later one in the list wins; players
            // the villager cannot see are skipped.
            if (distance <= nearest && villager.func_70685_l(player)) {
                nearest = distance;
                best = player;
            }
        }
        return best;
    }

    /**
     * Children give a poppy; employed villagers roll their profession's gift loot table; everyone
     * else gives wheat seeds.
     */
    private List<ItemStack> gifts() {
        if (villager.func_70631_g_()) {
            return Collections.singletonList(new ItemStack(Blocks.field_150328_O, 1, 0));
        }

        String profession = Employment.isUnemployed(villager) ? null
                : WorkSounds.modernProfession(villager);

        // Unemployed villagers, or a villager outside a server world, fall back to seeds because
        // no loot table can be rolled.
        if (profession == null || !(villager.field_70170_p instanceof WorldServer)) {
            return Collections.singletonList(new ItemStack(Items.field_151014_N));
        }

        WorldServer world = (WorldServer) villager.field_70170_p;
        // A farmer, for example, rolls villagerbackport:gameplay/hero_of_the_village/farmer_gift.
        LootTable table = world.func_184146_ak().func_186521_a(
                new ResourceLocation("villagerbackport", "gameplay/hero_of_the_village/"
                        + profession + "_gift"));
        LootContext context = new LootContext.Builder(world).func_186472_a(villager).func_186471_a();
        return table.func_186462_a(villager.func_70681_au(), context);
    }

    private void throwAt(ItemStack gift, EntityPlayer hero) {
        if (gift.func_190926_b()) return;

        double y = villager.field_70163_u - 0.3D + villager.func_70047_e();
        EntityItem item = new EntityItem(villager.field_70170_p, villager.field_70165_t, y, villager.field_70161_v, gift);

        // The vector runs from the villager's feet to the hero's feet, scaled to length 0.3: a
        // hero 3 east and 4 north at the same height gives (0.18, 0, -0.24).
        Vec3d toward = new Vec3d(hero.field_70165_t - villager.field_70165_t, hero.field_70163_u - villager.field_70163_u,
                hero.field_70161_v - villager.field_70161_v).func_72432_b().func_186678_a(0.3D);
        item.field_70159_w = toward.field_72450_a;
        item.field_70181_x = toward.field_72448_b;
        item.field_70179_y = toward.field_72449_c;

        // Sets the default pickup delay so the item is not picked up the moment it spawns.
        item.func_174869_p();
        villager.field_70170_p.func_72838_d(item);
    }
}
