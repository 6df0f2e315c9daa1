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

    private final net.minecraft.world.gen.ChunkProviderServer chunkProvider =
            new net.minecraft.world.gen.ChunkProviderServer(new net.minecraft.world.gen.ChunkGeneratorOverworld());

    public net.minecraft.world.gen.ChunkProviderServer func_72863_F() {
        return chunkProvider;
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

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
