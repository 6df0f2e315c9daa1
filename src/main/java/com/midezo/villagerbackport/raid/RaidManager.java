package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.VillagerBackport;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * World saved data holding every raid in a dimension, ticked here. No raids start in the Nether; the gamerule of the
 * same name stops whatever was already running.
 */
public final class RaidManager extends WorldSavedData {

    /**
     * The name this data is saved under in the world's per-dimension storage.
     */
    private static final String NAME = "villagerbackport_raids";

    /** Only raids centred within 96 blocks of a position count for it. */
    private static final double FIND_RADIUS_SQ = 96.0 * 96.0;

    public static final String DISABLE_RAIDS = "disableRaids";

    /**
     * Insertion order means raids tick and save in the order they were created.
     */
    private final Map<Integer, VillageRaid> byId = new LinkedHashMap<>();

    @Nullable
    private WorldServer world;

    /** Raids read from disk. Turned into raids once a world is attached. */
    @Nullable
    private NBTTagList pending;

    private int nextId = 1;

    private int tick;

    public RaidManager(String name) {
        super(name);
    }

    public static RaidManager get(WorldServer world) {
        MapStorage storage = world.getPerWorldStorage();
        // Per-world storage gives each dimension its own raids.
        RaidManager data = (RaidManager) storage.func_75742_a(RaidManager.class, NAME);
        if (data == null) {
            data = new RaidManager(NAME);
            storage.func_75745_a(NAME, data);
        }
        // Called on every get; the check at the top of attach makes repeat calls cheap.
        data.attach(world);
        return data;
    }

    /** Binds this data to its world and builds the raids read from disk, which need the world to exist. */
    private void attach(WorldServer world) {
        if (this.world == world) return;
        this.world = world;

        if (pending != null) {
            for (int i = 0; i < pending.func_74745_c(); ++i) {
                // Raids need the world to be built, so those read from disk wait here until the
                // first get.
                VillageRaid raid = new VillageRaid(world, pending.func_150305_b(i));
                byId.put(raid.getId(), raid);
            }
            pending = null;
        }
    }

    void tick() {
        ++tick;
        // Without an attached world the gamerule can't be read, so raids keep running.
        boolean off = world != null && world.func_82736_K().func_82766_b(DISABLE_RAIDS);

        Iterator<VillageRaid> it = byId.values().iterator();
        while (it.hasNext()) {
            VillageRaid raid = it.next();
            if (off) {
                raid.stop();
            }
            if (raid.isStopped()) {
                // Removed through the iterator, since removing from the map mid-loop would throw
                // ConcurrentModificationException.
                it.remove();
                func_76185_a();
            } else {
                raid.tick();
            }
        }

        // Saved every 200 ticks whether or not anything marked the data dirty, so raid progress
        // inside tick reaches disk.
        if (tick % 200 == 0) {
            func_76185_a();
        }
    }

    @Nullable
    public VillageRaid get(int id) {
        return byId.get(id);
    }

    public Collection<VillageRaid> all() {
        // This is the map's own view, not a copy; removing through it drops raids.
        return byId.values();
    }

    /** The nearest active raid whose centre is within 96 blocks of the position, or null. */
    @Nullable
    public VillageRaid findRaid(BlockPos pos) {
        VillageRaid best = null;
        // Starting at the limit means only raids strictly closer than 96 blocks are found. A
        // squared distance of 9216 (exactly 96 blocks) is not found.
        double bestDistance = FIND_RADIUS_SQ;
        for (VillageRaid raid : byId.values()) {
            double distance = raid.getCenter().func_177951_i(pos);
            // Inactive raids are passed over even when nearer.
            if (raid.isActive() && distance < bestDistance) {
                best = raid;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Adds the omen to the raid near the village centre for this position, or starts a new one there. Returns null when
     * raids are off, in the Nether, or when a started raid is already at the highest omen level.
     */
    @Nullable
    public VillageRaid startOrExtend(BlockPos at, int omenLevel) {
        if (world == null || world.func_82736_K().func_82766_b(DISABLE_RAIDS)
                || world.field_73011_w.func_186058_p() == DimensionType.NETHER) {
            return null;
        }

        // Snapping to the village centre makes omens taken at different spots in one village land
        // on the same raid.
        BlockPos centre = RaidVillages.centreFor(world, at);
        VillageRaid raid = findRaid(centre);
        if (raid != null && raid.isOver()) {
            // A finished raid near the centre is stopped and replaced; the next tick removes it.
            raid.stop();
            raid = null;
        }

        if (raid == null) {
            raid = new VillageRaid(nextId++, world, centre);
        }

        if (raid.isStarted() && raid.getBadOmenLevel() >= VillageRaid.MAX_LEVEL) {
            return null;
        }

        // Only newly made raids are registered and logged; an extended raid is already in the map.
        if (!byId.containsKey(raid.getId())) {
            byId.put(raid.getId(), raid);
            VillagerBackport.LOGGER.info("Raid {} begins at {}.", raid.getId(), centre);
        }

        raid.absorbOmen(omenLevel);
        func_76185_a();

        return raid;
    }

    /**
     * A raider loaded back into the world rejoins its stored wave if its raid still runs; otherwise it forgets the raid.
     */
    void rejoin(EntityLiving raider) {
        int id = RaiderData.raidId(raider);
        if (id == 0) return;

        VillageRaid raid = byId.get(id);
        if (raid != null && !raid.isStopped()) {
            raid.joinRaid(RaiderData.wave(raider), raider, false);
        } else {
            // A raider whose raid is gone or stopped loses its raid id and wave, so it stops
            // counting as a raider. Its leader flag stays.
            RaiderData.leave(raider);
        }
    }

    /** The raid this entity belongs to, read from its own data so it survives reloads. */
    @Nullable
    public VillageRaid raidOf(Entity entity) {
        if (!(entity instanceof EntityLiving)) return null;
        int id = RaiderData.raidId((EntityLiving) entity);
        return id == 0 ? null : byId.get(id);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // A missing key reads as 0, and 0 means "no raid", so ids start at 1 at the lowest.
        nextId = Math.max(1, nbt.func_74762_e("NextAvailableID"));
        tick = nbt.func_74762_e("Tick");
        // Type 10 is the NBT compound type; a missing list reads as empty.
        pending = nbt.func_150295_c("Raids", 10);
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        nbt.func_74768_a("NextAvailableID", nextId);
        nbt.func_74768_a("Tick", tick);

        NBTTagList list = new NBTTagList();
        for (VillageRaid raid : byId.values()) {
            list.func_74742_a(raid.write(new NBTTagCompound()));
        }
        if (pending != null) {
            // Raids not yet built because no world was attached are written back unchanged.
            for (int i = 0; i < pending.func_74745_c(); ++i) {
                list.func_74742_a(pending.func_150305_b(i));
            }
        }
        nbt.func_74782_a("Raids", list);

        return nbt;
    }

    /** Read-only access to these raids for the rest of the mod. */
    static final RaidView VIEW = new RaidView() {
        @Override
        @Nullable
        public Raid raidAt(World world, BlockPos pos) {
            // Client worlds never report a raid.
            return world instanceof WorldServer
                    ? RaidManager.get((WorldServer) world).findRaid(pos) : null;
        }

        @Override
        public boolean inRaid(Entity entity) {
            return entity.field_70170_p instanceof WorldServer
                    && RaidManager.get((WorldServer) entity.field_70170_p).raidOf(entity) != null;
        }
    };
}
