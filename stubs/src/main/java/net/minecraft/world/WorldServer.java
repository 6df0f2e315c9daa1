// Stand-in for Minecraft 1.12.2's WorldServer: the server's world, knowing its server; a new one may be generated
// from a seed.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;
    private final net.minecraft.world.storage.loot.LootTableManager lootTables = new net.minecraft.world.storage.loot.LootTableManager();

    private final net.minecraft.entity.EntityTracker tracker = new net.minecraft.entity.EntityTracker(this);

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public net.minecraft.world.storage.loot.LootTableManager func_184146_ak() {
        return lootTables;
    }

    /** Particles sent to the players near by: drawing nothing, a no-op here. */
    public void func_175739_a(net.minecraft.util.EnumParticleTypes type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed, int... params) {
    }

    public net.minecraft.entity.EntityTracker func_73039_n() {
        return tracker;
    }

    /** A new world of the type, generated from the seed. */
    public WorldServer(MinecraftServer server, long seed, WorldType type) {
        super(false, seed, type);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
