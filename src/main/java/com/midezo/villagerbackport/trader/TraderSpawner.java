package com.midezo.villagerbackport.trader;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Spawns the wandering trader over time: on a step, with a chance that grows
 * until one comes, then resets.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class TraderSpawner {

    /** Gamerule that turns natural trader spawning on and off. */
    public static final String GAME_RULE = "doTraderSpawning";

    /** Every this many ticks, one step. */
    private static final int STEP = 1200;

    /** Radius of the home area around the trader's target. */
    private static final int HOME_DISTANCE = 16;

    /** How far from the trader its llamas are placed. */
    private static final int LLAMA_RADIUS = 4;

    private TraderSpawner() {
    }

    /**
     * Spawner state saved with the world: how long until the next trader may
     * appear, and how likely it is to, should one be due.
     */
    public static final class Data extends WorldSavedData {

        private static final String NAME = "villagerbackport_wandering_trader";

        int delay = ModConfig.trader.spawnDelay;
        int chance = ModConfig.trader.minSpawnChance;

        /** The last naturally spawned trader, for the one-at-a-time check. */
        @Nullable
        UUID lastTrader;
        /** World time it was spawned. */
        long spawnedAt;

        public Data(String name) {
            super(name);
        }

        static Data get(World world) {
            MapStorage storage = world.func_175693_T();
            // Created and stored on first use, with delay and chance taken from the config.
            Data data = (Data) storage.func_75742_a(Data.class, NAME);
            if (data == null) {
                data = new Data(NAME);
                storage.func_75745_a(NAME, data);
            }
            return data;
        }

        @Override
        public void func_76184_a(NBTTagCompound nbt) {
            // Missing keys read as 0. Such a save makes a decision on its first step and rolls at
            // chance 0 once.
            this.delay = nbt.func_74762_e("SpawnDelay");
            this.chance = nbt.func_74762_e("SpawnChance");
            if (nbt.func_186855_b("Last")) {
                this.lastTrader = nbt.func_186857_a("Last");
            }
            this.spawnedAt = nbt.func_74763_f("SpawnedAt");
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
            nbt.func_74768_a("SpawnDelay", this.delay);
            nbt.func_74768_a("SpawnChance", this.chance);
            if (this.lastTrader != null) {
                nbt.func_186854_a("Last", this.lastTrader);
            }
            nbt.func_74772_a("SpawnedAt", this.spawnedAt);
            return nbt;
        }
    }

    /** Adds the gamerule to worlds that don't have it yet. */
    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        if (!TraderContent.enabled() || event.getWorld().field_72995_K) {
            return;
        }
        GameRules rules = event.getWorld().func_82736_K();
        if (!rules.func_82765_e(GAME_RULE)) {
            rules.func_180262_a(GAME_RULE, "true", GameRules.ValueType.BOOLEAN_VALUE);
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.world instanceof WorldServer
                && event.world.field_73011_w.getDimension() == 0) {
            if (!TraderContent.enabled() || !ModConfig.trader.naturalSpawning) {
                return;
            }
            // stepTimer is static, not saved, and only counted down by dimension 0. A restart
            // always waits a full 1200 ticks again.
            if (--stepTimer > 0) {
                return;
            }
            stepTimer = STEP;
            tick((WorldServer) event.world);
        }
    }

    private static int stepTimer = STEP;

    /** One step of it - which is only where it decides, not where one appears. */
    private static void tick(WorldServer world) {
        Data data = Data.get(world);
        // The delay drops by 1200 per step. A spawnDelay of 24000 gives 20 steps before the first
        // decision.
        data.delay -= STEP;
        data.func_76185_a();

        if (data.delay > 0) {
            return;
        }
        // The delay resets before the gamerule checks, so a step blocked by a gamerule still uses
        // up the whole wait.
        data.delay = ModConfig.trader.spawnDelay;

        GameRules rules = world.func_82736_K();
        if (!rules.func_82766_b("doMobSpawning")) {
            return; // nothing spawns, trader included
        }
        // An undefined gamerule counts as true.
        if (rules.func_82765_e(GAME_RULE) && !rules.func_82766_b(GAME_RULE)) {
            return;
        }

        // The roll uses the chance from before the raise. With min 25, step 25 and max 75,
        // successive rolls are at 25, 50, 75, 75 and so on.
        int chance = data.chance;
        data.chance = clampChance(data.chance + ModConfig.trader.spawnChanceStep);

        // nextInt(100) gives 0 to 99, and only rolls above chance fail. So chance 25 passes on 26
        // of 100 values, and chance 0 still passes 1 time in 100.
        if (world.field_73012_v.nextInt(100) > chance) {
            return;
        }
        if (attempt(world)) {
            // The chance resets only when attempt says so, not merely because the roll passed.
            data.chance = clampChance(ModConfig.trader.minSpawnChance);
        }
    }

    private static int clampChance(int chance) {
        int min = ModConfig.trader.minSpawnChance;
        // A max below min pins the chance at min.
        int max = Math.max(min, ModConfig.trader.maxSpawnChance);
        return Math.max(min, Math.min(max, chance));
    }

    /**
     * Try to spawn a trader near a random player. Returns whether the chance
     * should be reset.
     */
    private static boolean attempt(WorldServer world) {
        List<EntityPlayer> players = new ArrayList<>();
        for (EntityPlayer player : world.field_73010_i) {
            if (!player.func_175149_v()) {
                players.add(player);
            }
        }
        if (players.isEmpty()) {
            // With no non-spectator players, the chance resets even though nothing spawned.
            return true; // no players: count the attempt as spent
        }

        // Only one in ten rolls goes through.
        if (world.field_73012_v.nextInt(10) != 0) {
            return false;
        }

        if (ModConfig.trader.oneAtATime && previousStillAround(world)) {
            // Returning false keeps the raised chance for the next due step.
            return false;
        }

        EntityPlayer player = players.get(world.field_73012_v.nextInt(players.size()));
        // A failed spawn also returns false, so the chance stays raised.
        return spawnNear(world, new BlockPos(player), true) != null;
    }

    /**
     * Whether the last trader this spawner made is still around.
     */
    public static boolean previousStillAround(WorldServer world) {
        Data data = Data.get(world);
        if (data.lastTrader == null) {
            return false;
        }
        Entity loaded = world.func_175733_a(data.lastTrader);
        if (loaded != null) {
            return loaded.func_70089_S();
        }
        // Not loaded: assume it is still around until its lifetime has run out.
        int lifetime = ModConfig.trader.despawnTicks;
        // A lifetime of 0 or less never runs out, so an unloaded trader then blocks every later
        // natural spawn.
        return lifetime <= 0 || (world.func_82737_E() - data.spawnedAt) < lifetime;
    }

    /**
     * Put a trader down near a position, heading for the nearest bell if
     * there is one.
     */
    @Nullable
    public static EntityWanderingTrader spawnNear(WorldServer world, BlockPos around, boolean natural) {
        int radius = ModConfig.trader.spawnRadius;

        BlockPos bell = nearestBell(world, around, radius);
        BlockPos target = bell != null ? bell : around;

        // The spot is searched around the bell when there is one, not around the player.
        BlockPos spot = findSpawnSpot(world, target, radius, world.field_73012_v);
        if (spot == null) {
            return null;
        }
        // A spot in this biome cancels the whole spawn. The search is not retried.
        if (world.func_180494_b(spot) == Biomes.field_185440_P) {
            return null;
        }

        EntityWanderingTrader trader = new EntityWanderingTrader(world);
        trader.func_70012_b(spot.func_177958_n() + 0.5, spot.func_177956_o(),
                spot.func_177952_p() + 0.5, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        trader.func_180482_a(world.func_175649_E(spot), null);
        trader.setDespawnDelay(ModConfig.trader.despawnTicks);
        trader.setWanderTarget(target);
        trader.func_175449_a(target, HOME_DISTANCE);
        world.func_72838_d(trader);

        // Each llama finds its own spot, and one that finds none is skipped. Fewer llamas than
        // configured may arrive.
        for (int i = 0; i < ModConfig.trader.llamas; i++) {
            spawnLlama(world, trader);
        }

        // Only natural spawns are recorded. Traders made with natural false never count for the
        // one-at-a-time check.
        if (natural) {
            Data data = Data.get(world);
            data.lastTrader = trader.func_110124_au();
            data.spawnedAt = world.func_82737_E();
            data.func_76185_a();
        }

        VillagerBackport.LOGGER.debug("A wandering trader arrived at {}, heading for {}{}.",
                spot, target, bell != null ? " (a bell)" : "");
        return trader;
    }

    private static void spawnLlama(WorldServer world, EntityWanderingTrader trader) {
        BlockPos spot = findSpawnSpot(world, new BlockPos(trader), LLAMA_RADIUS, world.field_73012_v);
        if (spot == null) {
            return;
        }
        EntityTraderLlama llama = new EntityTraderLlama(world);
        llama.func_70012_b(spot.func_177958_n() + 0.5, spot.func_177956_o(),
                spot.func_177952_p() + 0.5, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        llama.func_180482_a(world.func_175649_E(spot), null);
        llama.func_70873_a(0);
        world.func_72838_d(llama);
        llama.func_110162_b(trader, true);
    }

    /**
     * Up to ten tries for a spot on the ground within the radius of a
     * position.
     */
    @Nullable
    static BlockPos findSpawnSpot(World world, BlockPos around, int radius,
                                  Random random) {
        for (int i = 0; i < 10; i++) {
            // Offsets run from -radius to radius-1; radius 4 gives -4..3. A radius of 0 or less
            // makes nextInt throw.
            int x = around.func_177958_n() + random.nextInt(radius * 2) - radius;
            int z = around.func_177952_p() + random.nextInt(radius * 2) - radius;
            BlockPos column = new BlockPos(x, 0, z);
            // A column failing this check still uses up one of the ten tries.
            if (!world.func_175667_e(column)) {
                continue;
            }
            BlockPos spot = new BlockPos(x, world.func_189649_b(x, z), z);
            if (WorldEntitySpawner.func_180267_a(
                    EntityLiving.SpawnPlacementType.ON_GROUND, world, spot)) {
                return spot;
            }
        }
        return null;
    }

    /** The nearest bell within the radius, or null. */
    @Nullable
    static BlockPos nearestBell(World world, BlockPos around, int radius) {
        BlockPos best = null;
        // Squared distances throughout. A bell exactly at the radius still counts, and among
        // equally near bells the later one in the list wins.
        double bestDistance = (double) radius * radius;
        // Iterates a copy of the tile entity list rather than the live one.
        for (TileEntity tile : new ArrayList<>(world.field_147482_g)) {
            BlockPos pos = tile.func_174877_v();
            double distance = pos.func_177951_i(around);
            if (distance > bestDistance || tile.func_145837_r()) {
                continue;
            }
            ResourceLocation name = world.func_180495_p(pos).func_177230_c().getRegistryName();
            // Any block whose registry path is "bell" counts, whatever its namespace.
            if (name != null && "bell".equals(name.func_110623_a())) {
                best = pos;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The spawner's current delay and chance. */
    public static int[] status(WorldServer world) {
        Data data = Data.get(world);
        // The order is delay, then chance.
        return new int[] {data.delay, data.chance};
    }

    public static void setDelay(WorldServer world, int ticks) {
        Data data = Data.get(world);
        // Not checked or clamped. The next step subtracts 1200 before comparing.
        data.delay = ticks;
        data.func_76185_a();
    }
}
