// Stand-in for Minecraft 1.12.2's World: blocks and tile entities by position (blocks counted per chunk section),
// entities by id, biomes by column, world time, a random, scheduled and random block ticks and block events, a seed
// (whose biome layers give the biomes of a generated world); played sounds are kept for whoever listens. Segments are
// traced through block collision boxes.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final Profiler field_72984_F = new Profiler();
    public final WorldProvider field_73011_w = new WorldProvider(0);
    private final GameRules gameRules = new GameRules();
    /** Sounds played, oldest first: what a listening client would hear. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    /** The blocks of each chunk section, 16 x 16 x 16 by y, z, x (air left empty). */
    private final Map<Long, IBlockState[]> blocks = new HashMap<>();
    /** The blocks giving light and those taking random ticks, kept apart so that neither is sought among all. */
    private final Map<BlockPos, IBlockState> lit = new HashMap<>();
    private final java.util.Set<BlockPos> randomTicking = new java.util.HashSet<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    /** The loaded tile entities: a view of those held by position. */
    public final List<TileEntity> field_147482_g = new java.util.AbstractList<TileEntity>() {
        @Override
        public TileEntity get(int index) {
            return com.google.common.collect.Iterables.get(tileEntities.values(), index);
        }

        @Override
        public int size() {
            return tileEntities.size();
        }
    };
    private final net.minecraft.world.storage.MapStorage mapStorage = new net.minecraft.world.storage.MapStorage();
    private final BlockPos spawnPoint = new BlockPos(0, 64, 0);
    private final List<Object[]> scheduled = new ArrayList<>();
    private final Map<Long, Biome> biomes = new HashMap<>();
    private final Map<Long, Integer> sectionCounts = new HashMap<>();
    private final Map<String, WorldSavedData> savedData = new HashMap<>();
    private final Map<String, Integer> idCounts = new HashMap<>();
    private Biome defaultBiome = Biomes.field_76772_c;
    private long totalTime;
    private long worldTime;
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    private final Map<String, List<BlockPos>> structures = new HashMap<>();
    private final net.minecraft.world.storage.MapStorage perWorldStorage = new net.minecraft.world.storage.MapStorage();
    private final net.minecraft.village.VillageCollection villages = new net.minecraft.village.VillageCollection();
    /** Entity status bytes sent to clients (setEntityState), oldest first, as {entity id, status}. */
    public final List<int[]> entityStates = new ArrayList<>();
    /** Seed 0 unless given: the stand-in reads no level-seed setting, and the same seed gives every start the same
     *  world around its spawn point. */
    private long seed;
    private boolean thundering;
    /** The block-scale biome layer of a world generated from a seed, or null for a world whose biomes are set. */
    private net.minecraft.world.gen.layer.GenLayer biomeLayer;

    protected World(boolean client) {
        this.field_72995_K = client;
    }

    /** A world generated from a seed: its world type's biome layers, as mods leave them, give its biomes. */
    protected World(boolean client, long seed, WorldType type) {
        this(client);
        this.seed = seed;
        worldInfo.setTerrain(type, "");
        net.minecraft.world.gen.layer.GenLayer[] layers = net.minecraft.world.gen.layer.GenLayer.initializeAllBiomeGenerators(seed, type);
        net.minecraftforge.event.terraingen.WorldTypeEvent.InitBiomeGens event =
                new net.minecraftforge.event.terraingen.WorldTypeEvent.InitBiomeGens(type, seed, layers);
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        biomeLayer = event.getNewBiomeGens()[1];
    }

    public long func_72905_C() {
        return seed;
    }

    public boolean func_72911_I() {
        return thundering;
    }

    public int func_72800_K() {
        return 256;
    }

    public boolean func_189509_E(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    /** The spot above the highest solid or liquid block of the column (leaves left out). */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            net.minecraft.block.material.Material material = func_180495_p(at).func_185904_a();
            if ((material.func_76220_a() || material.func_76224_d()) && material != net.minecraft.block.material.Material.field_151584_j) {
                return at.func_177984_a();
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /** The light at a spot whatever the time of day: full under open sky, else what lit blocks give. */
    public int func_175699_k(BlockPos pos) {
        return Math.max(func_175678_i(pos) ? 15 : 0, func_175642_b(EnumSkyBlock.BLOCK, pos));
    }

    public static final class PlayedSound {
        public final SoundEvent sound;
        public final BlockPos pos;

        PlayedSound(SoundEvent sound, BlockPos pos) {
            this.sound = sound;
            this.pos = pos;
        }
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState[] section = blocks.get(section(pos.func_177958_n() >> 4, pos.func_177956_o() >> 4,
                pos.func_177952_p() >> 4));
        IBlockState state = section == null ? null : section[index(pos)];
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    /** Sets a block as the game does: the old block is broken, the new one added, its tile entity made, and with
     *  flag 1 the neighbours are told. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        pos = pos.func_185334_h();
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        putBlock(pos, state);
        Block block = state.func_177230_c();
        if (old.func_177230_c() != block) old.func_177230_c().func_180663_b(this, pos, old);
        TileEntity tile = tileEntities.get(pos);
        if (tile != null && tile.shouldRefresh(this, pos, old, state)) tileEntities.remove(pos);
        if (old.func_177230_c() != block) block.func_176213_c(this, pos, state);
        if (block.hasTileEntity(state) && !tileEntities.containsKey(pos) && func_180495_p(pos) == state) {
            setTileEntity(pos, block.createTileEntity(this, state));
        }
        if ((flags & 1) != 0) func_175685_c(pos, block, true);
        return true;
    }

    /** Tile entity update packets sent to clients by block updates, oldest first; with one process they already see the block. */
    public final List<net.minecraft.network.play.server.SPacketUpdateTileEntity> tileUpdates = new ArrayList<>();

    /** Tells clients the block changed (flag 2), with its tile entity's update packet. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        TileEntity tile = (flags & 2) != 0 && !field_72995_K ? func_175625_s(pos) : null;
        net.minecraft.network.play.server.SPacketUpdateTileEntity packet = tile == null ? null : tile.func_189518_D_();
        if (packet != null) tileUpdates.add(packet);
    }

    /** Breaks a block as the game does, with its break sound and, when asked, its drops. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) return false;
        func_184133_a(null, pos, state.func_177230_c().getSoundType(state, this, pos, null).func_185845_c(),
                SoundCategory.BLOCKS, 1.0F, 1.0F);
        if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
        return func_175698_g(pos);
    }

    /** Tells the six neighbours that the block here changed, unless Forge's NeighborNotifyEvent is cancelled. */
    public void func_175685_c(BlockPos pos, Block block, boolean updateObservers) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.NeighborNotifyEvent(this, pos,
                func_180495_p(pos), java.util.EnumSet.allOf(EnumFacing.class), updateObservers))) return;
        for (EnumFacing facing : EnumFacing.values()) func_190524_a(pos.func_177972_a(facing), block, pos);
    }

    /** Tells the block at pos that its neighbour at fromPos changed. */
    public void func_190524_a(BlockPos pos, Block from, BlockPos fromPos) {
        IBlockState state = func_180495_p(pos);
        state.func_177230_c().func_189540_a(state, this, pos, from, fromPos);
    }

    /** Tells observers watching pos; the stand-in has no observers. */
    public void func_190522_c(BlockPos pos, Block block) {
    }

    /** A world event (sound or particles at a position) for the clients; the stand-in keeps each as {type, x, y, z, data}. */
    public void func_175718_b(int type, BlockPos pos, int data) {
        worldEvents.add(new int[] {type, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), data});
    }

    public void func_180498_a(EntityPlayer player, int type, BlockPos pos, int data) {
        func_175718_b(type, pos, data);
    }

    /** Block breaking progress shown to the clients (0-9, -1 none), by breaker id. */
    public void func_175715_c(int breakerId, BlockPos pos, int progress) {
        breakProgress.put(breakerId, progress);
    }

    /** World events sent to clients, oldest first. */
    public final List<int[]> worldEvents = new ArrayList<>();
    /** The breaking progress last shown for each breaker. */
    public final Map<Integer, Integer> breakProgress = new HashMap<>();

    /** An explosion: lists its blocks (posting Detonate), then breaks them. */
    public Explosion func_72876_a(Entity exploder, double x, double y, double z, float strength, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, exploder, x, y, z, strength);
        explosion.func_77278_a();
        if (damagesTerrain) explosion.func_77279_a(true);
        return explosion;
    }

    /** The nearest player within the distance of a point (a negative distance: any); spectators count if asked. */
    public EntityPlayer func_184137_a(double x, double y, double z, double distance, boolean spectator) {
        EntityPlayer nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (EntityPlayer player : field_73010_i) {
            double dist = player.func_70092_e(x, y, z);
            if (!player.field_70128_L && (spectator || !player.func_175149_v()) && dist <= best) {
                nearest = player;
                best = dist;
            }
        }
        return nearest;
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Puts a block in its section (air empties the spot), keeping the section's count. */
    private void putBlock(BlockPos pos, IBlockState state) {
        pos = pos.func_185334_h();
        boolean air = state.func_177230_c() == Blocks.field_150350_a;
        long key = section(pos.func_177958_n() >> 4, pos.func_177956_o() >> 4, pos.func_177952_p() >> 4);
        IBlockState[] section = air ? blocks.get(key) : blocks.computeIfAbsent(key, k -> new IBlockState[4096]);
        if (section == null) return;
        boolean had = section[index(pos)] != null;
        section[index(pos)] = air ? null : state;
        if (state.func_177230_c().func_149750_m(state) > 0) lit.put(pos, state);
        else lit.remove(pos);
        if (state.func_177230_c().func_149653_t()) randomTicking.add(pos);
        else randomTicking.remove(pos);
        if (had == air) sectionCounts.merge(key, had ? -1 : 1, Integer::sum);
    }

    private static int index(BlockPos pos) {
        return (pos.func_177956_o() & 15) << 8 | (pos.func_177952_p() & 15) << 4 | pos.func_177958_n() & 15;
    }

    /** How many blocks the chunk section holds. */
    public int blocksInSection(int chunkX, int sectionY, int chunkZ) {
        return sectionCounts.getOrDefault(section(chunkX, sectionY, chunkZ), 0);
    }

    private static long section(int x, int y, int z) {
        return ((long) x << 36) ^ ((long) (z & 0xFFFFFFF) << 8) ^ (y & 0xFF);
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public void setTileEntity(BlockPos pos, TileEntity tile) {
        if (tile == null) return;
        tile.setWorld(this);
        tile.setPos(pos);
        tileEntities.put(pos, tile);
    }

    public void removeTileEntity(BlockPos pos) {
        tileEntities.remove(pos);
    }

    public void func_175684_a(BlockPos pos, Block block, int delay) {
        scheduled.add(new Object[] {pos.func_185334_h(), block, totalTime + delay});
    }

    /** A block event: the block handles it at once on the server. */
    public void func_175641_c(BlockPos pos, Block block, int id, int param) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == block) block.func_189539_a(state, this, pos, id, param);
    }

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
            float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, pos));
    }

    /** Tells neighbours that a comparator reading here may have changed; the stand-in has no comparators to tell. */
    public void func_175666_e(BlockPos pos, Block block) {
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume,
            float pitch, boolean distanceDelay) {
        playedSounds.add(new PlayedSound(sound, new BlockPos(x, y, z)));
    }

    /** Particles are drawn by a client; the stand-in draws none. */
    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
            int... parameters) {
    }

    /** The next free number for a kind of saved data ("map" gives 0, 1, ...). */
    public int func_72841_b(String key) {
        int next = idCounts.getOrDefault(key, -1) + 1;
        idCounts.put(key, next);
        return next;
    }

    public void func_72823_a(String name, WorldSavedData data) {
        savedData.put(name, data);
    }

    public WorldSavedData func_72943_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = savedData.get(name);
        return type.isInstance(data) ? data : null;
    }

    /** Adds the entity; every player sees every entity, so tracking starts between it and the others at once. */
    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) {
            field_73010_i.add((EntityPlayer) entity);
            for (Entity other : new ArrayList<>(field_72996_f)) {
                if (other != entity) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking((EntityPlayer) entity, other));
            }
        } else {
            for (EntityPlayer player : new ArrayList<>(field_73010_i)) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            }
        }
        return true;
    }

    public void func_72960_a(Entity entity, byte state) {
        entityStates.add(new int[] {entity.func_145782_y(), state});
    }

    public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category,
            float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, new BlockPos(x, y, z)));
    }

    /** The stand-in keeps every chunk loaded. */
    public boolean func_175667_e(BlockPos pos) {
        return true;
    }

    public boolean func_175697_a(BlockPos center, int radius) {
        return true;
    }

    public boolean func_175707_a(BlockPos from, BlockPos to) {
        return true;
    }

    /** How full the moon is: 1 on the first night, less by a quarter each night to the new moon, then back. */
    public float func_130001_d() {
        int phase = (int) (worldTime / 24000 % 8);
        return Math.abs(4 - phase) / 4.0F;
    }

    /** Sky is seen where no block that stops movement or light stands above. */
    public boolean func_175678_i(BlockPos pos) {
        for (int y = func_175645_m(pos).func_177956_o() - 1; y > pos.func_177956_o(); y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            IBlockState state = func_180495_p(at);
            if (state.func_185890_d(this, at) != null || state.func_177230_c().func_149662_c(state)) return false;
        }
        return true;
    }

    /** The column's position just above its highest block that isn't air. */
    public BlockPos func_175645_m(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (func_180495_p(at).func_185904_a() != net.minecraft.block.material.Material.field_151579_a) {
                return at.func_177984_a();
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    public int func_175671_l(BlockPos pos) {
        return Math.max(func_175642_b(EnumSkyBlock.SKY, pos), func_175642_b(EnumSkyBlock.BLOCK, pos));
    }

    public int func_189649_b(int x, int z) {
        return func_175645_m(new BlockPos(x, 0, z)).func_177956_o();
    }

    public EntityPlayer func_152378_a(java.util.UUID uuid) {
        for (EntityPlayer player : field_73010_i) {
            if (player.func_110124_au().equals(uuid)) return player;
        }
        return null;
    }

    /** The sun's angle: 0 at noon, 0.5 at midnight, lingering near sunrise and sunset. */
    public float func_72826_c(float partialTicks) {
        float angle = ((worldTime % 24000) + partialTicks) / 24000.0F - 0.25F;
        if (angle < 0.0F) angle++;
        float eased = 1.0F - (float) ((Math.cos(angle * Math.PI) + 1.0) / 2.0);
        return angle + (eased - angle) / 3.0F;
    }

    public boolean func_72935_r() {
        return worldTime % 24000 < 12000;
    }

    public EnumDifficulty func_175659_aa() {
        return difficulty;
    }

    public void setDifficulty(EnumDifficulty value) {
        difficulty = value;
    }

    public net.minecraft.world.storage.MapStorage func_175693_T() {
        return mapStorage;
    }

    public BlockPos func_175694_M() {
        return spawnPoint;
    }

    public net.minecraft.world.storage.MapStorage getPerWorldStorage() {
        return perWorldStorage;
    }

    public net.minecraft.village.VillageCollection func_175714_ae() {
        return villages;
    }

    /** The nearest structure of the name to the position, of those the world holds (none unless generated or added). */
    public BlockPos func_190528_a(String name, BlockPos pos, boolean findUnexplored) {
        BlockPos nearest = null;
        for (BlockPos at : structures.getOrDefault(name, new ArrayList<>())) {
            if (nearest == null || at.func_177951_i(pos) < nearest.func_177951_i(pos)) nearest = at;
        }
        return nearest;
    }

    /** Records a structure of the name at the position, as generating one does. */
    public void addStructure(String name, BlockPos pos) {
        structures.computeIfAbsent(name, key -> new ArrayList<>()).add(pos);
    }

    public Entity func_175733_a(java.util.UUID id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_110124_au().equals(id)) return entity;
        }
        return null;
    }

    /** The nearest player within the distance of the entity (a negative distance: any). */
    public EntityPlayer func_72890_a(Entity entity, double distance) {
        EntityPlayer nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (EntityPlayer player : field_73010_i) {
            double dist = player.func_70068_e(entity);
            if (!player.field_70128_L && dist <= best) {
                nearest = player;
                best = dist;
            }
        }
        return nearest;
    }

    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) return entity;
        }
        return null;
    }

    public boolean func_184143_b(AxisAlignedBB box) {
        return !func_184144_a(null, box).isEmpty();
    }

    /** The collision boxes of the blocks that the box meets. */
    public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
                new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))) {
            func_180495_p(pos).func_185908_a(this, pos, box, boxes, entity, false);
        }
        return boxes;
    }

    public List<Entity> func_175674_a(Entity except, AxisAlignedBB box, com.google.common.base.Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (entity != except && !entity.field_70128_L && entity.func_174813_aQ().func_72326_a(box)
                    && (filter == null || filter.apply(entity))) found.add(entity);
        }
        return found;
    }

    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        return func_175674_a(except, box, null);
    }

    /** The first block collision box the segment from start to end enters, or null. */
    public net.minecraft.util.math.RayTraceResult func_147447_a(net.minecraft.util.math.Vec3d start,
            net.minecraft.util.math.Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox,
            boolean returnLastUncollidableBlock) {
        net.minecraft.util.math.RayTraceResult nearest = null;
        double best = 0;
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(start.field_72450_a, start.field_72448_b, start.field_72449_c),
                new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c))) {
            AxisAlignedBB box = func_180495_p(pos).func_185890_d(this, pos);
            if (box == Block.field_185506_k) continue;
            net.minecraft.util.math.RayTraceResult hit = box.func_186670_a(pos).func_72327_a(start, end);
            if (hit == null) continue;
            double distance = start.func_72436_e(hit.field_72307_f);
            if (nearest == null || distance < best) {
                nearest = new net.minecraft.util.math.RayTraceResult(hit.field_72307_f, hit.field_178784_b, pos.func_185334_h());
                best = distance;
            }
        }
        return nearest;
    }


    /** A client's firework sparks; the stand-in draws none. */
    public void func_92088_a(double x, double y, double z, double dx, double dy, double dz,
            net.minecraft.nbt.NBTTagCompound explosions) {
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && entity.func_174813_aQ().func_72326_a(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box,
            com.google.common.base.Predicate<? super T> filter) {
        List<T> found = func_72872_a(type, box);
        if (filter != null) found.removeIf(entity -> !filter.apply(entity));
        return found;
    }

    public boolean func_72953_d(AxisAlignedBB box) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
                new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))) {
            net.minecraft.block.material.Material material = func_180495_p(pos).func_185904_a();
            if (material == net.minecraft.block.material.Material.field_151586_h
                    || material == net.minecraft.block.material.Material.field_151587_i) return true;
        }
        return false;
    }

    /** Block light: the brightest light-giving block within 15 blocks, less one a block of distance; sky light: 15
     *  under open sky by day. */
    public int func_175642_b(EnumSkyBlock type, BlockPos pos) {
        if (type == EnumSkyBlock.SKY) return func_175678_i(pos) && func_72935_r() ? 15 : 0;
        int light = 0;
        for (Map.Entry<BlockPos, IBlockState> entry : lit.entrySet()) {
            int emitted = entry.getValue().func_177230_c().func_149750_m(entry.getValue());
            int distance = Math.abs(entry.getKey().func_177958_n() - pos.func_177958_n())
                    + Math.abs(entry.getKey().func_177956_o() - pos.func_177956_o())
                    + Math.abs(entry.getKey().func_177952_p() - pos.func_177952_p());
            light = Math.max(light, emitted - distance);
        }
        return light;
    }

    public Biome func_180494_b(BlockPos pos) {
        Biome biome = biomes.get(column(pos));
        if (biome == null && biomeLayer != null) {
            biome = Biome.func_185357_a(biomeLayer.func_75904_a(pos.func_177958_n(), pos.func_177952_p(), 1, 1)[0]);
            biomes.put(column(pos), biome);
        }
        return biome == null ? defaultBiome : biome;
    }

    /** Sets the biome of a block column, or of every column not set when pos is null (world generation's part). */
    public void setBiome(BlockPos pos, Biome biome) {
        if (pos == null) defaultBiome = biome;
        else biomes.put(column(pos), biome);
    }

    private static long column(BlockPos pos) {
        return ((long) pos.func_177958_n() << 32) ^ (pos.func_177952_p() & 0xFFFFFFFFL);
    }

    public DifficultyInstance func_175649_E(BlockPos pos) {
        return new DifficultyInstance(2.0F);
    }

    public GameRules func_82736_K() {
        return gameRules;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void setWorldTime(long time) {
        worldTime = time;
    }

    public MinecraftServer func_73046_m() {
        return null;
    }

    // World generation's part: the seed and world type, the biomes and chunk views, and structure search.
    private final net.minecraft.world.storage.WorldInfo worldInfo = new net.minecraft.world.storage.WorldInfo();
    private final net.minecraft.world.biome.BiomeProvider biomeProvider = new net.minecraft.world.biome.BiomeProvider(this);

    public net.minecraft.world.storage.WorldInfo func_72912_H() {
        return worldInfo;
    }

    public int func_181545_F() {
        return 63;
    }

    public WorldType func_175624_G() {
        return worldInfo.func_76067_t();
    }

    /** The world's random, seeded from the world seed, a chunk or cell and a salt. */
    public Random func_72843_D(int x, int z, int salt) {
        field_73012_v.setSeed(x * 341873128712L + z * 132897987541L + seed + salt);
        return field_73012_v;
    }

    public net.minecraft.world.biome.BiomeProvider func_72959_q() {
        return biomeProvider;
    }

    public net.minecraft.world.chunk.Chunk func_72964_e(int chunkX, int chunkZ) {
        return new net.minecraft.world.chunk.Chunk(this, chunkX, chunkZ);
    }

    public net.minecraft.world.chunk.Chunk func_175726_f(BlockPos pos) {
        return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /** Light is worked out when read, so there is nothing to check. */
    public boolean func_175664_x(BlockPos pos) {
        return true;
    }

    /** Writes a block as chunk generation does: no block hooks, no neighbours told. */
    public void setBlockRaw(BlockPos pos, IBlockState state) {
        putBlock(pos, state);
    }

    public boolean func_190526_b(int chunkX, int chunkZ) {
        return false;
    }

    /** One game tick: time moves on, due block ticks run, tickable tile entities update, then each living entity
     *  updates and dead ones leave. */
    public void tick() {
        net.minecraftforge.fml.relauncher.Side side = field_72995_K ? net.minecraftforge.fml.relauncher.Side.CLIENT
                : net.minecraftforge.fml.relauncher.Side.SERVER;
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(side, TickEvent.Phase.START, this));
        totalTime++;
        worldTime++;
        List<Object[]> due = new ArrayList<>();
        for (Iterator<Object[]> it = scheduled.iterator(); it.hasNext();) {
            Object[] entry = it.next();
            if ((Long) entry[2] <= totalTime) {
                due.add(entry);
                it.remove();
            }
        }
        for (Object[] entry : due) {
            BlockPos pos = (BlockPos) entry[0];
            IBlockState state = func_180495_p(pos);
            if (state.func_177230_c() == entry[1]) state.func_177230_c().func_180650_b(this, pos, state, field_73012_v);
        }
        // Random ticks: each block that takes them is picked randomTickSpeed times in 4096 ticks, as three picks a
        // tick in each 16x16x16 section give.
        int randomTicks = gameRules.func_180263_c("randomTickSpeed");
        List<BlockPos> picked = new ArrayList<>();
        for (BlockPos pos : randomTicking) {
            if (field_73012_v.nextInt(4096) < randomTicks) picked.add(pos);
        }
        for (BlockPos pos : picked) {
            IBlockState state = func_180495_p(pos);
            if (state.func_177230_c().func_149653_t()) state.func_177230_c().func_180645_a(this, pos, state, field_73012_v);
        }
        for (TileEntity tile : new ArrayList<>(tileEntities.values())) {
            if (tile instanceof ITickable && tileEntities.get(tile.func_174877_v()) == tile) ((ITickable) tile).func_73660_a();
        }
        for (Entity entity : new ArrayList<>(field_72996_f)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
        }
        field_72996_f.removeIf(entity -> entity.field_70128_L);
        field_73010_i.removeIf(entity -> entity.field_70128_L);
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(side, TickEvent.Phase.END, this));
    }
}
