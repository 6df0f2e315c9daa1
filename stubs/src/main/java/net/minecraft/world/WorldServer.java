// Stand-in for Minecraft 1.12.2's WorldServer: the server's world, knowing its server; a new one may be generated
// from a seed; sleeping players skip the night; it ticks its village siege and records the particle packets it sends.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;
    private final net.minecraft.world.storage.loot.LootTableManager lootTables = new net.minecraft.world.storage.loot.LootTableManager();

    private net.minecraft.village.VillageSiege field_175740_d = new net.minecraft.village.VillageSiege(this);

    /** Particle packets sent to the clients, oldest first; the stand-in draws none. */
    public final java.util.List<net.minecraft.util.EnumParticleTypes> sentParticles = new java.util.ArrayList<>();

    public void func_175739_a(net.minecraft.util.EnumParticleTypes type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed, int... parameters) {
        sentParticles.add(type);
    }

    private final net.minecraft.entity.EntityTracker tracker = new net.minecraft.entity.EntityTracker(this);

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public com.google.common.util.concurrent.ListenableFuture<Object> func_152344_a(Runnable task) {
        return server.func_152344_a(task);
    }

    public net.minecraft.world.storage.loot.LootTableManager func_184146_ak() {
        return lootTables;
    }

    public net.minecraft.entity.EntityTracker func_73039_n() {
        return tracker;
    }

    /** A new world of the type, generated from the seed. */
    public WorldServer(MinecraftServer server, long seed, WorldType type) {
        super(false, seed, type);
        this.server = server;
    }

    /** When every player is fully asleep, the night is skipped to the next morning and they wake; then a tick of the
     *  world, then of its village siege. */
    @Override
    public void tick() {
        if (!field_73010_i.isEmpty() && field_73010_i.stream().allMatch(net.minecraft.entity.player.EntityPlayer::func_71026_bH)) {
            setWorldTime(func_72820_D() + 24000 - func_72820_D() % 24000);
            for (net.minecraft.entity.player.EntityPlayer player : field_73010_i) player.func_70999_a(false, false, true);
        }
        super.tick();
        field_175740_d.func_75528_a();
    }

    private net.minecraft.world.gen.ChunkProviderServer chunkProvider;

    /** The chunk provider, its generator made from the world info when first asked for. */
    public net.minecraft.world.gen.ChunkProviderServer func_72863_F() {
        if (chunkProvider == null) {
            net.minecraft.world.storage.WorldInfo info = func_72912_H();
            chunkProvider = new net.minecraft.world.gen.ChunkProviderServer(this, info.func_76067_t() == WorldType.field_77138_c
                    ? new net.minecraft.world.gen.ChunkGeneratorFlat(this, func_72905_C(), true, info.func_82571_y())
                    : new net.minecraft.world.gen.ChunkGeneratorOverworld(this, func_72905_C(), true, info.func_82571_y()));
        }
        return chunkProvider;
    }

    @Override
    public boolean func_190526_b(int chunkX, int chunkZ) {
        return func_72863_F().isChunkGeneratedAt(chunkX, chunkZ);
    }

    @Override
    public net.minecraft.util.math.BlockPos func_190528_a(String name, net.minecraft.util.math.BlockPos pos, boolean findUnexplored) {
        net.minecraft.util.math.BlockPos found = func_72863_F().field_186029_c.getNearestStructurePos(this, name, pos, findUnexplored);
        return found != null ? found : super.func_190528_a(name, pos, findUnexplored);
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
