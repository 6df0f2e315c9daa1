package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.raid.RaidVillages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;
import net.minecraft.world.World;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Natural cat spawning in the overworld: stray cats appear in villages with enough occupied
 *  homes (up to a per-village limit) and at witch huts in swamps. */
public final class CatSpawner
{

    /**
     * Ticks between spawn attempts per world: 1200 ticks is 60 seconds at 20 ticks per second.
     */
    private static final int INTERVAL = 1200;
    /**
     * The check below is "<=", so a village needs at least 5 occupied homes.
     */
    private static final int HOMES_NEEDED = 4;

    private static final int VILLAGE_CAT_LIMIT = 5;

    /** Horizontal distance from the spot within which claimed beds count. */
    private static final double HOME_RANGE = 48.0;
    /** Horizontal distance from the spot within which cats count against the village limit. */
    private static final double CAT_COUNT_RANGE = 48.0;

    /**
     * Weak keys let unloaded worlds drop their countdown.
     */
    private final Map<World, Integer> countdown = new WeakHashMap<>();

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event)
    {
        // End of the tick, server side, overworld (dimension 0) only.
        if (event.phase != TickEvent.Phase.END
                || event.world.field_72995_K
                || event.world.field_73011_w.getDimension() != 0)
        {
            return;
        }
        WorldServer world = (WorldServer) event.world;
        // Both the server's spawn setting and the doMobSpawning rule must allow it.
        if (!world.func_73046_m().func_71268_U() || !world.func_82736_K().func_82766_b("doMobSpawning"))
        {
            return;
        }
        Integer left = countdown.get(world);
        // A world seen for the first time starts at INTERVAL. The first attempt comes on its
        // 1200th tick, then the count resets.
        int next = (left == null ? INTERVAL : left) - 1;
        if (next > 0)
        {
            countdown.put(world, next);
            return;
        }
        countdown.put(world, INTERVAL);
        tick(world);
    }

    /** One spawn attempt near a random player, returning the new cat if any. */
    @Nullable
    static EntityCat tick(WorldServer world)
    {
        EntityPlayer player = randomPlayer(world);
        if (player == null)
        {
            return null;
        }
        // Offset of 8 to 31 blocks on each horizontal axis, either sign. Never closer than 8 on
        // either axis.
        int dx = (8 + world.field_73012_v.nextInt(24)) * (world.field_73012_v.nextBoolean() ? -1 : 1);
        int dz = (8 + world.field_73012_v.nextInt(24)) * (world.field_73012_v.nextBoolean() ? -1 : 1);
        return trySpawnAt(world, new BlockPos(player).func_177982_a(dx, 0, dz));
    }

    /** Spawns a cat at the spot if it is a valid ground spawn in a village or at a witch hut. */
    @Nullable
    static EntityCat trySpawnAt(WorldServer world, BlockPos pos)
    {
        // Skip spots whose surroundings are not loaded.
        if (!world.func_175707_a(pos.func_177982_a(-10, -10, -10), pos.func_177982_a(10, 10, 10)))
        {
            return null;
        }
        // The spot must pass the vanilla on-ground spawn check.
        if (!WorldEntitySpawner.func_180267_a(EntityLiving.SpawnPlacementType.ON_GROUND, world, pos))
        {
            return null;
        }
        // Inside a village the witch hut check is skipped, even when village spawning is off.
        if (RaidVillages.isVillage(world, pos))
        {
            return ModConfig.cats.spawnInVillages ? spawnInVillage(world, pos) : null;
        }
        if (ModConfig.cats.spawnAtWitchHuts && isWitchHut(world, pos))
        {
            return spawnInHut(world, pos);
        }
        return null;
    }

    @Nullable
    private static EntityCat spawnInVillage(WorldServer world, BlockPos pos)
    {
        if (occupiedHomes(world, pos) <= HOMES_NEEDED)
        {
            return null;
        }
        List<EntityCat> cats = world.func_72872_a(EntityCat.class,
                new AxisAlignedBB(pos).func_72314_b(CAT_COUNT_RANGE, 8.0, CAT_COUNT_RANGE));
        return cats.size() < VILLAGE_CAT_LIMIT ? spawnCat(world, pos) : null;
    }

    /** A witch hut gets a cat only while no cat is near. */
    @Nullable
    private static EntityCat spawnInHut(WorldServer world, BlockPos pos)
    {
        // Any cat within 16 blocks horizontally and 8 vertically blocks the spawn.
        List<EntityCat> cats = world.func_72872_a(EntityCat.class, new AxisAlignedBB(pos).func_72314_b(16.0, 8.0, 16.0));
        return cats.isEmpty() ? spawnCat(world, pos) : null;
    }

    private static EntityCat spawnCat(WorldServer world, BlockPos pos)
    {
        EntityCat cat = new EntityCat(world);
        // Centered on the block, at its base height, facing yaw 0.
        cat.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, 0.0F, 0.0F);
        // Initial spawn setup with the local difficulty and no group data.
        cat.func_180482_a(world.func_175649_E(pos), null);
        world.func_72838_d(cat);
        return cat;
    }

    /** Distinct beds claimed by living villagers near the spot; with homes off, the door count of
     *  the nearest vanilla village. */
    static int occupiedHomes(World world, BlockPos pos)
    {
        if (!ModConfig.homes.enabled)
        {
            // Nearest vanilla village within 32 blocks. No village counts as 0 homes.
            Village village = world.func_175714_ae().func_176056_a(pos, 32);
            return village == null ? 0 : village.func_75567_c();
        }
        Set<BlockPos> beds = new HashSet<>();
        // Squared so it compares directly with squared distances: 48 gives 2304. That distance is
        // measured in 3D.
        double range = HOME_RANGE * HOME_RANGE;
        // Villagers are searched 96 blocks out because one may stand far from a bed that is within
        // range.
        for (EntityVillager villager : world.func_72872_a(EntityVillager.class, new AxisAlignedBB(pos).func_186662_g(96.0)))
        {
            BlockPos bed = HomeSite.get(villager);
            // The set counts a bed shared by several villagers once.
            if (!villager.field_70128_L && bed != null && bed.func_177951_i(pos) <= range)
            {
                beds.add(bed);
            }
        }
        return beds.size();
    }

    /** True inside a "Temple" structure in a swamp biome, which is where witch huts generate. */
    static boolean isWitchHut(World world, BlockPos pos)
    {
        if (!(world instanceof WorldServer))
        {
            return false;
        }
        Biome biome = world.func_180494_b(pos);
        if (!BiomeDictionary.hasType(biome, BiomeDictionary.Type.SWAMP))
        {
            return false;
        }
        try
        {
            // Asks the chunk generator whether the position lies in a "Temple" structure.
            return ((WorldServer) world).func_72863_F().func_193413_a(world, "Temple", pos);
        }
        catch (RuntimeException e)
        {
            return false; // structure lookup failed; treat as no hut
        }
    }

    @Nullable
    private static EntityPlayer randomPlayer(WorldServer world)
    {
        List<EntityPlayer> players = new ArrayList<>();
        for (EntityPlayer player : world.field_73010_i)
        {
            // Only living players who are not spectators are candidates.
            if (player.func_70089_S() && !player.func_175149_v())
            {
                players.add(player);
            }
        }
        return players.isEmpty() ? null : players.get(world.field_73012_v.nextInt(players.size()));
    }
}
